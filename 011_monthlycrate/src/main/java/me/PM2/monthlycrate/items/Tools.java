package me.PM2.monthlycrate.items;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;

/** Tools an armour stand holds like a tool (before 1.13). */
public final class Tools {
    private static final Set<String> NAMES = new HashSet<>(Arrays.asList("WOOD_SWORD", "WOOD_AXE", "WOOD_PICKAXE", "WOOD_SPADE", "WOOD_HOE", "STONE_SWORD", "STONE_AXE",
            "STONE_PICKAXE", "STONE_SPADE", "STONE_HOE", "IRON_SWORD", "IRON_AXE", "IRON_PICKAXE", "IRON_SPADE", "IRON_HOE",
            "GOLD_SWORD", "GOLD_AXE", "GOLD_PICKAXE", "GOLD_SPADE", "GOLD_HOE", "DIAMOND_SWORD", "DIAMOND_AXE",
            "DIAMOND_PICKAXE", "DIAMOND_SPADE", "DIAMOND_HOE", "BOW", "FISHING_ROD", "CARROT_STICK", "STICK", "BLAZE_ROD"));

    private Tools() {
    }

    public static boolean isTool(Material material) {
        return material != null && NAMES.contains(material.name());
    }
}
