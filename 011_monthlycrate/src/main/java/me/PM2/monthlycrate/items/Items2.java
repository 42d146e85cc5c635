package me.PM2.monthlycrate.items;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;

/** Items an armour stand holds flat (1.13 and later). */
public final class Items2 {
    private static final Set<String> NAMES = new HashSet<>(Arrays.asList("DIAMOND", "EMERALD", "GOLD_INGOT", "IRON_INGOT", "NETHERITE_INGOT", "COAL", "GOLD_NUGGET", "NETHER_STAR", "PAPER",
            "BOOK", "ENCHANTED_BOOK", "EXPERIENCE_BOTTLE", "POTION", "GOLDEN_APPLE", "ENCHANTED_GOLDEN_APPLE", "APPLE", "BREAD",
            "COOKED_BEEF", "ENDER_PEARL", "ENDER_EYE", "SLIME_BALL", "MAGMA_CREAM", "BLAZE_POWDER", "GHAST_TEAR", "NAME_TAG",
            "SADDLE", "REDSTONE", "PLAYER_HEAD", "FIREWORK_ROCKET", "FIREWORK_STAR", "COMPASS", "CLOCK", "FLINT_AND_STEEL",
            "BUCKET", "WATER_BUCKET", "LAVA_BUCKET", "MILK_BUCKET", "TOTEM_OF_UNDYING"));

    private Items2() {
    }

    public static boolean isItem(Material material) {
        return material != null && NAMES.contains(material.name());
    }
}
