/*
 * Lazily creates one shared instance that files are read and written through. The create and get
 * methods copy a bundled .yml resource into the plugin data folder when the target file is absent.
 * getConfig parses a file into a new configuration object on each call, so separate calls do not
 * share changes. saveConfig and reloadConfig write an existing object to disk or refresh it from
 * disk.
 */
package me.dalvelin.cloudcrates.utils.data;

import java.io.File;
import java.io.IOException;

import me.dalvelin.cloudcrates.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataManager extends YamlConfiguration {

	private static DataManager config;

	public static DataManager getInstance() {
		if (config == null) {
			config = new DataManager();
		}
		return config;
	}

	/**
	 * Returns true only when the resource was copied. It returns false when the file already
	 * exists or the copy throws. The copy goes to the resource path under the data folder, not to
	 * configFile itself.
	 */
	public boolean createConfig(File configFile, String folder, String file) {
		try {
			if (configFile.exists()) {
				return false;
			} else {
				Main.getInstance().saveResource(folder + "/" + file + ".yml", false);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean createConfig(File configFile, String file) {
		try {
			if (configFile.exists()) {
				return false;
			} else {
				Main.getInstance().saveResource(file + ".yml", false);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the File whether or not it exists afterward. A missing file is first copied from the
	 * bundled resource.
	 */
	public File getFile(String folder, String file) {
		File configFile = new File(Main.getInstance().getDataFolder() + File.separator + folder, file + ".yml");
		if (!configFile.exists()) {
			Main.getInstance().saveResource(folder + "/" + file + ".yml", false);
		}
		return configFile;
	}
	
	public File getFile(String file) {
		File configFile = new File(Main.getInstance().getDataFolder(), file + ".yml");
		if (!configFile.exists()) {
			Main.getInstance().saveResource(file + ".yml", false);
		}
		return configFile;
	}

	public FileConfiguration getConfig(String folder, String file) {
		File configFile = new File(Main.getInstance().getDataFolder() + File.separator + folder, file + ".yml");
		FileConfiguration configs = YamlConfiguration.loadConfiguration(configFile);
		return configs;
	}
	
	public FileConfiguration getConfig(String file){
		File configFile = new File(Main.getInstance().getDataFolder(), file + ".yml");
		FileConfiguration configs = YamlConfiguration.loadConfiguration(configFile);
		return configs;
	}

	/**
	 * An IOException is printed and true is still returned, so the result does not show whether
	 * writing succeeded.
	 */
	public boolean saveConfig(FileConfiguration file, File configFile) {
		try {
			file.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Reloads the given object in place, so other holders of that object see the new values.
	 */
	public boolean reloadConfig(FileConfiguration file, File configFile) {
		try {
			file.load(configFile);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
