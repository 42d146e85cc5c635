/*
 * Keeps per-player on/off flags for SettingType values in memory, through one shared instance, and
 * keeps each player's "Settings" GUI in step. addPlayer stores a flag, removePlayer deletes it,
 * and checkPlayer reads it, treating a missing flag as off. The swapBooleans methods flip a flag,
 * firing a cancellable Pre event before the change and a Post event after it. changeBooleans sets
 * a flag directly with no events. Nothing is persisted: destroy wipes all flags.
 */
package me.dalvelin.cloudcrates.utils.data;

import java.util.HashMap;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.api.events.PostSettingTypeChangeEvent;
import me.dalvelin.cloudcrates.api.events.PreSettingTypeChangeEvent;
import me.dalvelin.cloudcrates.utils.data.enums.SettingType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class SettingsData {
	
	/**
	 * Keyed by the Player object and then by SettingType.getName(). A player with no inner map, or
	 * a setting missing from it, reads as false.
	 */
	private HashMap<Player, HashMap<String, Boolean>> settings = new HashMap<Player, HashMap<String, Boolean>>();
	
	public static SettingsData instance;
	
	/**
	 * Created lazily on first call and shared afterwards. The public instance field can also be
	 * replaced directly.
	 */
	public static SettingsData getInstance() {
        if(instance == null)
            instance = new SettingsData();
        return instance;
    }
	
	/**
	 * Drops every player's flags. The return value is always true.
	 */
	public boolean destroy(){
		settings.clear();
		return true;
	}
	
	/**
	 * Refreshes the player's "Settings" GUI through inventoryManager. Any exception, for example
	 * when no such GUI exists, is swallowed without a message, so flag changes still succeed.
	 */
	public void updateInventory(Player player) {
		try {
			Inventory inventory = Main.getInstance().inventoryManager.getGUI(player, "Settings");
			Main.getInstance().inventoryManager.updateSettings(player, inventory);
		}catch(Exception e) {
			
		}
	}
	
	/**
	 * Sets the flag, reusing the player's existing map or creating one, then refreshes the GUI. It
	 * returns false only if something throws.
	 */
	public boolean addPlayer(Player player, SettingType setting, boolean bool) {
	    try {
	    	HashMap<String, Boolean> map;
			if (settings.containsKey(player)) {
			    map = settings.get(player);
			} else {
			    map = new HashMap<String, Boolean>();
			}
			map.put(setting.getName(), bool);
			settings.put(player, map);
			updateInventory(player);
			return true;
	    } catch(Exception e) {
	        e.printStackTrace();
	    }
	    return false;
	}
	
	/**
	 * Returns true only when the setting was present and removed. An unknown player or an absent
	 * setting gives false; for a known player without the setting the GUI is still refreshed.
	 */
	public boolean removePlayer(Player player, SettingType setting) {
	    try {
	    	if (settings.containsKey(player)) {
			    HashMap<String, Boolean> map = settings.get(player);
			    if(map.containsKey(setting.getName())) {
			    	map.remove(setting.getName());
			    	updateInventory(player);
			    	return true;
			    }
			    map = settings.get(player);
			    settings.put(player, map);
			    updateInventory(player);
			    return false;
			}
	    } catch(Exception e) {
	        e.printStackTrace();
	    }
	    return false;
	}
	
	/**
	 * A stored value is returned as it is, and a missing player or setting reads as false. A
	 * player who has never touched a setting therefore counts as off.
	 */
	public boolean checkPlayer(Player player, SettingType setting) {
	    try {
	    	if (settings.containsKey(player)) {
			    HashMap<String, Boolean> map = settings.get(player);
			    if(map.containsKey(setting.getName())) {
			    	return map.get(setting.getName());
			    }
			    return false;
			}
	    } catch(Exception e) {
	        e.printStackTrace();
	    }
	    return false;
	}
	
	/**
	 * Flips the current value: a setting reading true fires PreSettingTypeChangeEvent with false,
	 * and if nothing cancels it, stores false and fires PostSettingTypeChangeEvent with false. A
	 * missing setting reads as false, so its first swap turns it on.
	 */
	public boolean swapBooleans(Player player, SettingType setting) {
		PreSettingTypeChangeEvent preEvent;
		PostSettingTypeChangeEvent postEvent;
		if(checkPlayer(player, setting)) {
			preEvent = new PreSettingTypeChangeEvent(player, setting, false);
			Bukkit.getPluginManager().callEvent(preEvent);
			// A cancelled change still returns true, so callers cannot tell a cancelled swap from
			// a completed one. The flag and the GUI stay as they were.
			if (preEvent.isCancelled()) {
	        	return true;
	        }
			addPlayer(player, setting, false);
			postEvent = new PostSettingTypeChangeEvent(player, setting, false);
			Bukkit.getPluginManager().callEvent(postEvent);
		}else {
			preEvent = new PreSettingTypeChangeEvent(player, setting, true);
			Bukkit.getPluginManager().callEvent(preEvent);
			if (preEvent.isCancelled()) {
	        	return true;
	        }
			addPlayer(player, setting, true);
			postEvent = new PostSettingTypeChangeEvent(player, setting, true);
			Bukkit.getPluginManager().callEvent(postEvent);
		}
		updateInventory(player);
		return true;
	}
	
	/**
	 * Sets the flag directly, with no Pre or Post events, so listeners cannot cancel or observe
	 * the change.
	 */
	public boolean changeBooleans(Player player, SettingType setting, boolean status) {
		addPlayer(player, setting, status);
		updateInventory(player);
		return true;
	}
	
	/**
	 * Works like the two-argument swapBooleans, but the final refresh targets the given inventory
	 * instead of looking up the "Settings" GUI. addPlayer still refreshes that GUI along the way.
	 */
	public boolean swapBooleans(Player player, SettingType setting, Inventory inventory) {
		PreSettingTypeChangeEvent preEvent;
		PostSettingTypeChangeEvent postEvent;
		if(checkPlayer(player, setting)) {
			preEvent = new PreSettingTypeChangeEvent(player, setting, false);
			Bukkit.getPluginManager().callEvent(preEvent);
			if (preEvent.isCancelled()) {
	        	return true;
	        }
			addPlayer(player, setting, false);
			postEvent = new PostSettingTypeChangeEvent(player, setting, false);
			Bukkit.getPluginManager().callEvent(postEvent);
		}else {
			preEvent = new PreSettingTypeChangeEvent(player, setting, true);
			Bukkit.getPluginManager().callEvent(preEvent);
			if (preEvent.isCancelled()) {
	        	return true;
	        }
			addPlayer(player, setting, true);
			postEvent = new PostSettingTypeChangeEvent(player, setting, true);
			Bukkit.getPluginManager().callEvent(postEvent);
		}
		Main.getInstance().inventoryManager.updateSettings(player, inventory);
		return true;
	}

}
