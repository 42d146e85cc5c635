// Stand-in for CraftBukkit's entity: a named, movable thing at a location of a CraftWorld.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public abstract class CraftEntity implements Entity {
    private final UUID uuid = UUID.randomUUID();
    private Location location;
    private String customName;
    private boolean customNameVisible;
    private boolean dead;
    private boolean gravity = true;
    private boolean invulnerable;
    private boolean silent;

    protected CraftEntity(Location location) {
        this.location = location.clone();
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    public boolean hasGravity() {
        return gravity;
    }

    @Override
    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public boolean isSilent() {
        return silent;
    }

    @Override
    public void remove() {
        dead = true;
        if (getWorld() instanceof CraftWorld) {
            ((CraftWorld) getWorld()).entities.remove(this);
        }
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    @Override
    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    @Override
    public void setSilent(boolean flag) {
        silent = flag;
    }

    @Override
    public boolean teleport(Location location) {
        if (location.getWorld() != getWorld() && getWorld() instanceof CraftWorld) {
            ((CraftWorld) getWorld()).entities.remove(this);
            ((CraftWorld) location.getWorld()).entities.add(this);
        }
        this.location = location.clone();
        return true;
    }

    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        return teleport(location);
    }
}
