// Stand-in for the Bukkit API's PigZombie.
package org.bukkit.entity;

public interface PigZombie extends Zombie {
}
