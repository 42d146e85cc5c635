// Stand-in for Minecraft 1.8.8's entity (net.minecraft.server internals): the handle of a CraftBukkit entity.
package net.minecraft.server.v1_8_R3;

public class Entity {
    private final org.bukkit.entity.Entity bukkitEntity;

    public Entity(org.bukkit.entity.Entity bukkitEntity) {
        this.bukkitEntity = bukkitEntity;
    }

    public org.bukkit.entity.Entity getBukkitEntity() {
        return bukkitEntity;
    }

    public org.bukkit.World getWorld() {
        return bukkitEntity.getWorld();
    }
}
