/*
 * Guards clicks in the plugin's menus and clicks by players who are in mod mode or frozen,
 * cancelling item movement and turning clicks on known items into actions. Each menu is recognised
 * by checking whether the open view's title contains the colorized title read from the config.
 * Those titles are re-read on every click, so a config change takes effect on the next click. Menu
 * blocks are separate ifs rather than else-ifs, so a view title containing several configured
 * titles runs each matching block. Most actions make the player chat a command, so that command's
 * own handler applies its checks.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import java.util.HashMap;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClick implements Listener {

	private ModeratorPlus plugin;
	private ChatUtils chat;

	public InventoryClick(ModeratorPlus plugin) {
		this.plugin = plugin;
		chat = plugin.getChat();
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {

		// An event with no current item is ignored entirely, so every later
		// getCurrentItem().getType() call can rely on a non-null item.
		if(e.getCurrentItem() == null) {
			return;
		}

		// The cast requires the clicker to be a Player.
		Player p = (Player) e.getWhoClicked();
		HashMap<UUID, ModData> modMode = plugin.getModModePlayers();

		// Mod-mode and frozen players cannot move any item in any inventory; this cancel is set
		// before the menu checks below, which may cancel again.
		if(modMode.containsKey(p.getUniqueId()) || plugin.isFrozen(p)) {

			if(e.getClick() == ClickType.CREATIVE) {
				e.setCancelled(true);
			}

			e.setCancelled(true);
		}

		String inventoryName = e.getView().getTitle();

		String staffListGUIName = chat.colorize(plugin.getConfig().getString("staff-list.title"));
		String examineGUIName = chat.colorize(plugin.getConfig().getString("examine.inventory-title"));
		String reportsGUIName = chat.colorize(plugin.getConfig().getString("reports-gui.title"));
		String requestsGUIName = chat.colorize(plugin.getConfig().getString("requests-gui.title"));
		String supportGUIName = chat.colorize(plugin.getConfig().getString("support-gui.title"));
		String freezeGUIName = chat.colorize(plugin.getConfig().getString("freeze-gui.title"));
		// The %LEVEL% placeholder is filled with xray.minimum-level before comparing, e.g. a title
		// "Xray %LEVEL%" with minimum level 3 matches views whose title contains "Xray 3".
		String xrayGUIName = chat.colorize(plugin.getConfig().getString("xray-gui.title").replace("%LEVEL%", String.valueOf(plugin.getConfig().getInt("xray.minimum-level"))));


		// Player heads in these menus carry a player name; stripping colour codes from the display
		// name yields the name for Bukkit.getPlayer, and the clicker is teleported only if that
		// player is online.
		if(inventoryName.contains(staffListGUIName) || inventoryName.contains(xrayGUIName)) {
			e.setCancelled(true);

			if(e.getCurrentItem().getType().equals(Material.SKULL_ITEM)) {
				Player target = Bukkit.getPlayer(ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName()));
				if(target != null) {
					p.teleport(target);
				}
			}
		}

		if(inventoryName.contains(supportGUIName)) {

			e.setCancelled(true);

			String requestMaterial = plugin.getConfig().getString("support-gui.requests-item.material");
			String requestName = chat.colorize(plugin.getConfig().getString("support-gui.requests-item.name"));

			String reportsMaterial = plugin.getConfig().getString("support-gui.reports-item.material");
			String reportsName = chat.colorize(plugin.getConfig().getString("support-gui.reports-item.name"));

			// An item counts as the requests button only when both its material and its colorized
			// display name match the config; a clicker without permission gets the no-permission
			// message, and the return skips every later menu block.
			if(e.getCurrentItem().getType().equals(Material.getMaterial(requestMaterial)) &&
					e.getCurrentItem().getItemMeta().getDisplayName().equals(requestName)) {

				if(!p.hasPermission("moderatorplus.requests")) {
					chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
					return;
				}

				p.chat("/requests");
			}

			if(e.getCurrentItem().getType().equals(Material.getMaterial(reportsMaterial)) &&
					e.getCurrentItem().getItemMeta().getDisplayName().equals(reportsName)) {

				if(!p.hasPermission("moderatorplus.reports")) {
					chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
					return;
				}

				p.chat("/reports");
			}
		}

		if(inventoryName.contains(reportsGUIName)) {

			e.setCancelled(true);

			// Left click runs /tpo on the player named by the item; right click marks the entry
			// removed under a key built from the clicked slot, e.g. slot 4 sets reports.4.status,
			// saves the file and removes the item from the open menu. Other click types only
			// cancel.
			if(e.getCurrentItem().getType().equals(Material.getMaterial(plugin.getConfig().getString("reports-gui.report-item.material")))) {

				if(e.getClick() == ClickType.LEFT) {

					String playerName = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());

					p.chat("/tpo " + playerName);
				}

				if(e.getClick() == ClickType.RIGHT) {

					plugin.getReportsConfig().set("reports." + e.getSlot() + ".status", "removed");
					plugin.saveReportsConfig();
					e.getInventory().remove(e.getCurrentItem());
					chat.sendMessage(p, plugin.getConfig().getString("reports-gui.cleared-report"));
				}
			}
		}

		// Same handling as the reports menu, against the requests file and the requests-gui
		// messages.
		if(inventoryName.contains(requestsGUIName)) {

			e.setCancelled(true);

			if(e.getCurrentItem().getType().equals(Material.getMaterial(plugin.getConfig().getString("requests-gui.request-item.material")))) {

				if(e.getClick() == ClickType.LEFT) {

					String playerName = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());

					p.chat("/tpo " + playerName);
				}

				if(e.getClick() == ClickType.RIGHT) {

					plugin.getRequestsConfig().set("requests." + e.getSlot() + ".status", "removed");
					plugin.saveRequestsConfig();
					e.getInventory().remove(e.getCurrentItem());
					chat.sendMessage(p, plugin.getConfig().getString("requests-gui.cleared-request"));
				}
			}
		}

		// The examine menu is view-only: clicks are cancelled and nothing else happens.
		if(inventoryName.contains(examineGUIName)) {
			e.setCancelled(true);
		}

		if(inventoryName.contains(freezeGUIName)) {

			e.setCancelled(true);

			String admitMaterial = plugin.getConfig().getString("freeze-gui.admit.material");
			String admitName = chat.colorize(plugin.getConfig().getString("freeze-gui.admit.name"));

			String discordMaterial = plugin.getConfig().getString("freeze-gui.discord.material");
			String discordName = chat.colorize(plugin.getConfig().getString("freeze-gui.discord.name"));

			// Only a frozen player can use the freeze menu's buttons; anyone else just has the
			// click cancelled.
			if(!plugin.isFrozen(p)) {
				return;
			}

			// The admit button messages the player and all staff, with %PLAYER% replaced by the
			// player's name, then removes the item from the menu so it cannot be clicked a second
			// time there.
			if(e.getCurrentItem().getType().equals(Material.getMaterial(admitMaterial)) && e.getCurrentItem().getItemMeta().getDisplayName().equals(admitName)) {

				chat.sendMessage(p, plugin.getConfig().getString("freeze-gui.admit-personal"));
				chat.sendMessageToStaff(plugin.getConfig().getString("freeze-gui.admit-staff").replace("%PLAYER%", p.getName()));
				e.getInventory().remove(e.getCurrentItem());
			}


			// The second button follows the same pattern with the join-discord messages.
			if(e.getCurrentItem().getType().equals(Material.getMaterial(discordMaterial)) && e.getCurrentItem().getItemMeta().getDisplayName().equals(discordName)) {

				chat.sendMessage(p, plugin.getConfig().getString("freeze-gui.join-discord-personal"));
				chat.sendMessageToStaff(plugin.getConfig().getString("freeze-gui.join-discord-staff").replace("%PLAYER%", p.getName()));
				e.getInventory().remove(e.getCurrentItem());
			}
		}
	}
}
