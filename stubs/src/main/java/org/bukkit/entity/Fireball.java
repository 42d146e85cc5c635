// Stand-in for the Bukkit API's Fireball.
package org.bukkit.entity;

public interface Fireball extends Entity {
    void setIsIncendiary(boolean isIncendiary);
}
