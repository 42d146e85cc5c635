package me.NordaNex.ModeratorPlus.Listeners;

import me.NordaNex.ModeratorPlus.ModeratorPlus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

/**
 * Players in mod mode and frozen players keep their food level.
 */
public class FoodLevelChange implements Listener {

	private ModeratorPlus plugin;

	public FoodLevelChange(ModeratorPlus plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e) {
		if(!(e.getEntity() instanceof Player)) return;

		Player p = (Player) e.getEntity();

		if(plugin.getModModePlayers().containsKey(p.getUniqueId()) || plugin.isFrozen(p)) {
			e.setCancelled(true);
		}
	}
}
