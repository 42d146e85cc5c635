// Stand-in for Minecraft 1.8.8's creature (net.minecraft.server internals).
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.LivingEntity;

public class EntityCreature extends EntityInsentient {
    public EntityCreature(LivingEntity bukkitEntity) {
        super(bukkitEntity);
    }
}
