package gg.welrefen.reboot.utils;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Keeps the reboot data file, data.yml in the plugin's folder.
 */
public class SettingsManager {

    private static final SettingsManager instance = new SettingsManager();
    private Plugin plugin;
    private File rebootFile;
    private FileConfiguration rebootData;

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return instance;
    }

    public void setup(Plugin plugin) {
        this.plugin = plugin;
        rebootFile = new File(plugin.getDataFolder(), "data.yml");
        rebootData = YamlConfiguration.loadConfiguration(rebootFile);
    }

    public FileConfiguration getRebootData() {
        return rebootData;
    }

    public void saveRebootData() {
        try {
            rebootData.save(rebootFile);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save " + rebootFile, e);
        }
    }

}
