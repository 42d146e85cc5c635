// Stand-in for Minecraft 1.8.8's entity (net.minecraft.server internals): made in a world, the handle of a CraftBukkit
// entity.
package net.minecraft.server.v1_8_R3;

public class Entity {
    /** The CraftBukkit entity this is the handle of, once it has one. */
    public org.bukkit.entity.Entity bukkitEntity;
    private final org.bukkit.World world;

    public Entity(org.bukkit.World world) {
        this.world = world;
    }

    public org.bukkit.entity.Entity getBukkitEntity() {
        return bukkitEntity;
    }

    public org.bukkit.World getWorld() {
        return world;
    }
}
