package me.NordaNex.ModeratorPlus.Listeners;

import me.NordaNex.ModeratorPlus.ModeratorPlus;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Holds frozen players on their block; turning the head is still allowed.
 */
public class PlayerMove implements Listener {

	private ModeratorPlus plugin;

	public PlayerMove(ModeratorPlus plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		if(!plugin.isFrozen(e.getPlayer())) return;

		Location from = e.getFrom();
		Location to = e.getTo();

		if(from.getBlockX() != to.getBlockX() || from.getBlockY() != to.getBlockY() || from.getBlockZ() != to.getBlockZ()) {
			e.setCancelled(true);
		}
	}
}
