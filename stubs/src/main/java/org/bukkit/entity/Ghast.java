// Stand-in for the Bukkit API's Ghast.
package org.bukkit.entity;

public interface Ghast extends LivingEntity {
}
