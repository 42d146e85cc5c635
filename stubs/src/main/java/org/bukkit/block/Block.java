// Stand-in for the Bukkit API's Block; implemented by org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
    Location getLocation();

    Block getRelative(BlockFace face);

    Block getRelative(BlockFace face, int distance);

    Material getType();

    World getWorld();

    int getX();

    int getY();

    int getZ();

    void setType(Material type);
}
