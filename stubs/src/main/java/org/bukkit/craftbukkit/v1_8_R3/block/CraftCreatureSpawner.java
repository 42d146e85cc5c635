// Stand-in for CraftBukkit's spawner state: the mob a spawner block spawns, kept by its world.
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.block.CreatureSpawner;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.material.MaterialData;

public class CraftCreatureSpawner implements CreatureSpawner {
    private final CraftBlock block;

    public CraftCreatureSpawner(CraftBlock block) {
        this.block = block;
    }

    @Override
    public MaterialData getData() {
        return new MaterialData(block.getType(), block.getData());
    }

    @Override
    public EntityType getSpawnedType() {
        return ((CraftWorld) block.getWorld()).getSpawnedType(block.getX(), block.getY(), block.getZ());
    }

    @Override
    public void setSpawnedType(EntityType creatureType) {
        ((CraftWorld) block.getWorld()).setSpawnedType(block.getX(), block.getY(), block.getZ(), creatureType);
    }
}
