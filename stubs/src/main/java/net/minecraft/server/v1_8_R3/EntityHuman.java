// Stand-in for Minecraft 1.8.8's human (net.minecraft.server internals): the fishing hook the player has out.
package net.minecraft.server.v1_8_R3;

import org.bukkit.World;

public class EntityHuman extends EntityLiving {
    public EntityFishingHook hookedFish;

    public EntityHuman(World world) {
        super(world);
    }
}
