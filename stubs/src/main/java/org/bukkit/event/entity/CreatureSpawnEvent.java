// Stand-in for the Bukkit API's CreatureSpawnEvent (heard by EntitySpawnEvent handlers, as in Bukkit), with the
// reasons the parts and the stand-in server name.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent extends EntitySpawnEvent {
    private final SpawnReason spawnReason;

    public CreatureSpawnEvent(LivingEntity spawnee, SpawnReason spawnReason) {
        super(spawnee);
        this.spawnReason = spawnReason;
    }

    @Override
    public LivingEntity getEntity() {
        return (LivingEntity) entity;
    }

    public SpawnReason getSpawnReason() {
        return spawnReason;
    }

    public enum SpawnReason {
        CUSTOM,
        NATURAL,
        SPAWNER,
        SPAWNER_EGG,
        ;
    }
}
