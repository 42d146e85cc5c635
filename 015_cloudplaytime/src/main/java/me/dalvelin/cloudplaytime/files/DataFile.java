package me.dalvelin.cloudplaytime.files;

import java.io.File;

import me.dalvelin.cloudplaytime.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The players' data file, data.yml in the plugin's folder, kept loaded between a reload and a
 * save.
 */
public class DataFile {

    private static DataFile dataFile;

    public static DataFile getConfig() {
        if (dataFile == null) dataFile = new DataFile();
        return dataFile;
    }

    private File file;
    private FileConfiguration data;

    /**
     * Copies the bundled data.yml when none exists yet, then loads it.
     */
    public void saveDefaultConfig() {
        file = new File(Main.getInstance().getDataFolder(), "data.yml");
        if (!file.exists()) {
            Main.getInstance().saveResource("data.yml", false);
        }
        reload();
    }

    public void reload() {
        data = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getData() {
        return data;
    }

    public void save() {
        try {
            data.save(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
