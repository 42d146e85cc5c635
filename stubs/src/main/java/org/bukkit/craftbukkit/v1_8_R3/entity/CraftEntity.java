// Stand-in for CraftBukkit's entities: the state of one entity (place, fire, health, effects, item, shooter). A mob
// is a proxy of its EntityType's interface over this state; a player is a CraftPlayer, which extends it.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

public class CraftEntity implements LivingEntity {
    private final EntityType type;
    private final UUID uuid = UUID.randomUUID();
    private final Map<PotionEffectType, PotionEffect> effects = new ConcurrentHashMap<>();
    private Entity self;
    protected Location location;
    private int fireTicks;
    private float fallDistance;
    private double health = 20;
    private double maxHealth = 20;
    private boolean dead;
    private ItemStack itemStack;
    private ProjectileSource shooter;

    protected CraftEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
        this.self = this;
    }

    /** An entity of the type at the location, in its world, with no event. */
    public static Entity create(Location location, EntityType type) {
        CraftEntity state = new CraftEntity(type, location);
        state.self = (Entity) Proxy.newProxyInstance(CraftEntity.class.getClassLoader(),
                new Class<?>[] {type.getEntityClass()}, (proxy, method, args) -> {
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    try {
                        return CraftEntity.class.getMethod(method.getName(), method.getParameterTypes())
                                .invoke(state, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        location.getWorld().getEntities().add(state.self);
        return state.self;
    }

    /** Spawns an entity as World.spawnEntity does: a creature or entity spawn event, and no entity if cancelled. */
    public static Entity spawn(Location location, EntityType type) {
        Entity entity = create(location, type);
        EntitySpawnEvent event = entity instanceof LivingEntity
                ? new CreatureSpawnEvent((LivingEntity) entity, CreatureSpawnEvent.SpawnReason.CUSTOM)
                : new EntitySpawnEvent(entity);
        Bukkit.getPluginManager().callEvent(event);
        if (((Cancellable) event).isCancelled()) {
            entity.remove();
        }
        return entity;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return Set.of();
    }

    @Override
    public String getName() {
        return type.getEntityClass().getSimpleName();
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public boolean hasPermission(String name) {
        return isOp();
    }

    @Override
    public boolean isOp() {
        return false;
    }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("A mob is no operator");
    }

    /** A mob hears nothing. */
    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public int getFireTicks() {
        return fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", but was " + health);
        }
        this.health = health;
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(double health) {
        maxHealth = health;
        this.health = Math.min(this.health, health);
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public void setItemStack(ItemStack stack) {
        itemStack = stack;
    }

    public ProjectileSource getShooter() {
        return shooter;
    }

    public void setShooter(ProjectileSource source) {
        shooter = source;
    }

    @Override
    public Location getLocation() {
        return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean isDead() {
        return dead;
    }

    @Override
    public void remove() {
        dead = true;
        location.getWorld().getEntities().remove(self);
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    @Override
    public String toString() {
        return type.getEntityClass().getSimpleName() + uuid.toString().substring(0, 8);
    }
}
