// Stand-in for the Bukkit API's Block; implemented by org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public interface Block {
    boolean breakNaturally(ItemStack tool);

    Collection<ItemStack> getDrops();

    Collection<ItemStack> getDrops(ItemStack tool);

    Location getLocation();

    Block getRelative(BlockFace face);

    Block getRelative(BlockFace face, int distance);

    Block getRelative(int modX, int modY, int modZ);

    Material getType();

    World getWorld();

    int getX();

    int getY();

    int getZ();

    void setType(Material type);
}
