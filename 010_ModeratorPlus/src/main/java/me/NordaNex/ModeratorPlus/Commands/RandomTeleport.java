/*
 * Teleports the sender to a randomly chosen online player who lacks moderatorplus.staff. It first
 * requires the randomtp permission, the module flag and a minimum count of online players, then
 * collects eligible names and picks one uniformly. A missing permission and both too-few-players
 * cases return false, which lets Bukkit also show usage; a disabled module returns true.
 */
package me.NordaNex.ModeratorPlus.Commands;

import java.util.ArrayList;
import java.util.Random;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RandomTeleport implements CommandExecutor {
	private ModeratorPlus plugin;
	private ChatUtils chat;
	
	public RandomTeleport(ModeratorPlus plugin) {
		this.plugin = plugin;
		this.chat = plugin.getChat();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
			return true;
		}
		Player p = (Player) sender;
		if (!p.hasPermission("moderatorplus.randomtp")) {
			chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
			return false;
		}
		if (!plugin.getConfig().getBoolean("random-teleport.module-enabled")) {
			chat.sendMessage(p, plugin.getConfig().getString("random-teleport.module-currently-disabled"));
			return true;
		}
		// The minimum counts everyone online, including the sender and staff: with a minimum of 3
		// and 3 online, 2 of them staff, this passes but only one candidate remains.
		if (Bukkit.getOnlinePlayers().size() < plugin.getConfig().getInt("random-teleport.minimum-players-online")) {
			chat.sendMessage(p, plugin.getConfig().getString("random-teleport.not-enough-players"));
			return false;
		}
		
		// Candidates are gathered by name and looked up again by name below; the sender is a
		// candidate too if they lack the staff permission.
		ArrayList<String> players = new ArrayList<>();
		for (Player online: Bukkit.getOnlinePlayers()) {
			if (!online.hasPermission("moderatorplus.staff")) {
				players.add(online.getName());
			}
		}
		
		if (players.size() == 0) {
			chat.sendMessage(p, plugin.getConfig().getString("random-teleport.not-enough-players"));
			return false;
		}
		
		// nextInt(size) returns 0 to size-1, so with 4 candidates each has a one-in-four chance; a
		// new Random is made on each call.
		String randomPlayer = players.get(new Random().nextInt(players.size()));
		Player result = Bukkit.getPlayer(randomPlayer);
		p.teleport(result);
		chat.sendMessage(p, plugin.getConfig().getString("random-teleport.success-message").replace("%PLAYER%", result.getName()));
		players.clear();
		return true;
	}
}
