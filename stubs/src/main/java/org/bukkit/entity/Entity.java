// Stand-in for the Bukkit API's Entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    UUID getUniqueId();

    int getFireTicks();

    Location getLocation();

    EntityType getType();

    World getWorld();

    boolean isDead();

    void remove();

    void setFallDistance(float distance);

    void setFireTicks(int ticks);

    boolean teleport(Entity destination);

    boolean teleport(Location location);
}
