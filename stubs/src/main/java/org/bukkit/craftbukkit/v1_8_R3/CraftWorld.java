// Stand-in for CraftBukkit's world, which keeps nothing on disk: a named map of blocks (air where nothing was set) and the entities spawned in it;
// sounds, effects, particles and lightning are recorded in `effects` (and not shown).
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftGiant;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLightningStrike;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Giant;
import org.bukkit.entity.LightningStrike;

public class CraftWorld implements World {
    /** The entities that are in the world, in the order they were spawned. */
    public final List<Entity> entities = new CopyOnWriteArrayList<>();
    /** What was played or shown in the world, one line each ("LIGHTNING x y z", "PARTICLE LAVA x y z 50", ...). */
    public final List<String> effects = new CopyOnWriteArrayList<>();
    private final Map<String, Material> blocks = new ConcurrentHashMap<>();
    private final String name;

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new CraftBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(x + " " + y + " " + z, Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) {
            blocks.remove(x + " " + y + " " + z);
        } else {
            blocks.put(x + " " + y + " " + z, type);
        }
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
        record("EFFECT " + effect, location, data);
    }

    @Override
    public <T> void playEffect(Location location, Effect effect, T data) {
        throw new IllegalArgumentException("Wrong kind of data for this effect!");
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        record("SOUND " + sound, location, volume);
    }

    /** The stand-in world has no blocks or chunks to write. */
    @Override
    public void save() {
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        CraftEntity entity;
        if (clazz == ArmorStand.class) {
            entity = new CraftArmorStand(location);
        } else if (clazz == Giant.class) {
            entity = new CraftGiant(location);
        } else {
            throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName());
        }
        entities.add(entity);
        return clazz.cast(entity);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count) {
        record("PARTICLE " + particle, location, count);
    }

    @Override
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ) {
        record("PARTICLE " + particle, location, count);
    }

    @Override
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
        record("PARTICLE " + particle, location, count);
    }

    @Override
    public LightningStrike strikeLightningEffect(Location loc) {
        record("LIGHTNING", loc, "");
        return new CraftLightningStrike(loc);
    }

    private void record(String what, Location location, Object data) {
        effects.add(what + " " + location.getX() + " " + location.getY() + " " + location.getZ() + " " + data);
    }
}
