// Stand-in for the Bukkit API's Entity (in 1.8 also a command sender).
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable, CommandSender {
    boolean eject();

    String getCustomName();

    float getFallDistance();

    int getFireTicks();

    EntityDamageEvent getLastDamageCause();

    Location getLocation();

    List<Entity> getNearbyEntities(double x, double y, double z);
    Entity getPassenger();

    int getTicksLived();

    EntityType getType();

    UUID getUniqueId();

    Vector getVelocity();

    World getWorld();

    boolean isCustomNameVisible();

    boolean isDead();

    boolean isValid();

    void playEffect(EntityEffect type);

    void remove();

    void setCustomName(String name);

    void setCustomNameVisible(boolean flag);

    void setFallDistance(float distance);

    void setFireTicks(int ticks);

    void setLastDamageCause(EntityDamageEvent event);
    void setGravity(boolean gravity);

    void setInvulnerable(boolean flag);

    boolean setPassenger(Entity passenger);

    void setSilent(boolean flag);

    void setVelocity(Vector velocity);

    boolean teleport(Entity destination);

    boolean teleport(Location location);

    boolean teleport(Location location, TeleportCause cause);
}
