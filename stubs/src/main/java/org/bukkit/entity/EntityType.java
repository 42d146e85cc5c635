// Stand-in for the Bukkit API's EntityType: the types the parts spawn.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND,
    FIREWORK,
    PLAYER,
    ;
}
