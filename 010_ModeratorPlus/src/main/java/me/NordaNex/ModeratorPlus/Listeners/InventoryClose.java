/*
 * Keeps a frozen player inside the freeze menu: when such a player closes a view whose title
 * contains the configured freeze-menu title, the same inventory is reopened later.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class InventoryClose implements Listener {

	private ModeratorPlus plugin;
	private ChatUtils chat;

	public InventoryClose(ModeratorPlus plugin) {
		this.plugin = plugin;
		chat = plugin.getChat();
	}

	@EventHandler
	public void onInventoryClose(final InventoryCloseEvent e) {

		final Player p = (Player) e.getPlayer();
		String inventoryName = chat.colorize(e.getView().getTitle());

		if(!plugin.isFrozen(p)) {
			return;
		}

		if(inventoryName.contains(chat.colorize(plugin.getConfig().getString("freeze-gui.title")))) {

			// Reopening is scheduled for 5 ticks later, a quarter second at 20 ticks per second,
			// rather than done inside the close event.
			new BukkitRunnable() {

				public void run() {
					p.openInventory(e.getInventory());
				}
			}.runTaskLater(plugin, 5L);
		}
	}
}
