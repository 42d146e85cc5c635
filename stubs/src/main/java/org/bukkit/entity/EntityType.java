// Stand-in for the Bukkit API's EntityType: only the types the parts and their default files name.
package org.bukkit.entity;

public enum EntityType {
    ARMOR_STAND,
    ARROW,
    BLAZE,
    CREEPER,
    DROPPED_ITEM,
    ENDERMAN,
    EXPERIENCE_ORB,
    FALLING_BLOCK,
    FIREBALL,
    GHAST,
    GIANT,
    IRON_GOLEM,
    LIGHTNING,
    PIG_ZOMBIE,
    PLAYER,
    PRIMED_TNT,
    SKELETON,
    SPIDER,
    VILLAGER,
    WITCH,
    WITHER,
    ZOMBIE,
    ;
}
