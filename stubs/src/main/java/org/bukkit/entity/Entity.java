// Stand-in for the Bukkit API's Entity; implemented by org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public interface Entity {
    boolean eject();

    Location getLocation();

    Entity getPassenger();

    UUID getUniqueId();

    World getWorld();

    void remove();

    void setCustomNameVisible(boolean flag);

    void setFireTicks(int ticks);

    boolean setPassenger(Entity passenger);

    boolean teleport(Location location);

    boolean teleport(Location location, TeleportCause cause);
}
