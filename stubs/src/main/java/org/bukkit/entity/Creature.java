// Stand-in for the Bukkit API's Creature: a mob that can target another entity.
package org.bukkit.entity;

public interface Creature extends LivingEntity {
    LivingEntity getTarget();

    void setTarget(LivingEntity target);
}
