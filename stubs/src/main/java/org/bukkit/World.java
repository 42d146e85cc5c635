// Stand-in for the Bukkit API's World; implemented by org.bukkit.craftbukkit.v1_8_R3.CraftWorld.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
    Block getBlockAt(Location location);

    String getName();

    void save();

    Entity spawnEntity(Location location, EntityType type);
}
