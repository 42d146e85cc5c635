// Stand-in for CraftBukkit's entities: an entity of a stand-in world with its place, motion, fire and metadata; the
// plain kinds (orbs, arrows, fireballs, lightning) are nested here.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.Plugin;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
    private final EntityType type;
    private final UUID uuid;
    private net.minecraft.server.v1_8_R3.Entity handle;
    private final Map<String, List<MetadataValue>> metadata = new ConcurrentHashMap<>();
    private Location location;
    private Entity passenger;
    private Vector velocity = new Vector(0, 0, 0);
    private int fireTicks;
    private float fallDistance;
    private long spawned = System.currentTimeMillis();
    private String customName;
    private EntityDamageEvent lastDamageCause;
    private boolean customNameVisible;
    private boolean gravity = true;
    private boolean invulnerable;
    private boolean silent;
    protected boolean dead;

    public CraftEntity(Location location, EntityType type, UUID uuid) {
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

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return Set.of();
    }

    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    public net.minecraft.server.v1_8_R3.Entity getHandle() {
        if (handle == null) {
            handle = createHandle();
            handle.bukkitEntity = this;
        }
        return handle;
    }

    /** Minecraft's entity behind this one, made when first asked for. */
    protected net.minecraft.server.v1_8_R3.Entity createHandle() {
        return new net.minecraft.server.v1_8_R3.Entity(getWorld());
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public Entity getPassenger() {
        return passenger;
    }

    @Override
    public List<MetadataValue> getMetadata(String metadataKey) {
        return new ArrayList<>(metadata.getOrDefault(metadataKey, List.of()));
    }

    @Override
    public String getName() {
        if (customName != null) {
            return customName;
        }
        String name = type.name().toLowerCase(Locale.ROOT).replace('_', ' ');
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    @Override
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>(getWorld().getNearbyEntities(getLocation(), x, y, z));
        nearby.remove(this);
        return nearby;
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public int getTicksLived() {
        return (int) ((System.currentTimeMillis() - spawned) / 50);
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Vector getVelocity() {
        return velocity;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean hasMetadata(String metadataKey) {
        return !metadata.getOrDefault(metadataKey, List.of()).isEmpty();
    }

    @Override
    public boolean hasPermission(String name) {
        return isOp();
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

    @Override
    public boolean isValid() {
        return !dead;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public void playEffect(EntityEffect type) {
    }

    @Override
    public void remove() {
        dead = true;
        ((CraftWorld) getWorld()).removeEntity(this);
    }

    @Override
    public void removeMetadata(String metadataKey, Plugin owningPlugin) {
        metadata.getOrDefault(metadataKey, new ArrayList<>())
                .removeIf(value -> value.getOwningPlugin() == owningPlugin);
    }

    /** Starts the entity's life again (a player respawning). */
    protected void respawn(Location location) {
        this.location = location;
        spawned = System.currentTimeMillis();
        fireTicks = 0;
        dead = false;
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public void sendMessage(String[] messages) {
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
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    @Override
    public void setLastDamageCause(EntityDamageEvent event) {
        lastDamageCause = event;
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
    public void setMetadata(String metadataKey, MetadataValue newMetadataValue) {
        List<MetadataValue> values = metadata.computeIfAbsent(metadataKey, key -> new CopyOnWriteArrayList<>());
        values.removeIf(value -> value.getOwningPlugin() == newMetadataValue.getOwningPlugin());
        values.add(newMetadataValue);
    }

    @Override
    public void setOp(boolean value) {
    }

    @Override
    public boolean setPassenger(Entity passenger) {
        this.passenger = passenger;
        return true;
    }

    @Override
    public void setSilent(boolean flag) {
        silent = flag;
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public boolean teleport(Location location) {
        return teleport(location, TeleportCause.PLUGIN);
    }

    @Override
    public boolean teleport(Location location, TeleportCause cause) {
        World from = getWorld();
        this.location = location.clone();
        if (from != location.getWorld() && !dead) {
            ((CraftWorld) from).removeEntity(this);
            ((CraftWorld) location.getWorld()).addEntity(this);
        }
        return true;
    }

    @Override
    public String toString() {
        return getName();
    }

    public static class CraftArrow extends CraftEntity implements Arrow {
        private ProjectileSource shooter;

        public CraftArrow(Location location) {
            super(location, EntityType.ARROW, UUID.randomUUID());
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }

        @Override
        public void setShooter(ProjectileSource source) {
            shooter = source;
        }
    }

    public static class CraftExperienceOrb extends CraftEntity implements ExperienceOrb {
        private int experience;

        public CraftExperienceOrb(Location location) {
            super(location, EntityType.EXPERIENCE_ORB, UUID.randomUUID());
        }

        @Override
        public int getExperience() {
            return experience;
        }

        @Override
        public void setExperience(int value) {
            experience = value;
        }
    }

    public static class CraftFireball extends CraftEntity implements Fireball {
        public CraftFireball(Location location) {
            super(location, EntityType.FIREBALL, UUID.randomUUID());
        }

        @Override
        public void setIsIncendiary(boolean isIncendiary) {
        }
    }

    public static class CraftLightningStrike extends CraftEntity implements LightningStrike {
        public CraftLightningStrike(Location location) {
            super(location, EntityType.LIGHTNING, UUID.randomUUID());
        }
    }
}
