// Stand-in for CraftBukkit's world border: a square of a size around a centre.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldBorder;

public class CraftWorldBorder implements WorldBorder {
    private final World world;
    private double size = 6.0E7;
    private double centerX;
    private double centerZ;

    public CraftWorldBorder(World world) {
        this.world = world;
    }

    @Override
    public Location getCenter() {
        return new Location(world, centerX, 0, centerZ);
    }

    @Override
    public double getSize() {
        return size;
    }

    @Override
    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    @Override
    public void setSize(double newSize) {
        size = newSize;
    }
}
