/*
 * Starts crate openings from the plugin configuration. getSpinType reads a crate's type string and
 * getByName turns it into a CrateTypes value. The player's ANIMATION setting then decides between
 * that animated style and a no-animation style. initiateCrate adds key handling: it needs at least
 * one key, and it takes one away and plays the start sound only after the spin has started. The
 * config field is fetched once, when the object is built, while getRerollStatus fetches the config
 * again on each call.
 */
package me.dalvelin.cloudcrates.spinning;

import java.util.HashMap;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.api.CrateSpinningAPI;
import me.dalvelin.cloudcrates.utils.data.SettingsData;
import me.dalvelin.cloudcrates.utils.data.enums.SettingType;
import me.dalvelin.cloudcrates.utils.info.SoundAreas;
import me.dalvelin.cloudcrates.utils.other.ChatUtils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SpinningUtils {

	String PATH = "Spinning-Inventory";
	FileConfiguration config = Main.getInstance().fileUtils.getConfigFile();

	public String getSpinningTitle(String crate) {
		try {
			// If the Title entry is missing, getString returns null and replace throws, which
			// switches to the built-in title in the catch block.
			String title = ChatUtils.getColor(config.getString(PATH + ".Title").replace("%crate%", crate));
			// Length is counted after colour translation, so colour codes count toward the
			// 32-character limit. A 40-character title keeps its first 29 characters plus "...",
			// which makes exactly 32.
			if (title.length() > 32) {
				title = title.substring(0, 29) + "...";
			}
			return title;
		} catch (Exception e) {
			e.printStackTrace();
			String title = ChatUtils.getColor("&lSpinning: &8&n" + crate + "&r");
			if (title.length() > 32) {
				title = title.substring(0, 29) + "...";
			}
			return title;
		}
	}

	/**
	 * The match ignores case and the first match in declaration order wins. An unknown or null
	 * name gives HORIZONTAL.
	 */
	public CrateTypes getByName(String name) {
		for (CrateTypes type : CrateTypes.values()) {
			if (type.getName().equalsIgnoreCase(name))
				return type;
		}
		return CrateTypes.HORIZONTAL;
	}

	public boolean getRerollStatus(String crate) {
		try {
			boolean bool = Main.getInstance().fileUtils.getConfigFile().getBoolean("Crates."+crate+".Settings.Reroll", false);
			return bool;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Maps an amount to a delay value. Up to 20 gives 2. Above that, each band of two adds a step:
	 * 25 falls in 25–26 and gives 7. Anything above 40 gives 16.
	 */
	public Long delay(Integer amount) {
		if (amount <= 20) {
			return 2L;
		} else if (amount > 20 && amount <= 22) {
			return 4L;
		} else if (amount > 22 && amount <= 24) {
			return 5L;
		} else if (amount > 24 && amount <= 26) {
			return 7L;
		} else if (amount > 26 && amount <= 28) {
			return 8L;
		} else if (amount > 28 && amount <= 30) {
			return 9L;
		} else if (amount > 30 && amount <= 32) {
			return 10L;
		} else if (amount > 32 && amount <= 34) {
			return 11L;
		} else if (amount > 34 && amount <= 36) {
			return 12L;
		} else if (amount > 36 && amount <= 38) {
			return 14L;
		} else if (amount > 38 && amount <= 40) {
			return 15L;
		} else {
			return 16L;
		}
	}

	public HashMap<String, String> getSpinNBTTags(String crate){
		HashMap<String, String> tags = new HashMap<String, String>();
		tags.put("CloudCrates", "true");
		tags.put("Spinning", "true");
		tags.put("Closable", "false");
		tags.put("Crate", crate);
		return tags;
	}

	/**
	 * When checkPlayer returns false for ANIMATION, the configured style is used with the caller's
	 * reroll flag. Otherwise a no-animation style is used, the monthly one only for a "monthly"
	 * type, and reroll is forced off. The result is true unless the new CrateSpinning marks itself
	 * cancelled. Any exception gives false.
	 */
	public boolean startCrate(Player player, String crate, boolean reroll) {
		try {
			String type = getSpinType(crate);
			if (!SettingsData.getInstance().checkPlayer(player, SettingType.ANIMATION)) {
				player.closeInventory();
				return !new CrateSpinning(player, getByName(type), crate, reroll).cancelled;
			} else {
				if ("monthly".equalsIgnoreCase(type)) {
					return !new CrateSpinning(player, CrateTypes.NO_ANIMATION_MONTHLY, crate, false).cancelled;
				} else {
					return !new CrateSpinning(player, CrateTypes.NO_ANIMATION, crate, false).cancelled;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Follows the same style choice as startCrate, but passes the caller's rewards and returns
	 * true whenever construction does not throw, whether or not the spin is cancelled.
	 */
	public boolean startCrateViaAPI(Player player, String crate, boolean reroll, RandomCollection<ItemStack> rewards) {
		try {
			String type = getSpinType(crate);
			if (!SettingsData.getInstance().checkPlayer(player, SettingType.ANIMATION)) {
				player.closeInventory();
				new CrateSpinningAPI(player, getByName(type), crate, reroll, rewards);
				return true;
			} else {
				if ("monthly".equalsIgnoreCase(type)) {
					new CrateSpinningAPI(player, CrateTypes.NO_ANIMATION_MONTHLY, crate, false,  rewards);
					return true;
				} else {
					new CrateSpinningAPI(player, CrateTypes.NO_ANIMATION, crate, false,  rewards);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A missing Type entry returns null from getString, not "Horizontal". getByName then maps that
	 * null to HORIZONTAL.
	 */
	public String getSpinType(String crate) {
		try {
			String path = "Crates."+crate+".Settings." + "Type";
			return config.getString(path);
		} catch (Exception e) {
			e.printStackTrace();
			return "Horizontal";
		}
	}

	/**
	 * The key count is read again from the file and reduced by one only after startCrate reports
	 * success, so a failed or cancelled start keeps the key.
	 */
	public boolean initiateCrate(Player player, String crate, boolean reroll) {
		if (Main.getInstance().keysData.getPlayerKeys(player.getUniqueId(), crate) > 0) {
			if (Main.getInstance().spinningUtils.startCrate(player, crate, reroll)) {
				Main.getInstance().keysData.setPlayerCrate(player.getUniqueId(), crate, Main.getInstance().keysData.getKeyFromFile(player.getUniqueId(), crate)-1);
				ChatUtils.playSound(player, ChatUtils.getSound(config, SoundAreas.STARTING_CRATE.getName()));
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same as the three-argument version, but takes the reroll flag from the crate's Reroll
	 * setting, which defaults to false.
	 */
	public boolean initiateCrate(Player player, String crate) {
		boolean reroll = getRerollStatus(crate);
		if (Main.getInstance().keysData.getPlayerKeys(player.getUniqueId(), crate) > 0) {
			if (Main.getInstance().spinningUtils.startCrate(player, crate, reroll)) {
				Main.getInstance().keysData.setPlayerCrate(player.getUniqueId(), crate, Main.getInstance().keysData.getKeyFromFile(player.getUniqueId(), crate)-1);
				ChatUtils.playSound(player, ChatUtils.getSound(config, SoundAreas.STARTING_CRATE.getName()));
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
}
