/*
 * Loads, creates, reloads and saves the plugin's four YAML-backed stores, named "config",
 * "messages", "data" and "locations", through DataManager, and hands their File and
 * FileConfiguration objects to the rest of the plugin. init must run before anything else, because
 * reload, the getters and the other classes all read the fields it fills in. writeToLogsFile
 * appends lines to logs.txt when the config allows it. update adds any missing default entries to
 * config and messages, saves and reloads those two, and reports the elapsed time to the sender.
 */
package me.dalvelin.cloudcrates.utils.data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashMap;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.other.ChatUtils;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class FileUtils {
	
	/**
	 * Each File/FileConfiguration pair comes from one DataManager entry: cFile and configFile from
	 * "config", mFile and messageFile from "messages", dFile and dataFile from "data", lFile and
	 * locationsFile from "locations". All of them are null until init runs.
	 */
	private File cFile;
	private FileConfiguration configFile;
	private File mFile;
	private FileConfiguration messageFile;
	private File dFile;
	private FileConfiguration dataFile;
	private File lFile;
	private FileConfiguration locationsFile;
	
	/**
	 * Fetches both objects for each of the four names once and keeps them in the fields, then
	 * calls reload so every store goes through createConfig and reloadConfig right away.
	 */
	public void init() {
		cFile = DataManager.getInstance().getFile("config");
		configFile = DataManager.getInstance().getConfig("config");
		mFile = DataManager.getInstance().getFile("messages");
		messageFile = DataManager.getInstance().getConfig("messages");
		dFile = DataManager.getInstance().getFile("data");
		dataFile = DataManager.getInstance().getConfig("data");
		lFile = DataManager.getInstance().getFile("locations");
		locationsFile = DataManager.getInstance().getConfig("locations");
		reload();
	}
	
	/**
	 * Uses the references that init stored, so calling it before init passes nulls to DataManager.
	 * For each store it calls createConfig before reloadConfig.
	 */
	public void reload() {
		DataManager.getInstance().createConfig(cFile, "config");
		DataManager.getInstance().reloadConfig(configFile, cFile);
		DataManager.getInstance().createConfig(mFile, "messages");
		DataManager.getInstance().reloadConfig(messageFile, mFile);
		DataManager.getInstance().createConfig(dFile, "data");
		DataManager.getInstance().reloadConfig(dataFile, dFile);
		DataManager.getInstance().createConfig(lFile, "locations");
		DataManager.getInstance().reloadConfig(locationsFile, lFile);
	}
	
	public FileConfiguration getConfigFile() {
		return configFile;
	}
	
	public File getCFile() {
		return cFile;
	}
	
	public FileConfiguration getMessagesFile() {
		return messageFile;
	}
	
	public File getMFile() {
		return mFile;
	}
	
	public FileConfiguration getDataFile() {
		return dataFile;
	}
	
	public File getDFile() {
		return dFile;
	}
	
	public FileConfiguration getLocationsFile() {
		return locationsFile;
	}
	
	public File getLFile() {
		return lFile;
	}
	
	// Append a line to the logs.txt file when crate logging is enabled in the config
	public void writeToLogsFile(String line) {
        // A config with no Log-Crates key counts as enabled, because true is the fallback, so
        // logging is only off when the key is explicitly false.
        if(getConfigFile().getBoolean("Log-Crates", true)) {
            // logs.txt sits directly in the plugin's data folder, next to the YAML stores.
            String fileName = Main.getInstance().getDataFolder() + File.separator + "logs.txt";
            PrintWriter printWriter = null;
            File file = new File(fileName);
            try {
                // If file does not exists, then create it
                if (!file.exists()) {
                    file.createNewFile();
                }
                // The true flag opens the stream in append mode, so earlier lines are kept and
                // each call adds exactly one line ending with the platform line separator.
                printWriter = new PrintWriter(new FileOutputStream(fileName, true));
                printWriter.write(line + System.lineSeparator());
            } catch (IOException ioex) {
                // A failure is only printed to the console. The caller is not told, and the line
                // is lost.
                ioex.printStackTrace();
            } finally {
                // Close the writer regardless of what happens...
                if (printWriter != null) {
                    printWriter.flush();
                    printWriter.close();
                }
            }
        }
    }
	
	/**
	 * Fills in missing defaults without touching values that already exist, because every write is
	 * guarded by a contains check. A second run therefore adds nothing. Any exception, including
	 * one from a missing section, is caught at the end, and the sender gets the failure text
	 * instead of the success message.
	 */
	public void update(CommandSender sender) {
		long start = System.currentTimeMillis();
    	try {
    		
    		// The whole Config-Updated message block is added only when the section is entirely
    		// absent. It is what the sender receives at the end of a successful run.
    		if(!getMessagesFile().contains("Config-Updated")) {
    			getMessagesFile().set("Config-Updated.Sound-Enabled", true);
    			getMessagesFile().set("Config-Updated.Sound", "ENTITY_PLAYER_LEVELUP");
    			getMessagesFile().set("Config-Updated.Message", Arrays.asList("&3&l[!] &3You &bhave successfully updated your configs. &7(&f%ms%&7ms)"));
    		}
    			
    		// If the config's path does not have the following...
    		if(!(getConfigFile().contains("Crate-Rerolling.Access-Permission")))
    			getConfigFile().set("Crate-Rerolling.Access-Permission", "crates.reroll");
    		// If the config's path does not have the following...
    		if(!(getConfigFile().contains("Crate-Rerolling.Title")))
    			getConfigFile().set("Crate-Rerolling.Title", "Want to reroll?");
    		// If the config's path does not have the following...
    		if(!(getConfigFile().contains("Crate-Rerolling.Size")))
    			getConfigFile().set("Crate-Rerolling.Size", 54);
    		// If the config's path does not have the following...
    		if(!(getConfigFile().contains("Crate-Rerolling.Border"))) {
    			// The guard checks only the parent Border path, so an existing Border section that
    			// lacks some of these children is left incomplete. The Accept, Deny and
    			// No-Permission blocks follow the same rule.
    			getConfigFile().set("Crate-Rerolling.Border.Fill", true);
    			getConfigFile().set("Crate-Rerolling.Border.Material", "STAINED_GLASS_PANE");
    			getConfigFile().set("Crate-Rerolling.Border.Data", 15);
    			getConfigFile().set("Crate-Rerolling.Border.Name", " ");
    			getConfigFile().set("Crate-Rerolling.Border.Lore", Arrays.asList(" "));
    		}
    		// If the config's path does not have the following...
    		if(!(getConfigFile().contains("Crate-Rerolling.Accept"))) {
    			getConfigFile().set("Crate-Rerolling.Accept.Slot", 12);
    			getConfigFile().set("Crate-Rerolling.Accept.Material", "STAINED_GLASS_PANE");
    			getConfigFile().set("Crate-Rerolling.Accept.Data", 5);
    			getConfigFile().set("Crate-Rerolling.Accept.Name", "&2&l[!] &aAccept Reward(s) &7(Click)");
    			getConfigFile().set("Crate-Rerolling.Accept.Lore", Arrays.asList("&7&o\"Accept your reward(s) from your crate.\""));
    		}
    		// If the config's path does not have the following...
    		if(!(getConfigFile().contains("Crate-Rerolling.Deny"))) {
    			getConfigFile().set("Crate-Rerolling.Deny.Slot", 14);
    			getConfigFile().set("Crate-Rerolling.Deny.Material", "STAINED_GLASS_PANE");
    			getConfigFile().set("Crate-Rerolling.Deny.Data", 14);
    			getConfigFile().set("Crate-Rerolling.Deny.Name", "&4&l[!] &cDeny Reward(s) &7(Click)");
    			getConfigFile().set("Crate-Rerolling.Deny.Lore", Arrays.asList("&7&o\"Deny your reward(s) from your crate and reroll.\""));
    		}
    		// If the config's path does not have the following...
    		if(!(getConfigFile().contains("Crate-Rerolling.No-Permission"))) {
    			getConfigFile().set("Crate-Rerolling.No-Permission.Material", "BARRIER");
    			getConfigFile().set("Crate-Rerolling.No-Permission.Data", 0);
    			getConfigFile().set("Crate-Rerolling.No-Permission.Name", "&c&lNO PERMISSION");
    			getConfigFile().set("Crate-Rerolling.No-Permission.Lore", Arrays.asList("&7&o\"You dont have permission to reroll this crate.\""));
    		}

    		// If the config's path does not have the following...
    		for(String crate:getConfigFile().getConfigurationSection("Crates").getKeys(false)) {
    			if(!(getConfigFile().contains("Crates." + crate + ".Settings.Reroll")))
    				getConfigFile().set("Crates." + crate + ".Settings.Reroll", true);
    		}
    		
    		// If the config's path does not have the following...
    		for(String crate:getConfigFile().getConfigurationSection("Crates").getKeys(false)) {
    			// Hologram defaults are added per crate only when its Hologram-Settings section is
    			// missing. The first line embeds the crate key, so crate "Vote" gets "&e&lVote
    			// Crate &7[Tier I]".
    			if(!(getConfigFile().contains("Crates." + crate + ".Hologram-Settings"))) {
    				getConfigFile().set("Crates." + crate + ".Hologram-Settings.Enabled", false);
    				getConfigFile().set("Crates." + crate + ".Hologram-Settings.Y-Increase", 2.2);
    				getConfigFile().set("Crates." + crate + ".Hologram-Settings.Lines", Arrays.asList("&e&l" + crate + " Crate &7[Tier I]", "&7&o\"Click to preview and open available crates!\"", "", "\"%reward%", "%item%"));
    			}
    		}
    		
    		// Save all files and reload the updated configurations.
    		DataManager.getInstance().saveConfig(getConfigFile(), getCFile());
    		DataManager.getInstance().saveConfig(getMessagesFile(), getMFile());
    		DataManager.getInstance().reloadConfig(getConfigFile(), getCFile());
    		DataManager.getInstance().reloadConfig(getMessagesFile(), getMFile());
    		// Determine how long it took to update the plugin's configurations
        	long end = System.currentTimeMillis();
        	// Send the sender a message saying how many milliseconds the update took
        	HashMap<String, String> placeholders = new HashMap<String, String>();
        	// The elapsed time is measured from the start of the method to just after the reloads,
        	// so a run starting at 1000 and ending at 1042 replaces %ms% with "42".
        	placeholders.put("%ms%", String.valueOf((end - start)));
        	ChatUtils.sendMessage(getMessagesFile(), sender, "Config-Updated", placeholders);
    	} catch(Exception e) {
    		// The exception text goes to both the console and the sender, so a failed update is
    		// still reported to the person who ran it.
    		e.printStackTrace();
    		sender.sendMessage("Config update failed: " + e);
    	}
	}
	
}
