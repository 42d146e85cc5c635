/*
 * Shows stored freeze log lines from "frozen-logs" to a player with the freezelogs permission. It
 * sends them newest first, at most five, without the chat prefix, and sends a fixed message when
 * there are none.
 */
package me.NordaNex.ModeratorPlus.Commands;

import java.util.List;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeLogs implements CommandExecutor {
	private ModeratorPlus plugin;
	private ChatUtils chat;
	
	public FreezeLogs(ModeratorPlus plugin) {
		this.plugin = plugin;
		this.chat = plugin.getChat();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
			return true;
		}
		Player p = (Player) sender;
		if (!p.hasPermission("moderatorplus.freezelogs")) {
			chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
			return true;
		}
		
		List<String> list = plugin.getDataConfig().getStringList("frozen-logs");
		
		if (list.size() == 0) {
			chat.sendMessage(p, plugin.getConfig().getString("freeze-logs.no-logs"));
			return true;
		}
		if (list.size() == 1) {
			// The regex strips a leading "[" and trailing "]" from the entry; other text is sent
			// as stored.
			chat.sendMessageWithoutPrefix(p, list.get(0).replaceAll("(^\\[|]$)", ""));
			return true;
		}
		/*
		 * Show latest 5 logs when /freezelogs is run.
		 */
		int element = list.size();
		// element starts at the list size and is decremented before each use, so the last entries
		// come out first: with 8 logs the indices are 7, 6, 5, 4, 3; with 3 logs they are 2, 1, 0.
		for (int i = 0; i < 5 && i < list.size(); i++) {
			element -= 1;
			chat.sendMessageWithoutPrefix(p, list.get(element).replaceAll("(^\\[|]$)", ""));
		}
		return true;
	}
}
