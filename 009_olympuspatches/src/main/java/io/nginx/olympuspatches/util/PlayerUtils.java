package io.nginx.olympuspatches.util;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerUtils {

	/**
	 * Takes every stack of the material out of the player's inventory.
	 */
	public static void removeItems(Player player, Material material) {
		ItemStack[] contents = player.getInventory().getContents();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null && contents[slot].getType() == material) {
				player.getInventory().setItem(slot, null);
			}
		}
	}
}
