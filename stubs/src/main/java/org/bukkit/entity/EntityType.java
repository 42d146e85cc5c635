// Stand-in for the Bukkit API's EntityType: only the types the parts and their default files name.
package org.bukkit.entity;

import java.util.List;
import java.util.Locale;

public enum EntityType {
    ARMOR_STAND,
    ARROW,
    BLAZE,
    CAVE_SPIDER,
    CHICKEN,
    COW,
    CREEPER,
    DROPPED_ITEM,
    ENDERMAN,
    EXPERIENCE_ORB,
    FALLING_BLOCK,
    FIREBALL,
    FIREWORK,
    GHAST,
    GIANT,
    IRON_GOLEM,
    LIGHTNING,
    MAGMA_CUBE,
    PIG,
    PIG_ZOMBIE,
    PLAYER,
    PRIMED_TNT,
    SHEEP,
    SILVERFISH,
    SKELETON,
    SLIME,
    SPIDER,
    VILLAGER,
    WITCH,
    WITHER,
    WOLF,
    ZOMBIE,
    ;

    /** The name the game saves the type under: ZOMBIE is "Zombie", CAVE_SPIDER "CaveSpider". */
    public String getName() {
        StringBuilder name = new StringBuilder();
        for (String word : name().split("_")) {
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return name.toString();
    }

    /** Whether entities of the type live (and can be damaged and die). */
    public boolean isAlive() {
        return !List.of(ARROW, DROPPED_ITEM, EXPERIENCE_ORB, FIREBALL, LIGHTNING).contains(this);
    }
}
