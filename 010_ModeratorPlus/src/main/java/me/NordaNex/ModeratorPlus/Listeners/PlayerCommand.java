/*
 * Blocks commands for frozen players when freeze.disable-player-commands is set, letting through
 * only commands in the configured whitelist and telling the player which command was refused.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import java.util.List;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommand implements Listener {

	private ModeratorPlus plugin;
	private ChatUtils chat;

	public PlayerCommand(ModeratorPlus plugin) {
		this.plugin = plugin;
		chat = plugin.getChat();
	}

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		// The command is the first space-separated token, lowercased and still carrying its
		// leading slash, so whitelist entries must use that form, e.g. "/helpop" for "/HelpOp me".
		String command = (e.getMessage().split(" ")[0]).toLowerCase();

		if(plugin.isFrozen(p) && plugin.getConfig().getBoolean("freeze.disable-player-commands")) {
			List<String> whitelistedCommands = plugin.getConfig().getStringList("freeze.whitelisted-commands");

			if(!whitelistedCommands.contains(command)) {
				e.setCancelled(true);
				chat.sendMessage(p, plugin.getConfig().getString("freeze.cant-use-that-command").replace("%COMMAND%", command));
			}
		}
	}
}
