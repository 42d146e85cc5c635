/*
 * Lists the upgrades a spawner of one entity type can take. StackedMobSpawner uses an upgrade's
 * price for worth, its entityName to name spawned mobs and its dropItem as their drop.
 */
package com.obrozo.stacker;

import java.util.ArrayList;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class SpawnerStackableType {
    public static class SpawnerUpgrade {
        public String upgradeID;
        public String name;
        public ItemStack itemStack;
        public ItemStack dropItem;
        public int price;
        public int slot;
        public String entityName;
    }

    public ArrayList<SpawnerUpgrade> spawnerUpgrades = new ArrayList<>();

    public EntityType entityType;
}
