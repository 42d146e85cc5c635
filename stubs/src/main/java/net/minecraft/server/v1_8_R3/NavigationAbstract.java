// Stand-in for Minecraft 1.8.8's navigation (net.minecraft.server internals): a mob walks to a place, here at once.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Location;

public class NavigationAbstract {
    private final EntityInsentient entity;

    public NavigationAbstract(EntityInsentient entity) {
        this.entity = entity;
    }

    public boolean a(double x, double y, double z, double speed) {
        Location at = entity.getBukkitEntity().getLocation();
        return entity.getBukkitEntity().teleport(new Location(at.getWorld(), x, y, z, at.getYaw(), at.getPitch()));
    }
}
