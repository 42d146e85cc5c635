// Stand-in for the Bukkit API's Damageable.
package org.bukkit.entity;

public interface Damageable extends Entity {
    void setHealth(double health);
}
