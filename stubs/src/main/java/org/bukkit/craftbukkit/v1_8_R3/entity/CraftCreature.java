// Stand-in for CraftBukkit's creature: a mob that can target another entity.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityCreature;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CraftCreature extends CraftLivingEntity implements Creature {
    private LivingEntity target;

    public CraftCreature(Location location, EntityType type) {
        super(location, type, UUID.randomUUID());
    }

    @Override
    public EntityCreature getHandle() {
        return (EntityCreature) super.getHandle();
    }

    @Override
    protected EntityCreature createHandle() {
        return new EntityCreature(getWorld());
    }

    @Override
    public LivingEntity getTarget() {
        return target;
    }

    @Override
    public void setTarget(LivingEntity target) {
        this.target = target;
    }
}
