// Stand-in for CraftBukkit's world: a named world of the stand-in server, which keeps nothing on disk.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.World;

public class CraftWorld implements World {
    private final String name;

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The stand-in world has no blocks or chunks to write. */
    @Override
    public void save() {
    }
}
