/*
 * Handles the mod-mode command, either a "reload" subcommand or a toggle for the sender. Mod-mode
 * membership is the presence of the player's UUID in plugin.getModModePlayers, a map to ModData
 * objects whose restore is called before entries are dropped. Reload rereads config, rebuilds
 * items, calls restore on and clears every entry, shows vanished players to everyone online and
 * empties the vanish list. Enabling switches to creative, records ModData, vanishes, resets
 * health, food and inventory, places each enabled tool and applies configured potion effects.
 * Disabling calls restore, returns to survival, unvanishes and strips potion effects.
 */
package me.NordaNex.ModeratorPlus.Commands;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Mod implements CommandExecutor {
	private ModeratorPlus plugin;
	private ChatUtils chat;
	
	public Mod(ModeratorPlus plugin) {
		this.plugin = plugin;
		this.chat = plugin.getChat();
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
			return true;
		}
		Player p = (Player) sender;
		// Reload is matched case-sensitively and checked before the use permission, so it needs
		// only moderatorplus.reload.
		if (args.length == 1 && args[0].equals("reload")) {
			if (!p.hasPermission("moderatorplus.reload")) {
				chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
				return true;
			}
			else {
				// saveDefaultConfig writes the bundled file only if none exists. Items are rebuilt
				// after reloadConfig, so they pick up the new settings, and the messages below use
				// the reloaded text.
				plugin.saveDefaultConfig();
				plugin.reloadConfig();
				plugin.registerModItems();
				// Every restore call runs before the map is cleared further down; once cleared,
				// those ModData objects are no longer reachable through the plugin.
				for (ModData staff: plugin.getModModePlayers().values()) { //Restore any mod items before discarding them.
					staff.restore();
				}
				for (UUID staffMembers: plugin.getModModePlayers().keySet()) { //Send message to everyone who was in mod mode notifying them of the reset.
					Player staff = Bukkit.getPlayer(staffMembers);
					if (staff == null) continue;
					chat.sendMessage(staff, plugin.getConfig().getString("mod-mode.disabled-due-to-reload"));
				}
				// For each vanished UUID, every online player is shown that player; vanished
				// players who are offline are skipped.
				for (UUID uuid: plugin.getVanishList()) { //Unvanish previously-vanished players.
					for (Player onlinePlayers: Bukkit.getOnlinePlayers()) {
						if (Bukkit.getPlayer(uuid) == null) {
							continue;
						}
						onlinePlayers.showPlayer(Bukkit.getPlayer(uuid));
					}
				}
				plugin.getVanishList().clear(); //Empty the vanish list. If there were any players in it, they have been unvanished by this point.
				plugin.getModModePlayers().clear(); //Clear the mod mode players. No player will have mod mode at this point according to the plugin, so don't let anyone obtain any items.
				chat.sendMessage(p, plugin.getConfig().getString("reload"));
				return true;
			}
		}
		if (!p.hasPermission("moderatorplus.use")) {
			chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
			return true;
		}
		// The survival rule is read as text that must equal "true"; the refusal message is fixed
		// in code, not from config.
		if (p.getGameMode() != GameMode.SURVIVAL && plugin.getConfig().getString("mod-mode.must-be-in-survival").equals("true")) {
			chat.sendMessage(p, "&cYou must be in Survival to use this command.");
			return true;
		}
		HashMap<UUID, ModData> modMode = plugin.getModModePlayers();
		if (modMode.containsKey(p.getUniqueId())) {
			// restore is called on the stored ModData before its entry is removed, since the entry
			// is the only reference to it here.
			modMode.get(p.getUniqueId()).restore();
			modMode.remove(p.getUniqueId());
			p.setGameMode(GameMode.SURVIVAL);
			plugin.unVanishPlayer(p);
			if (plugin.getConfig().getBoolean("mod-mode.global-messages")) {
				chat.sendMessageToStaff(plugin.getConfig().getString("mod-mode.disabled").replace("%STAFF%", p.getName()));
			}
			else {
				chat.sendMessage(p, plugin.getConfig().getString("mod-mode.disabled").replace("%STAFF%", p.getName()));
			}
			if (plugin.getConfig().getString("mod-mode.title.enabled").equals("true")) {
				String line1 = plugin.getConfig().getString("mod-mode.title.line-1").replace("%STATUS%", "&cDisabled");
				String line2 = plugin.getConfig().getString("mod-mode.title.line-2").replace("%STATUS%", "&cDisabled");
				chat.sendTitle(p, line1, line2);
			}
			/*
			 * Remove mod mode potion effects here..
			 */
			for (PotionEffect effects: p.getActivePotionEffects()) {
				p.removePotionEffect(effects.getType());
			}
			if (p.getGameMode() == GameMode.CREATIVE) {
				p.setAllowFlight(true);
				p.setFlying(true);
			}
		}
		else {
			// Creative is set before the player is filed in mod mode, where GameModeChange refuses a
			// change, and before items are placed. On disable it is switched back to survival.
			p.setGameMode(GameMode.CREATIVE);
			// The ModData is created before the inventory and armor are cleared below, and restore
			// is later called on this same object.
			modMode.put(p.getUniqueId(), new ModData(plugin, p));
			plugin.vanishPlayer(p);
			p.setAllowFlight(true);
			p.setFlying(true);
			p.setHealth(20.0);
			p.setFoodLevel(60);
			p.getInventory().clear();
			p.getInventory().setArmorContents(null);
			if (plugin.getConfig().getBoolean("mod-mode.global-messages")) {
				chat.sendMessageToStaff(plugin.getConfig().getString("mod-mode.enabled").replace("%STAFF%", p.getName()));
			}
			else {
				chat.sendMessage(p, plugin.getConfig().getString("mod-mode.enabled").replace("%STAFF%", p.getName()));
			}
			if (plugin.getConfig().getString("mod-mode.title.enabled").equals("true")) {
				String line1 = plugin.getConfig().getString("mod-mode.title.line-1").replace("%STATUS%", "&aEnabled");
				String line2 = plugin.getConfig().getString("mod-mode.title.line-2").replace("%STATUS%", "&aEnabled");
				chat.sendTitle(p, line1, line2);
			}
			if (plugin.getConfig().getString("staff-list-item.enabled").equals("true")) {
				SkullMeta meta = (SkullMeta) plugin.getStaffList().getItemMeta();
				meta.setOwner(p.getName());
				plugin.getStaffList().setItemMeta(meta);
			}
			// Each tool is placed only when its "<name>.enabled" setting equals the text "true",
			// at the slot from "<name>.slot"; if two tools share a slot, the one placed later
			// overwrites the earlier one.
			if (plugin.getConfig().getString("vanishOn.enabled").equals("true")) {
				p.getInventory().setItem(plugin.getConfig().getInt("vanishOn.slot"), plugin.getVanishOn());
			}
			if (plugin.getConfig().getString("freeze-item.enabled").equals("true")) {
				p.getInventory().setItem(plugin.getConfig().getInt("freeze-item.slot"), plugin.getFreeze());
			}
			if (plugin.getConfig().getString("random-tp-item.enabled").equals("true")) {
				p.getInventory().setItem(plugin.getConfig().getInt("random-tp-item.slot"), plugin.getRandomTeleport());
			}
			if (plugin.getConfig().getString("staff-list-item.enabled").equals("true")) {
				SkullMeta meta = (SkullMeta) plugin.getStaffList().getItemMeta();
				meta.setOwner(p.getName());
				plugin.getStaffList().setItemMeta(meta);
				p.getInventory().setItem(plugin.getConfig().getInt("staff-list-item.slot"), plugin.getStaffList());
			}
			if (plugin.getConfig().getString("xray-item.enabled").equals("true")) {
				p.getInventory().setItem(plugin.getConfig().getInt("xray-item.slot"), plugin.getXray());
			}
			if (plugin.getConfig().getString("examine-item.enabled").equals("true")) {
				p.getInventory().setItem(plugin.getConfig().getInt("examine-item.slot"), plugin.getExamine());
			}
			if (plugin.getConfig().getString("cps-item.enabled").equals("true")) {
				p.getInventory().setItem(plugin.getConfig().getInt("cps-item.slot"), plugin.getCps());
			}
			if (plugin.getConfig().getString("worldeditWand-item.enabled").equals("true")) {
				p.getInventory().setItem(plugin.getConfig().getInt("worldeditWand-item.slot"), plugin.getWorldeditWand());
			}
			if (plugin.getConfig().getString("compass-item.enabled").equals("true")) {
				p.getInventory().setItem(plugin.getConfig().getInt("compass-item.slot"), plugin.getCompass());
			}
			// Entries take the form NAME:level, e.g. "SPEED:2" gives type SPEED with amplifier 1,
			// shown as level II. The 1000000000-tick duration lasts until disable removes all
			// effects. An entry without a colon or with a non-numeric level throws before later
			// entries apply.
			List<String> potionEffects = plugin.getConfig().getStringList("mod-mode.potion-effects");
			for (String value: potionEffects) {
				String type = value.split(":")[0];
				int level = Integer.parseInt(value.split(":")[1]) - 1; //Subtract 1 or it will add n + 1 levels.
				p.addPotionEffect(new PotionEffect(PotionEffectType.getByName(type), 1000000000, level));
			}
		}
		return true;
	}
}
