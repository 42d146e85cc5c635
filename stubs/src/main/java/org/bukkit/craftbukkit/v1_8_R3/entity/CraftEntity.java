// Stand-in for CraftBukkit's entity: a typed entity at a location, with a passenger and fire ticks.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public class CraftEntity implements Entity {
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private Entity passenger;
    private boolean dead;
    private boolean customNameVisible;
    private int fireTicks;

    public CraftEntity(Location location, EntityType type) {
        this(location, type, UUID.randomUUID());
    }

    protected CraftEntity(Location location, EntityType type, UUID uuid) {
        this.location = location;
        this.type = type;
        this.uuid = uuid;
    }

    @Override
    public boolean eject() {
        boolean had = passenger != null;
        passenger = null;
        return had;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public Entity getPassenger() {
        return passenger;
    }

    public EntityType getType() {
        return type;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        dead = true;
        if (getWorld() instanceof CraftWorld) {
            ((CraftWorld) getWorld()).getEntities().remove(this);
        }
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    @Override
    public boolean setPassenger(Entity passenger) {
        this.passenger = passenger;
        return true;
    }

    @Override
    public boolean teleport(Location location) {
        return teleport(location, TeleportCause.PLUGIN);
    }

    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        this.location = location.clone();
        return true;
    }
}
