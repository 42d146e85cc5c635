// Stand-in for the Bukkit API's World; implemented by org.bukkit.craftbukkit.v1_8_R3.CraftWorld.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    List<Entity> getEntities();

    String getName();

    Location getSpawnLocation();

    WorldBorder getWorldBorder();

    void playEffect(Location location, Effect effect, int data, int radius);

    void setThundering(boolean thundering);

    void setWeatherDuration(int duration);

    Entity spawnEntity(Location location, EntityType type);
}
