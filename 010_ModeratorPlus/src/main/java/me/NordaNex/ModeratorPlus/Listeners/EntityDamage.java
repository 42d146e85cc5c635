package me.NordaNex.ModeratorPlus.Listeners;

import me.NordaNex.ModeratorPlus.ModeratorPlus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Players in mod mode and frozen players take no damage.
 */
public class EntityDamage implements Listener {

	private ModeratorPlus plugin;

	public EntityDamage(ModeratorPlus plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		if(!(e.getEntity() instanceof Player)) return;

		Player p = (Player) e.getEntity();

		if(plugin.getModModePlayers().containsKey(p.getUniqueId()) || plugin.isFrozen(p)) {
			e.setCancelled(true);
		}
	}
}
