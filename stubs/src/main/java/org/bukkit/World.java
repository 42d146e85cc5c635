// Stand-in for the Bukkit API's World; implemented by org.bukkit.craftbukkit.v1_8_R3.CraftWorld.
package org.bukkit;

public interface World {
    String getName();

    void save();
}
