// Stand-in for the Bukkit API's Item (an item lying on the ground).
package org.bukkit.entity;

public interface Item extends Entity {
}
