// Stand-in for CraftBukkit's world: a map of the blocks that are not air, and the entities in it (their spawns fire the
// spawn events). What happens in it that a player would see (drops, lightning, effects) is printed as "[world] ...".
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftCreature;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftItem;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftFirework;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftGiant;
import org.bukkit.entity.ArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftMob;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class CraftWorld implements World {
    private final String name;
    private final Map<String, Material> blocks = new ConcurrentHashMap<>();
    private final Map<String, Byte> data = new ConcurrentHashMap<>();
    private final Map<String, EntityType> spawners = new ConcurrentHashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    private final CraftWorldBorder border = new CraftWorldBorder(this);
    private int weatherDuration;
    private boolean thundering;

    public CraftWorld(String name) {
        this.name = name;
    }

    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        return dropItem(location, item);
    }

    /** The entities within x, y and z of the place on each axis. */
    @Override
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        return entities.stream().filter(entity -> Math.abs(entity.getLocation().getX() - location.getX()) <= x
                && Math.abs(entity.getLocation().getY() - location.getY()) <= y
                && Math.abs(entity.getLocation().getZ() - location.getZ()) <= z).collect(Collectors.toList());
    }

    @Override
    public List<Player> getPlayers() {
        return entities.stream().filter(entity -> entity instanceof Player).map(entity -> (Player) entity)
                .collect(Collectors.toList());
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    /** The block type at a position: what was set there, else air. */
    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    /** The data value of the block at a position (0 unless set). */
    public byte getData(int x, int y, int z) {
        return data.getOrDefault(x + "," + y + "," + z, (byte) 0);
    }

    public void setData(int x, int y, int z, byte value) {
        data.put(x + "," + y + "," + z, value);
    }

    /** The mob a spawner at a position spawns (pigs unless set). */
    public EntityType getSpawnedType(int x, int y, int z) {
        return spawners.getOrDefault(x + "," + y + "," + z, EntityType.PIG);
    }

    public void setSpawnedType(int x, int y, int z, EntityType type) {
        spawners.put(x + "," + y + "," + z, type);
    }

    /** Sets the block, its data back to 0. */
    public void setType(int x, int y, int z, Material type) {
        data.remove(x + "," + y + "," + z);
        spawners.remove(x + "," + y + "," + z);
        if (type == Material.AIR) {
            blocks.remove(x + "," + y + "," + z);
        } else {
            blocks.put(x + "," + y + "," + z, type);
        }
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        CraftItem drop = new CraftItem(location.clone(), item.clone());
        ItemSpawnEvent event = new ItemSpawnEvent(drop);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            entities.add(drop);
            System.out.println("[" + name + "] " + item + " dropped at " + location);
        }
        return drop;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Chunk getChunkAt(Location location) {
        int chunkX = location.getBlockX() >> 4;
        int chunkZ = location.getBlockZ() >> 4;
        return () -> entities.stream().filter(entity -> entity.getLocation().getBlockX() >> 4 == chunkX
                && entity.getLocation().getBlockZ() >> 4 == chunkZ).toArray(Entity[]::new);
    }

    @Override
    public List<Entity> getEntities() {
        return entities;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void playEffect(Location location, Effect effect, int data) {
        playEffect(location, effect, data, 64);
    }

    @Override
    public void playEffect(Location location, Effect effect, int data, int radius) {
        System.out.println("[" + name + "] " + effect + " at " + location);
    }

    @Override
    public WorldBorder getWorldBorder() {
        return border;
    }

    @Override
    public <T> void playEffect(Location location, Effect effect, T data) {
        System.out.println("[" + name + "] " + effect + " at " + location);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound " + sound + " at " + location);
    }

    /** The stand-in world keeps nothing on disk. */
    @Override
    public void save() {
    }

    public boolean isThundering() {
        return thundering;
    }

    @Override
    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public int getWeatherDuration() {
        return weatherDuration;
    }

    @Override
    public void setWeatherDuration(int duration) {
        weatherDuration = duration;
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        EntityType type = clazz == ArmorStand.class ? EntityType.ARMOR_STAND : clazz == Giant.class ? EntityType.GIANT
                : clazz == ExperienceOrb.class ? EntityType.EXPERIENCE_ORB
                : clazz == Fireball.class ? EntityType.FIREBALL : clazz == Arrow.class ? EntityType.ARROW : null;
        if (type == null) {
            throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        }
        return clazz.cast(spawnEntity(location, type));
    }

    @Override
    public Arrow spawnArrow(Location location, Vector direction, float speed, float spread) {
        Arrow arrow = (Arrow) spawnEntity(location, EntityType.ARROW);
        arrow.setVelocity(direction.multiply(speed));
        return arrow;
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        CraftEntity entity;
        switch (type) {
            case ARMOR_STAND:
                entity = new CraftArmorStand(location.clone());
                break;
            case ARROW:
                entity = new CraftEntity.CraftArrow(location.clone());
                break;
            case EXPERIENCE_ORB:
                entity = new CraftEntity.CraftExperienceOrb(location.clone());
                break;
            case FIREBALL:
                entity = new CraftEntity.CraftFireball(location.clone());
                break;
            case FIREWORK:
                entity = new CraftFirework(location.clone());
                break;
            case GIANT:
                entity = new CraftGiant(location.clone());
                break;
            case BLAZE:
            case CREEPER:
            case ENDERMAN:
            case FALLING_BLOCK:
            case GHAST:
            case IRON_GOLEM:
            case PIG_ZOMBIE:
            case SKELETON:
            case SPIDER:
            case VILLAGER:
            case WITCH:
            case ZOMBIE:
                entity = CraftMob.of(location.clone(), type);
                break;
            default:
                if (!type.isAlive()) {
                    throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
                }
                entity = new CraftCreature(location.clone(), type);
        }
        if (entity instanceof LivingEntity) {
            CreatureSpawnEvent event = new CreatureSpawnEvent((LivingEntity) entity, SpawnReason.CUSTOM);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                return entity;
            }
        }
        entities.add(entity);
        return entity;
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        System.out.println("[" + name + "] " + count + " " + particle + " at " + location);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ) {
        spawnParticle(particle, location, count);
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
        spawnParticle(particle, location, count);
    }

    @Override
    public LightningStrike strikeLightningEffect(Location location) {
        System.out.println("[" + name + "] lightning strikes at " + location);
        return new CraftEntity.CraftLightningStrike(location.clone());
    }
}
