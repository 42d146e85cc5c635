// Stand-in for the Bukkit API's Weather.
package org.bukkit.entity;

public interface Weather extends Entity {
}
