// Stand-in for the Bukkit API's EntityType: only the types the parts and their default files name.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND,
    ARROW,
    DROPPED_ITEM,
    EXPERIENCE_ORB,
    FIREBALL,
    GIANT,
    LIGHTNING,
    PLAYER,
    ZOMBIE,
    ;
}
