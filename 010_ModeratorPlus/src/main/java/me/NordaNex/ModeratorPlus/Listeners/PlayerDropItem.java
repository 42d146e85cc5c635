/*
 * Cancels item drops for any player who is in mod mode or frozen, using the same two checks as the
 * inventory click guard, so such players keep what they hold.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import java.util.HashMap;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerDropItem implements Listener {

	private ModeratorPlus plugin;

	public PlayerDropItem(ModeratorPlus plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent e) {
		Player p = e.getPlayer();

		HashMap<UUID, ModData> modMode = plugin.getModModePlayers();

		if(modMode.containsKey(p.getUniqueId()) || plugin.isFrozen(p)) {
			e.setCancelled(true);
		}
	}
}
