/*
 * Keeps players' crate key counts in an in-memory map keyed by player UUID and then by crate name,
 * backed by the "Keys" section of the data store. init fills the map from
 * Keys.<uuid>.<crate>.Amount. save writes every cached count back at once, while setPlayerCrate
 * updates the map and saves the store on each call. Reads go through the map first and fall back
 * to the file, and the crate lists come from the Crates section of the main config.
 */
package me.dalvelin.cloudcrates.utils.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.other.ChatUtils;

import org.bukkit.configuration.file.FileConfiguration;

public class KeysData {

	/**
	 * Holds, for each UUID, a map of crate name to key amount. It is the source of truth for any
	 * player present in it, and both save and getPlayerKeys read from it first.
	 */
	private HashMap<UUID, HashMap<String, Integer>> keyData = new HashMap<UUID, HashMap<String, Integer>>();
	/**
	 * Read once, when the object is created, so FileUtils.init must already have run; otherwise
	 * this field is null and every file access throws.
	 */
	private FileConfiguration keyFile = Main.getInstance().fileUtils.getDataFile();

	/**
	 * Each child of Keys is parsed as a UUID. A malformed id makes UUID.fromString throw, so that
	 * one entry is skipped and logged to the console while the rest still load.
	 */
	public void init() {
		if(keyFile.contains("Keys") && keyFile.isConfigurationSection("Keys")) {
			for(String ids:keyFile.getConfigurationSection("Keys").getKeys(false)) {
				try {
					HashMap<String, Integer> keys = new HashMap<String, Integer>();
					UUID uuid = UUID.fromString(ids);
					for(String crate:keyFile.getConfigurationSection("Keys." + uuid.toString()).getKeys(false)) {
						keys.put(crate, getKeyFromFile(uuid, crate));
					}
					keyData.put(uuid, keys);
				} catch(Exception e) {
					Main.getInstance().console.sendMessage(ChatUtils.getColor("&4&l[!] &cFailed loading player data for UUID: " + ids));
				}
			}
		}
	}

	/**
	 * Rewrites every cached amount into the data store and saves it. With an empty map nothing is
	 * written and the store is not saved.
	 */
	public void save() {
		if(!keyData.isEmpty()) {
			for(UUID id : keyData.keySet()) {
				for(String crate : keyData.get(id).keySet()) {
					keyFile.set("Keys." + id.toString() + "." + crate + ".Amount", getPlayerKeys(id, crate));
				}
			}
			DataManager.getInstance().saveConfig(keyFile, Main.getInstance().fileUtils.getDFile());
		}
	}

	/**
	 * Returns the top-level crate names from the config's Crates section, in that section's key
	 * order. The list is empty when Crates is absent or not a section.
	 */
	public List<String> getCrates() {
		List<String> crates = new ArrayList<String>();
		if(Main.getInstance().fileUtils.getConfigFile().contains("Crates") && Main.getInstance().fileUtils.getConfigFile().isConfigurationSection("Crates")) {
			for(String crate:Main.getInstance().fileUtils.getConfigFile().getConfigurationSection("Crates").getKeys(false)) {
				crates.add(crate);
			}
			return crates;
		}
		return crates;
	}

	/**
	 * Same as getCrates but lowercased, so a crate key "Vote" appears as "vote".
	 */
	public List<String> getLowercaseCrates() {
		List<String> crates = new ArrayList<String>();
		if(Main.getInstance().fileUtils.getConfigFile().contains("Crates") && Main.getInstance().fileUtils.getConfigFile().isConfigurationSection("Crates")) {
			for(String crate:Main.getInstance().fileUtils.getConfigFile().getConfigurationSection("Crates").getKeys(false)) {
				crates.add(crate.toLowerCase());
			}
			return crates;
		}
		return crates;
	}

	/**
	 * Reads Amount straight from the data store, ignoring the cache. It returns 0 when the path is
	 * missing or the read throws.
	 */
	public Integer getKeyFromFile(UUID id, String crate) {
		try {
			String path = "Keys." + id.toString() + "." + crate + ".Amount";
			if(keyFile.contains(path)) {
				return keyFile.getInt(path);
			} else {
				return 0;
			}
		} catch(Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * A cached value wins; otherwise the file value is used. A player who was never loaded or set
	 * therefore still sees counts already saved on disk.
	 */
	public Integer getPlayerKeys(UUID id, String crate) {
		try {
			if(keyData.containsKey(id) && keyData.get(id).containsKey(crate)) {
				return keyData.get(id).get(crate);
			}
			return getKeyFromFile(id, crate);
		} catch(Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * For a cached player this returns the cached map itself, so changes to the result change the
	 * cache. For an unknown player it returns a fresh empty map that is not stored.
	 */
	public HashMap<String, Integer> listPlayerKeys(UUID id) {
		HashMap<String, Integer> data = new HashMap<String, Integer>();
		if(keyData.containsKey(id)) {
			return keyData.get(id);
		} else {
			return data;
		}
	}

	/**
	 * Writes the amount to both the cache and the data store and saves the store immediately,
	 * creating the player's inner map on first use. It returns false only if something throws.
	 */
	public boolean setPlayerCrate(UUID id, String crate, Integer amount) {
		try {
			if(keyData.containsKey(id)) {
				keyData.get(id).put(crate, amount);
				keyFile.set("Keys." + id.toString() + "." + crate + ".Amount", amount);
				DataManager.getInstance().saveConfig(keyFile, Main.getInstance().fileUtils.getDFile());
			} else {
				HashMap<String, Integer> data = new HashMap<String, Integer>();
				data.put(crate, amount);
				keyData.put(id, data);
				keyFile.set("Keys." + id.toString() + "." + crate + ".Amount", amount);
				DataManager.getInstance().saveConfig(keyFile, Main.getInstance().fileUtils.getDFile());
			}
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
