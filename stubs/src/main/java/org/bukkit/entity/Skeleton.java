// Stand-in for the Bukkit API's Skeleton.
package org.bukkit.entity;

public interface Skeleton extends Monster {
}
