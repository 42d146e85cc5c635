// Stand-in for the Bukkit API's Item: an item lying in the world.
package org.bukkit.entity;

public interface Item extends Entity {
}
