/*
 * A pet that, when right-clicked, ripens crops in a square around the player and then starts a
 * cooldown. A per-second callback on the cooldown rewrites one lore line of the pet item with the
 * time left, or the activate prompt once it reaches 0.
 */
package com.obrozo.pets;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.CropState;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Crops;

public class GrowPet extends Pet {

	// Right click to grow the plants around the player; the area grows with the level.
	
	@Override
	public ItemStack getItemStack() {
		// The status line starts with RED, DARK_PURPLE and AQUA codes that later colours override;
		// the cooldown callback finds the line by that prefix.
		return getBaseItem(Material.WHEAT, ChatColor.BOLD + "" + ChatColor.YELLOW + "Grow Pet", level,
				ChatColor.GRAY + "Grow all of the plants in",
				ChatColor.GRAY + "" + (level * 5) + "x" + (level * 5) + " around the player ", 
				"",
				
				ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA + "" + ((cooldown != null && !cooldown.toRemove) ? ChatColor.LIGHT_PURPLE + "Activated" : ChatColor.LIGHT_PURPLE + "Right click to activate"));
	}

	@Override
	public void onInventoryClickEvent(InventoryClickEvent e) {
		
	}
	
	/**
	 * Null before the first use; a toRemove value of true means the last cooldown has ended and
	 * the ability can be used again.
	 */
	TimedPetEffect cooldown;

	@Override
	public void onItemInteract(PlayerInteractEvent e) {
		e.setCancelled(true);
		if(cooldown == null || cooldown.toRemove == true) {
			e.getPlayer().sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_PURPLE + "Grow Pet has been activated!");
			Block startBlock = e.getPlayer().getLocation().getBlock();
			// At level 1, floor(5 / 2) is 2, so the area is 5 by 5. At level 2, 10 / 2 is 5, so
			// the area is 11 by 11.
			int halfWidth = (int) Math.floor((level * 5) / 2f);
			for(int x = -halfWidth;x<=halfWidth;x++) {
				for(int y = -halfWidth; y<=halfWidth; y++) {
					// Only the player's own block layer is scanned; the loop variable y is used as
					// the z offset.
					Block block = startBlock.getLocation().add(x, 0, y).getBlock();
					if((block.getState().getData() instanceof Crops || block.getType() == Material.CARROT || block.getType() == Material.POTATO)){
						// Every matched block, whatever its growth stage, is set to the ripe data
						// value.
						block.setData(CropState.RIPE.getData());
						block.getWorld().playEffect(block.getLocation().add(0.5, 0.5, 0.5), Effect.WITCH_MAGIC, 3, 1);
					}
				}
			}
			// Every activation gives one XP, with no check on the level.
			this.currXP++;
			updateXPBar(this.itemStack);
			e.getPlayer().setItemInHand(this.itemStack);
			// The number passed here is not explained in this code. The callback takes
			// lastSyncedSecond as the seconds left.
			cooldown = new TimedPetEffect(new TimedPetEffectCallback() {
				
				@Override
				public void onSecondPassed(int lastSyncedSecond) {
					if(itemStack == null) return;
					ItemMeta meta = itemStack.getItemMeta();
					ArrayList<String> lore = new ArrayList<String>(meta.getLore());
					int statusLine = 0;
					// Finds the status line by its colour-code prefix. If that line is missing, statusLine
					// stays 0 and the first lore line is overwritten.
					for(int i = 0; i < lore.size(); i++) if(lore.get(i).startsWith(ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA)) {
						statusLine = i;
						break;
					}
					String secondsString = "";
					// For example, 125 seconds gives 2 minutes and 5 seconds, shown as "2mins 5
					// secs".
					int minutes = (int)Math.floor(lastSyncedSecond / 60);
					int seconds = lastSyncedSecond - (minutes * 60);
					// The comparison is made before the lore changes, while the held item still
					// equals the stored stack.
					boolean isEqual = player.getItemInHand().equals(itemStack);
					if(minutes > 0) secondsString += minutes + "mins ";
					secondsString += seconds + " secs";
					lore.set(statusLine, 	ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA + "" + ChatColor.LIGHT_PURPLE +
							(lastSyncedSecond > 0 ? "On cooldown "+secondsString+ "" : "Right click to activate" 
													));
					meta.setLore(lore);
					itemStack.setItemMeta(meta);
					if(isEqual) player.setItemInHand(itemStack);
				}
			}, 100);
			AddEffect(cooldown);
		}else {
			// The message uses the last second count the cooldown has reported.
			e.getPlayer().sendMessage(ChatColor.RED + "This pet is in cooldown, you must wait " + ChatColor.GOLD + cooldown.lastSyncedSecond + ChatColor.RED + " more seconds to use this ability again");
			
		}
		
	}
	
	@Override
	public int getMaxLevel() {
		return 5;
	}

}
