/*
 * Tells a permitted player which online players are frozen. Each online player's UUID is matched
 * against the "frozen-players" list in the shared data config, so frozen players who are offline
 * never appear; the result is either the empty message or the names joined into the %PLAYERS%
 * placeholder.
 */
package me.NordaNex.ModeratorPlus.Commands;

import java.util.ArrayList;
import java.util.List;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeList implements CommandExecutor {
	private ModeratorPlus plugin;
	private ChatUtils chat;
	
	public FreezeList(ModeratorPlus plugin) {
		this.plugin = plugin;
		this.chat = plugin.getChat();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
			return true;
		}
		Player p = (Player) sender;
		if (!p.hasPermission("moderatorplus.freezelist")) {
			chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
			return true;
		}
		
		List<String> list = plugin.getDataConfig().getStringList("frozen-players");
		ArrayList<String> playerList = new ArrayList<>();
		
		// Membership uses List.contains on the stored UUID strings, so stored entries must be the
		// full UUID text.
		for (Player online: Bukkit.getOnlinePlayers()) {
			if (list.contains(online.getUniqueId().toString())) {
				playerList.add(online.getName());
			}
		}
		
		if (playerList.size() == 0) {
			chat.sendMessage(p, plugin.getConfig().getString("freeze-list.no-players"));
			// Returning true keeps Bukkit from also sending the command's usage text after the message.
			return true;
		}
		
		// playerList.toString() gives "[A, B]"; the regex removes only the leading "[" and
		// trailing "]", leaving "A, B".
		chat.sendMessage(p, plugin.getConfig().getString("freeze-list.message").replace("%PLAYERS%", playerList.toString().replaceAll("(^\\[|]$)", "")));
		return true;
	}
}
