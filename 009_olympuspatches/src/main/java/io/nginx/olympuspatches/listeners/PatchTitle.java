/*
 * Sends each joining player a title and subtitle, both read from the extras config and passed
 * through Util.color on every join.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;
import io.nginx.olympuspatches.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;

public class PatchTitle extends ListenerBase {
	
	public PatchTitle(Core core) {
		super(core);
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onPlayerTitleJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		p.sendTitle(Util.color(getCore().extras.getConfig().getString("title-join.title")),
				Util.color(getCore().extras.getConfig().getString("title-join.sub-title")));
	}
}
