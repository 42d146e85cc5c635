package me.PM2.monthlycrate.items;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;

/** Items an armour stand holds flat (before 1.13). */
public final class Items {
    private static final Set<String> NAMES = new HashSet<>(Arrays.asList("DIAMOND", "EMERALD", "GOLD_INGOT", "IRON_INGOT", "COAL", "GOLD_NUGGET", "NETHER_STAR", "PAPER", "BOOK",
            "ENCHANTED_BOOK", "EXP_BOTTLE", "POTION", "GOLDEN_APPLE", "APPLE", "BREAD", "COOKED_BEEF", "ENDER_PEARL", "EYE_OF_ENDER",
            "SLIME_BALL", "MAGMA_CREAM", "BLAZE_POWDER", "GHAST_TEAR", "NAME_TAG", "SADDLE", "REDSTONE", "INK_SACK", "SKULL_ITEM",
            "MONSTER_EGG", "FIREWORK", "FIREWORK_CHARGE", "COMPASS", "WATCH", "FLINT_AND_STEEL", "BUCKET", "WATER_BUCKET",
            "LAVA_BUCKET", "MILK_BUCKET"));

    private Items() {
    }

    public static boolean isItem(Material material) {
        return material != null && NAMES.contains(material.name());
    }
}
