// Stand-in for the Bukkit API's Blaze.
package org.bukkit.entity;

public interface Blaze extends Monster {
}
