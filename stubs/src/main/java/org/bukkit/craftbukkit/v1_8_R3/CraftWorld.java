// Stand-in for CraftBukkit's world: a named world of the stand-in server holding the blocks set in it (all else is air)
// and its entities; it keeps nothing on disk.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftFirework;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftWorld implements World {
    private final String name;
    private final Map<String, Material> blocks = new ConcurrentHashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public Block getBlockAt(Location location) {
        return new CraftBlock(this, location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The entities in this world (players included). */
    public List<Entity> getEntities() {
        return entities;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The stand-in world has no blocks or chunks to write. */
    @Override
    public void save() {
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        CraftEntity entity = type == EntityType.ARMOR_STAND ? new CraftArmorStand(location)
                : type == EntityType.FIREWORK ? new CraftFirework(location) : new CraftEntity(location, type);
        entities.add(entity);
        return entity;
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) {
            blocks.remove(x + "," + y + "," + z);
        } else {
            blocks.put(x + "," + y + "," + z, type);
        }
    }

    @Override
    public String toString() {
        return "CraftWorld{name=" + name + "}";
    }
}
