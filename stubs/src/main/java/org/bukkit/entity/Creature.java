// Stand-in for the Bukkit API's Creature.
package org.bukkit.entity;

public interface Creature extends LivingEntity {
}
