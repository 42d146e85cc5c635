/*
 * A pet whose chance, in percent, of giving back a copy of the enchanted book applied at the anvil
 * equals its level.
 */
package com.obrozo.pets;

import com.obrozo.main.Main;

import eltalor.ae.api.EnchantApplyEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class EnchantPet extends Pet {

	@Override
	public ItemStack getItemStack() {
		return getBaseItem(Material.ENCHANTED_BOOK, ChatColor.BOLD + "" + ChatColor.AQUA + "Enchant Pet", level,
				ChatColor.GOLD + "" + level  + "%" + ChatColor.YELLOW + " chance to keep the enchantment book", ChatColor.YELLOW+ "while applying enchants at the anvil", "");
	}

	@Override
	public void onCustomInventoryClickEvent(InventoryClickEvent e) {
	}

	@Override
	public void onEnchantApplyEvent(EnchantApplyEvent e) {
		// nextInt(100) gives 0 to 99, so a level 3 pet succeeds 3 times in 100.
		if(random.nextInt(100) < level) {
			ItemStack newBook = e.getBook().clone();
			// The copy goes on the cursor one tick later, after the current event has finished.
			Bukkit.getScheduler().runTaskLater(Main.Instance, () -> {
				e.getPlayer().setItemOnCursor(newBook);
				e.getPlayer().sendMessage(ChatColor.GOLD +  "Your enchanting pet has protected your enchanted book from disappearing!");
				e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.FUSE, 1, 1);
			}, 1L);
			
			// XP is gained only on a successful save, and only below level 5.
			if(level < 5) {
				this.currXP++;
				updateXPBar(this.itemStack);
			}
		}
	}

}
