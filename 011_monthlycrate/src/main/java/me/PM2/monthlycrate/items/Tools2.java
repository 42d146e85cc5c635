package me.PM2.monthlycrate.items;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;

/** Tools an armour stand holds like a tool (1.13 and later). */
public final class Tools2 {
    private static final Set<String> NAMES = new HashSet<>(Arrays.asList("WOODEN_SWORD", "WOODEN_AXE", "WOODEN_PICKAXE", "WOODEN_SHOVEL", "WOODEN_HOE", "STONE_SWORD", "STONE_AXE",
            "STONE_PICKAXE", "STONE_SHOVEL", "STONE_HOE", "IRON_SWORD", "IRON_AXE", "IRON_PICKAXE", "IRON_SHOVEL", "IRON_HOE",
            "GOLDEN_SWORD", "GOLDEN_AXE", "GOLDEN_PICKAXE", "GOLDEN_SHOVEL", "GOLDEN_HOE", "DIAMOND_SWORD", "DIAMOND_AXE",
            "DIAMOND_PICKAXE", "DIAMOND_SHOVEL", "DIAMOND_HOE", "NETHERITE_SWORD", "NETHERITE_AXE", "NETHERITE_PICKAXE",
            "NETHERITE_SHOVEL", "NETHERITE_HOE", "BOW", "CROSSBOW", "TRIDENT", "FISHING_ROD", "CARROT_ON_A_STICK", "STICK",
            "BLAZE_ROD"));

    private Tools2() {
    }

    public static boolean isTool(Material material) {
        return material != null && NAMES.contains(material.name());
    }
}
