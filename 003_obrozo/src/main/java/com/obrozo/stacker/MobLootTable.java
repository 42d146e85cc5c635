/*
 * Loot definition for one mob type. It holds groups, each with a percent chance, an optional
 * charged-creeper requirement and allowed killer type names, and each group lists items with their
 * own chance, min–max amount, data value and burning alternative.
 */
package com.obrozo.stacker;

import java.util.ArrayList;

import org.bukkit.Material;

public class MobLootTable {
    public static class LootItem {
        public int chance;
        public int min;
        public int max;
        public Material type;
        public byte data;
        public Material burnMaterial;
    }
    public static class MobLoot {
        public int chance;
        public boolean killedByCharged = false;
        public ArrayList<String> killer = new ArrayList<>();
        public ArrayList<LootItem> lootItems = new ArrayList<>();
    }
    public ArrayList<MobLoot> loots = new ArrayList<>();
}
