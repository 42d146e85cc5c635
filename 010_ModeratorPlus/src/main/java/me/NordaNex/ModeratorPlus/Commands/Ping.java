/*
 * Reports network latency for the sender or a named online player. It gets the value by
 * reflection: it calls getHandle on the Bukkit player, reads a public field named "ping" from the
 * returned object and puts the number into a config message. A reflection failure prints a stack
 * trace and sends nothing. Console and unpermitted senders get false, which lets Bukkit also show
 * the command's usage.
 */
package me.NordaNex.ModeratorPlus.Commands;

import java.lang.reflect.InvocationTargetException;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Ping implements CommandExecutor {
	private ModeratorPlus plugin;
	private ChatUtils chat;
	
	public Ping(ModeratorPlus plugin) {
		this.plugin = plugin;
		this.chat = plugin.getChat();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
			return false;
		}
		Player p = (Player) sender;
		if (!p.hasPermission("moderatorplus.ping")) {
			chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
			return false;
		}
		if (args.length == 0) {
			try {
				// getMethod and getField find only public members, including inherited ones. The
				// int cast unboxes the field value, so a field that is not an int throws
				// ClassCastException, which this catch does not cover.
				Object entityPlayer = p.getClass().getMethod("getHandle").invoke(p);
				int ping = (int) entityPlayer.getClass().getField("ping").get(entityPlayer);
				chat.sendMessage(p, plugin.getConfig().getString("ping.your-ping").replace("%PING%", String.valueOf(ping)));
				return true;
			} catch (IllegalAccessException | IllegalArgumentException | NoSuchMethodException | SecurityException | NoSuchFieldException | InvocationTargetException e) {
				e.printStackTrace();
				return true;
			}
		}
		// Only the first argument is used; any further arguments are ignored.
		Player target = Bukkit.getPlayer(args[0]);
		if (target == null) {
			chat.sendMessage(p, plugin.getConfig().getString("ping.player-not-found"));
			return true;
		}
		try {
			Object entityPlayer = target.getClass().getMethod("getHandle").invoke(target);
			int ping = (int) entityPlayer.getClass().getField("ping").get(entityPlayer);
			chat.sendMessage(p, plugin.getConfig().getString("ping.others-ping").replace("%PLAYER%", target.getName()).replace("%PING%", String.valueOf(ping)));
			return true;
		} catch (IllegalAccessException | IllegalArgumentException | NoSuchMethodException | SecurityException | NoSuchFieldException | InvocationTargetException e) {
			e.printStackTrace();
		}
		return true;
	}
}
