// Stand-in for the Bukkit API's Monster.
package org.bukkit.entity;

public interface Monster extends Creature {
}
