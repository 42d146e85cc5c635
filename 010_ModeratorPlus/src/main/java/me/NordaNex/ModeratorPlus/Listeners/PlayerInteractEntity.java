/*
 * Turns a mod-mode player's right click on another player into a command chosen by the stored tool
 * item held: freeze, examine or cps. Each command targets the clicked player's name and needs its
 * own permission. Only the first matching tool runs, since the freeze and examine branches return.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import java.util.HashMap;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class PlayerInteractEntity implements Listener {
	private ModeratorPlus plugin;

	public PlayerInteractEntity(ModeratorPlus plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerInteractEntity(PlayerInteractEntityEvent e) {
		Player p = e.getPlayer();

		// A click with an empty hand or air is ignored before any other check.
		if(p.getItemInHand() == null || p.getItemInHand().getType().equals(Material.AIR)) {
			return;
		}

		if(e.getRightClicked() instanceof Player) {

			HashMap<UUID, ModData> modMode = plugin.getModModePlayers();

			if(modMode.containsKey(p.getUniqueId())) {
				if(p.getItemInHand().equals(plugin.getFreeze()) && p.hasPermission("moderatorplus.freeze")) {
					p.chat("/freeze " + e.getRightClicked().getName());

					return;
				}

				if(p.getItemInHand().equals(plugin.getExamine()) && p.hasPermission("moderatorplus.examine")) {
					p.chat("/examine " + e.getRightClicked().getName());

					return;
				}
				
				if(p.getItemInHand().equals(plugin.getCps()) && p.hasPermission("moderatorplus.cps")) {
					p.chat("/cps " + e.getRightClicked().getName());
				}
			}
		}
	}
}
