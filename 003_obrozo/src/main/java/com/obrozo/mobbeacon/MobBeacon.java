/*
 * Holds the state of one placed mob beacon: a nine-slot menu where slots 2 and 5 take warzone and
 * enchanted warzone blocks, slot 8 shows a status item and the rest are border. Each time the menu
 * is fetched, setBeaconLevel moves up to 64 blocks of each kind into stored counters and rebuilds
 * the status lore. It also adds or removes the island's spawner rate bonus of 0.1 or 0.25 as each
 * tier fills or empties.
 */
package com.obrozo.mobbeacon;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.obrozo.main.Main;
import com.obrozo.upgradeableitems.UpgradeableHandler;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MobBeacon {
	public Block block;
	public Inventory inventory;
	/**
	 * Blocks already consumed for each tier, kept between 0 and 64 by setBeaconLevel.
	 */
	public int warzoneBlocksIn = 0;
	public int enchantedWarzoneBlocksIn = 0;
	Island island;
	/**
	 * Record whether each tier's bonus is currently added to the island, so it is applied or taken
	 * back only once.
	 */
	boolean firstEnabled;
	boolean secondEnabled;
	
	public MobBeacon(Block block) {
		this.block = block;
		inventory = Bukkit.createInventory(null, 9, "Mob Beacon Inventory");
		for (int i = 0; i<9;i++) {
			inventory.setItem(i, UpgradeableHandler.grayBorderItemStack);
		}
		inventory.setItem(2, null);
		inventory.setItem(5,null);
		// Looked up once at creation; when the block is not on an island this stays null and the
		// spawner multiplier is never touched.
		island = SuperiorSkyblockAPI.getIslandAt(block.getLocation());
	}
	
	public Inventory getInventory() {
		setBeaconLevel();
		return inventory;
	}
	
	@SuppressWarnings("deprecation")
	int getWarzoneBlocks() {
		if (inventory.getItem(2) != null) {
			return inventory.getItem(2).getAmount();
		}
		return 0;
	}
	
	@SuppressWarnings("deprecation")
	int getEnchantedWarzoneBlocks() {
		if (inventory.getItem(5) != null) {
			return inventory.getItem(5).getAmount();
		}
		return 0;	
	}
	final String unlockedString = "    "+ChatColor.GREEN+""+ChatColor.BOLD+"UNLOCKED";
	public void setBeaconLevel() {
		// Runs one tick later, so it reads the slots as they stand then rather than at the moment
		// of the call.
		Bukkit.getScheduler().runTaskLater(Main.Instance, () -> {
			ItemStack itemStack = MobBeaconHandler.mobBeacon.clone();
			ItemMeta meta = itemStack.getItemMeta();
			int warzoneBlocks = getWarzoneBlocks();
			int enchantedBlocks = getEnchantedWarzoneBlocks();
			int toPlace;
			// Consume blocks from the input slots until each tier holds 64
			if (warzoneBlocksIn < 64 && warzoneBlocks > 0) {
				// Example: 50 stored and 20 in the slot gives toPlace 14, the counter reaches 64
				// and 6 stay in slot 2.
				toPlace = 64 - warzoneBlocksIn;
				if (toPlace > warzoneBlocks) toPlace = warzoneBlocks;
				warzoneBlocksIn += toPlace;
				if (warzoneBlocks-toPlace > 0) {
					inventory.getItem(2).setAmount(warzoneBlocks-toPlace);
				}
				else inventory.setItem(2, null);
				warzoneBlocks -= toPlace;
			}
			if (enchantedWarzoneBlocksIn < 64 && enchantedBlocks > 0) {
				toPlace = 64 - enchantedWarzoneBlocksIn;
				if (toPlace > enchantedBlocks) toPlace = enchantedBlocks;
				enchantedWarzoneBlocksIn += toPlace;
				if (enchantedBlocks-toPlace > 0) {
					inventory.getItem(5).setAmount(enchantedBlocks-toPlace);
				}
				else inventory.setItem(5, null);
				enchantedBlocks -= toPlace;
			}
			// A barrier seals a full tier's slot only when consumption emptied it; leftover blocks
			// stay in place instead.
			if (enchantedWarzoneBlocksIn >= 64 && enchantedBlocks <= 0) {
				inventory.setItem(5, new ItemStack(Material.BARRIER));
			}
			if (warzoneBlocksIn >= 64 && warzoneBlocks <= 0) {
				inventory.setItem(2, new ItemStack(Material.BARRIER));
			}
			// From here the locals hold the stored totals, not the slot amounts.
			warzoneBlocks = warzoneBlocksIn;
			enchantedBlocks = enchantedWarzoneBlocksIn;
			meta.setLore(Arrays.asList(new String[] {"",
					(warzoneBlocks < 64 ? ChatColor.GRAY : ChatColor.GREEN) + "10% spawner spawn rate boost", 
					warzoneBlocks < 64 ?  ChatColor.RED + "" + ChatColor.BOLD + "LOCKED" + 
					ChatColor.GRAY + " ("+(64 - warzoneBlocksIn)+" warzone blocks)" : unlockedString,
					"",
					(enchantedBlocks < 64 ? ChatColor.GRAY : ChatColor.GREEN) + "25% spawner spawn rate boost",
					enchantedBlocks < 64 ?  ChatColor.RED + "" + ChatColor.BOLD + "LOCKED" + 
					ChatColor.GRAY + " ("+(64 - enchantedWarzoneBlocksIn)+" enchanted warzone blocks)" : unlockedString
					}));
			itemStack.setItemMeta(meta);
			inventory.setItem(8, itemStack);
			if (island == null) return;
			// The branches form one chain, so each run changes the multiplier at most once; if
			// both tiers fill in one run, the 0.25 bonus is added on a later run.
			if (firstEnabled == true && warzoneBlocks < 64) {
				firstEnabled = false;
				island.setSpawnerRatesMultiplier((island.getSpawnerRatesMultiplier() - 0.1f));
			}
			else if (firstEnabled == false && warzoneBlocks >= 64) {
				firstEnabled = true;
				island.setSpawnerRatesMultiplier((island.getSpawnerRatesMultiplier() + 0.1f));
			}
			else if (secondEnabled == true && enchantedBlocks < 64) {
				secondEnabled = false;
				island.setSpawnerRatesMultiplier((island.getSpawnerRatesMultiplier() - 0.25f));
			}
			else if (secondEnabled == false && enchantedBlocks >= 64) {
				secondEnabled = true;
				island.setSpawnerRatesMultiplier((island.getSpawnerRatesMultiplier() + 0.25f));
			}
		}, 1L);
	}
	public void onRemove() {
		if (island != null) {
		}
	}
}
