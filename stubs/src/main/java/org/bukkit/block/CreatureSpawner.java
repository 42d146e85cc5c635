// Stand-in for the Bukkit API's CreatureSpawner: the state of a mob spawner block, with the mob it spawns.
package org.bukkit.block;

import org.bukkit.entity.EntityType;

public interface CreatureSpawner extends BlockState {
    EntityType getSpawnedType();

    void setSpawnedType(EntityType creatureType);
}
