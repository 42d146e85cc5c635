// Stand-in for Minecraft 1.8.8's human (net.minecraft.server internals): the fishing hook the player has out.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.LivingEntity;

public class EntityHuman extends EntityLiving {
    public EntityFishingHook hookedFish;

    public EntityHuman(LivingEntity bukkitEntity) {
        super(bukkitEntity);
    }
}
