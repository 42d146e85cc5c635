// Stand-in for Minecraft 1.8.8's fishing hook (net.minecraft.server internals): the ticks until a fish bites.
package net.minecraft.server.v1_8_R3;

public class EntityFishingHook extends Entity {
    private int av;

    public EntityFishingHook(org.bukkit.entity.Entity bukkitEntity) {
        super(bukkitEntity);
    }
}
