// Stand-in for Minecraft 1.8.8's fishing hook (net.minecraft.server internals): the ticks until a fish bites.
package net.minecraft.server.v1_8_R3;

import org.bukkit.World;

public class EntityFishingHook extends Entity {
    private int av;

    public EntityFishingHook(World world) {
        super(world);
    }
}
