/*
 * Cancels chat messages that exactly match an entry in the configured filter list, unless the
 * sender holds the configured bypass permission. Blocked senders get the configured denied
 * message. The whole check is skipped when chat.filter.enabled is false.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;
import io.nginx.olympuspatches.util.Util;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PatchChat extends ListenerBase {
	public PatchChat(Core core) {
		super(core);
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
	public void onFilterTrigger(AsyncPlayerChatEvent e) {
		String msg = e.getMessage();
		Player p = e.getPlayer();
		if (getCore().config.getConfig().getBoolean("chat.filter.enabled")) {
			List<String> filter = getCore().config.getConfig().getStringList("chat.filter.messages");
			// Matching is by whole message and case-sensitive, so a "Hello" entry blocks neither
			// "hello" nor "Hello there".
			if (filter.contains(msg)) {
				if (p.hasPermission(getCore().config.getConfig().getString("chat.filter.bypass-permission"))) {
					// A bypassing player's message is explicitly left uncancelled.
					e.setCancelled(false);
					return;
				}
				e.setCancelled(true);
				p.sendMessage(Util.color(getCore().config.getConfig().getString("chat.filter.denied-message")));
			}
		}
	}
}
