// Stand-in for the Bukkit API's Witch.
package org.bukkit.entity;

public interface Witch extends Monster {
}
