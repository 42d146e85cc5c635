// Stand-in for the Bukkit API's Creeper.
package org.bukkit.entity;

public interface Creeper extends Monster {
}
