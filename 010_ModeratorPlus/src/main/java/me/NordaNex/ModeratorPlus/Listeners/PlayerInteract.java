/*
 * Handles hand clicks for two features. Every left click on air or a block adds one to the
 * player's counter when a cps test is running for them. Right clicks by mod-mode players holding
 * one of the plugin's tool items trigger an action: the two vanish items swap with each other, and
 * the other tools run a command as the player.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteract implements Listener {

	private ModeratorPlus plugin;
	private ChatUtils chat;

	public PlayerInteract(ModeratorPlus plugin) {
		this.plugin = plugin;
		chat = plugin.getChat();
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {

		Player p = e.getPlayer();
		Action action = e.getAction();

		// Counting happens before the empty-hand return below, so left clicks with an empty hand
		// count too.
		if(action.equals(Action.LEFT_CLICK_AIR) || action.equals(Action.LEFT_CLICK_BLOCK)) {

			HashMap<UUID, Integer> cpsTest = plugin.getCpsTest();

			if(cpsTest.containsKey(p.getUniqueId())) {
				cpsTest.put(p.getUniqueId(), cpsTest.get(p.getUniqueId()) + 1);
			}
		}
		
		if(e.getItem() == null || e.getItem().getType().equals(Material.AIR)) {
			return;
		}

		HashMap<UUID, ModData> modMode = plugin.getModModePlayers();

		if(modMode.containsKey(p.getUniqueId())) {


			if(action.equals(Action.RIGHT_CLICK_AIR) || action.equals(Action.RIGHT_CLICK_BLOCK)) {
				//Checking if the player is clicking the vanish on/off item and toggling it

				Set<UUID> vanishList = plugin.getVanishList();

				// Toggling relies on ItemStack equality with the stored items and on the vanish
				// list. Holding the "on" item while vanished puts the "off" item into
				// vanishOff.slot and unvanishes the player. Each branch also needs its enabled
				// flag set to "true" and moderatorplus.vanish. The return skips the later tool
				// checks for this click.
				if(e.getItem().equals(plugin.getVanishOn()) && vanishList.contains(p.getUniqueId()) && plugin.getConfig().getString("vanishOff.enabled").equals("true")) {

					//Extra permission checking due to the vanish item
					if(!p.hasPermission("moderatorplus.vanish")) {
						return;
					}

					p.getInventory().setItem(plugin.getConfig().getInt("vanishOff.slot"), plugin.getVanishOff());

					plugin.unVanishPlayer(p);

					// With mod-mode.global-messages on, the notice goes to all staff; otherwise
					// only to this player.
					if(plugin.getConfig().getBoolean("mod-mode.global-messages")) {
						chat.sendMessageToStaff(plugin.getConfig().getString("mod-mode.vanish-disabled").replace("%STAFF%", p.getName()));
					} else {
						chat.sendMessage(p, plugin.getConfig().getString("mod-mode.vanish-disabled").replace("%STAFF%", p.getName()));
					}

					return;

				}else if(e.getItem().equals(plugin.getVanishOff()) && !vanishList.contains(p.getUniqueId()) && plugin.getConfig().getString("vanishOn.enabled").equals("true")) {

					//Extra permission checking due to the vanish item
					if(!p.hasPermission("moderatorplus.vanish")) {
						return;
					}

					// The reverse of the branch above: holding the off item while visible puts the
					// on item into vanishOn.slot and vanishes the player. No return follows, so
					// the tool checks below are still evaluated.
					p.getInventory().setItem(plugin.getConfig().getInt("vanishOn.slot"), plugin.getVanishOn());
					plugin.vanishPlayer(p);

					if(plugin.getConfig().getBoolean("mod-mode.global-messages")) {
						chat.sendMessageToStaff(plugin.getConfig().getString("mod-mode.vanish-enabled").replace("%STAFF%", p.getName()));
					} else {
						chat.sendMessage(p, plugin.getConfig().getString("mod-mode.vanish-enabled").replace("%STAFF%", p.getName()));
					}
				}

				if(e.getItem().equals(plugin.getRandomTeleport()) && p.hasPermission("moderatorplus.randomtp")) {
					p.chat("/randomteleport");
				}
				
				if(e.getItem().equals(plugin.getXray()) && p.hasPermission("moderatorplus.xray")) {
					p.chat("/xray");
				}

				// The staff-list tool is matched by config material and colorized display name,
				// not by equality with a stored item.
				Material staffListMaterial = Material.getMaterial(plugin.getConfig().getString("staff-list-item.material"));
				String staffListName = chat.colorize(plugin.getConfig().getString("staff-list-item.name"));
				if(e.getItem().getType().equals(staffListMaterial) && e.getItem().getItemMeta().getDisplayName().equals(staffListName) && p.hasPermission("moderatorplus.stafflist")) {
					p.chat("/stafflist");
				}
			}
		}
	}
}
