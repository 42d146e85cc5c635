// Stand-in for the Bukkit API's Block; implemented by org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
    Location getLocation();

    Material getType();

    void setType(Material type);
}
