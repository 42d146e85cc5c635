/*
 * Toggles a target player's frozen state, which is kept as UUID strings under "frozen-players" in
 * the plugin's shared data configuration and written to disk after each change. The sender must be
 * a player with the freeze permission and must name exactly one online player who is not
 * themselves and lacks the bypass permission. Freezing may append a timestamped line to
 * "frozen-logs", drops an airborne target to the ground, may open the freeze GUI, and starts a
 * repeating task that shows a particle effect and reminder lines until plugin.isFrozen reports
 * false or the player goes offline.
 */
package me.NordaNex.ModeratorPlus.Commands;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;
import me.NordaNex.ModeratorPlus.Utils.FreezeGUI;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Freeze implements CommandExecutor {
	private ModeratorPlus plugin;
	private ChatUtils chat;
	private FreezeGUI freezeGUI;
	private File dataFile;
	private FileConfiguration dataConfig;
	
	public Freeze(ModeratorPlus plugin) {
		this.plugin = plugin;
		this.chat = plugin.getChat();
		this.dataFile = plugin.getDataFile();
		this.dataConfig = plugin.getDataConfig();
		this.freezeGUI = new FreezeGUI(plugin);
	}
	
	/**
	 * Writes the whole shared data config to its file; an IOException is only printed, so the
	 * in-memory change stays and the command carries on as if the save worked.
	 */
	private void saveDataConfig() {
		try {
			dataConfig.save(dataFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
			return true;
		}
		Player p = (Player) sender;
		if (!p.hasPermission("moderatorplus.freeze")) {
			chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
			return true;
		}
		
		if (args.length != 1) {
			chat.sendMessage(p, plugin.getConfig().getString("freeze.usage"));
			return true;
		}
		Player target = Bukkit.getPlayer(args[0]);
		if (target == null) {
			chat.sendMessage(p, plugin.getConfig().getString("freeze.target-not-found").replace("%PLAYER%", args[0]));
			return true;
		}
		if (target == p) {
			chat.sendMessage(p, plugin.getConfig().getString("freeze.target-cannot-be-yourself"));
			return true;
		}
		if (target.hasPermission("moderatorplus.freeze.bypass")) {
			chat.sendMessage(p, plugin.getConfig().getString("freeze.target-bypassed-request").replace("%PLAYER%", target.getName()));
			return true;
		}
		
		// Both lists are read on every call and put back with set before saving, so the stored
		// lists reflect each toggle.
		List<String> logs = dataConfig.getStringList("frozen-logs");
		List<String> list = dataConfig.getStringList("frozen-players");
		// The toggle is decided by plugin.isFrozen; removing the UUID here is also what makes a
		// running reminder task cancel itself on its next tick.
		if (plugin.isFrozen(target)) { //Unfreeze player if they are already frozen.
			list.remove(target.getUniqueId().toString());
			dataConfig.set("frozen-players", list);
			saveDataConfig();
			chat.sendMessage(target, plugin.getConfig().getString("freeze.target-unfrozen-personal").replace("%STAFF%", p.getName()));
			chat.sendMessageToStaff(plugin.getConfig().getString("freeze.target-unfrozen-announcement").replace("%STAFF%", p.getName()).replace("%PLAYER%", target.getName()));
		}
		else {
			// This flag is read as text and must equal "true" exactly for a log line to be stored.
			if (plugin.getConfig().getString("freeze-logs.save-to-data").equals("true")) {
				// Pattern gives a two-digit month, day, four-digit year, then 12-hour time with an
				// AM/PM marker, filled into %DATE%.
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mma");
				Date date = new Date();
				logs.add(plugin.getConfig().getString("freeze-logs.save-to-data-message").replace("%STAFF%", p.getName()).replace("%TARGET%", target.getName()).replace("%DATE%", formatter.format(date)));
				dataConfig.set("frozen-logs", logs);
			}
			list.add(target.getUniqueId().toString());
			dataConfig.set("frozen-players", list);
			saveDataConfig();
			// Scans down from the player's block Y toward 1, stopping at the first Y where the
			// block below, or the block two below, is solid. Because subtract changes loc itself,
			// the second case teleports one block lower: standing at 70 over solid ground at 66,
			// Y=68 finds block 66, loc becomes 67, and the player lands on 66. If nothing solid is
			// found, no teleport happens. The new Location has default yaw and pitch.
			if (target.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR) { // Prevent player from floating.
				for (int y = target.getLocation().getBlockY(); y > 0; y--) {
					Location loc = new Location(target.getLocation().getWorld(), target.getLocation().getX(), y, target.getLocation().getZ());
					if (loc.getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR || loc.subtract(0.0, 1.0, 0.0).getBlock().getRelative(BlockFace.DOWN).getType() != Material.AIR) {
						target.teleport(loc);
						break;
					}
				}
			}
			target.setFlying(false);
			if (plugin.getConfig().getBoolean("freeze-gui.enabled")) {
				freezeGUI.openFreezeGUI(target);
			}
			chat.sendMessage(target, plugin.getConfig().getString("freeze.target-frozen-personal").replace("%STAFF%", p.getName()));
			chat.sendMessageToStaff(plugin.getConfig().getString("freeze.target-frozen-announcement").replace("%STAFF%", p.getName()).replace("%PLAYER%", target.getName()));
			// Each freeze starts its own task: first run after 20 ticks, then every 60 ticks. An
			// effect name in config that is not an Effect constant makes valueOf throw inside the
			// task.
			new BukkitRunnable() {
				@Override
				public void run() {
					if (!plugin.isFrozen(target) || Bukkit.getPlayer(target.getUniqueId()) == null) { // Cancel repeating animation if player is unfrozen or if player has logged off.
						this.cancel();
					}
					else {
						target.getWorld().playEffect(target.getLocation(), Effect.valueOf(plugin.getConfig().getString("freeze.particle-effect")), 0, 100);
						chat.sendList(target, plugin.getConfig().getStringList("freeze.target-repeated-announcement"));
					}
				}
			}.runTaskTimer(plugin, 20L, 60L); // 20 = 1 second delay, 60 ticks = 3 seconds to refresh loop.
		}
		return true;
	}
}
