// Stand-in for Minecraft 1.8.8's living entity (net.minecraft.server internals): damage goes to its CraftBukkit entity.
package net.minecraft.server.v1_8_R3;

import org.bukkit.World;
import org.bukkit.entity.LivingEntity;

public class EntityLiving extends Entity {
    public EntityLiving(World world) {
        super(world);
    }

    public boolean damageEntity(DamageSource source, float amount) {
        ((LivingEntity) getBukkitEntity()).damage(amount);
        return true;
    }
}
