// Stand-in for the Bukkit API's Entity (with the members of later versions that the parts call).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public interface Entity {
    String getCustomName();

    Location getLocation();

    UUID getUniqueId();

    World getWorld();

    boolean isCustomNameVisible();

    boolean isDead();

    void remove();

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);

    void setGravity(boolean gravity);

    void setInvulnerable(boolean flag);

    void setSilent(boolean flag);

    boolean teleport(Location location);

    boolean teleport(Location location, TeleportCause cause);
}
