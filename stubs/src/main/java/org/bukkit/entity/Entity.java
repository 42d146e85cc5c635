// Stand-in for the Bukkit API's Entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public interface Entity {
    Location getLocation();

    UUID getUniqueId();

    World getWorld();

    boolean teleport(Location location);

    boolean teleport(Location location, TeleportCause cause);
}
