// Stand-in for CraftBukkit's world: a flat world (bedrock, two dirt, grass, then air from y=4) kept as a map of the
// blocks that were changed, with its entities, border and weather.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class CraftWorld implements World {
    private final String name;
    private final Map<List<Integer>, Material> changed = new ConcurrentHashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    private final CraftWorldBorder border = new CraftWorldBorder(this);
    /** The effects played, as "EFFECT at location". */
    public final List<String> effects = new CopyOnWriteArrayList<>();
    private int weatherDuration;
    private boolean thundering;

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
        Material type = changed.get(List.of(x, y, z));
        return type != null ? type : y == 0 ? Material.BEDROCK : y < 3 && y > 0 ? Material.DIRT
                : y == 3 ? Material.GRASS : Material.AIR;
    }

    public void setType(int x, int y, int z, Material type) {
        changed.put(List.of(x, y, z), type);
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
    public Location getSpawnLocation() {
        return new Location(this, 0.5, 4, 0.5);
    }

    @Override
    public WorldBorder getWorldBorder() {
        return border;
    }

    @Override
    public void playEffect(Location location, Effect effect, int data, int radius) {
        effects.add(effect + " at " + location);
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
    public Entity spawnEntity(Location location, EntityType type) {
        return CraftEntity.spawn(location, type);
    }
}
