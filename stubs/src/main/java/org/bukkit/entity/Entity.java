// Stand-in for the Bukkit API's Entity (in 1.8 also a command sender).
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable, CommandSender {
    String getCustomName();

    int getFireTicks();

    Location getLocation();

    int getTicksLived();

    EntityType getType();

    UUID getUniqueId();

    Vector getVelocity();

    World getWorld();

    boolean isCustomNameVisible();

    boolean isDead();

    void playEffect(EntityEffect type);

    void remove();

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);

    void setFallDistance(float distance);

    void setFireTicks(int ticks);

    void setGravity(boolean gravity);

    void setInvulnerable(boolean flag);

    void setSilent(boolean flag);

    void setVelocity(Vector velocity);

    boolean teleport(Entity destination);

    boolean teleport(Location location);

    boolean teleport(Location location, TeleportCause cause);
}
