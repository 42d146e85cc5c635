/*
 * Locates and reads YAML files under the plugin's data folder, and copies bundled resources there
 * when a file is missing. Each method rebuilds its path from Main.getInstance().getDataFolder(),
 * optionally with one subfolder. The getConfig methods parse the file from disk on every call, so
 * two callers never share one in-memory copy. The only state kept between calls is the configFile
 * field, which createFolder and the folder variants of createFile and createOtherFile overwrite.
 */
package me.dalvelin.cloudplaytime.files;

import java.io.File;

import me.dalvelin.cloudplaytime.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

    /**
     * Created by getInstance on first use and reused after that.
     */
    public static FileManager instance;

    public static FileManager getInstance() {
        if (instance == null) instance = new FileManager();
        return instance;
    }

    File configFile;

    public void createFolder(String folder) {
        configFile = new File(Main.getInstance().getDataFolder() + File.separator + folder);
        if (!configFile.exists()) {
            configFile.mkdirs();
        }
    }

    /**
     * Parses folder/file.yml on every call. For example, getConfig("data", "players") reads
     * <dataFolder>/data/players.yml. Changes to the returned object stay in memory unless the
     * caller saves it.
     */
    public FileConfiguration getConfig(String folder, String file) {
        File configFile = new File(Main.getInstance().getDataFolder() + File.separator + folder, file + ".yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        return config;
    }

    /**
     * Same as the folder variant but looks straight in the data folder. MessageUtils and AntiAFK
     * read config.yml this way, so edits to the file show up on their next call without any
     * reload.
     */
    public FileConfiguration getConfig(String file) {
        File configFile = new File(Main.getInstance().getDataFolder(), file + ".yml");
        FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
        return config;
    }

    public void reloadConfig(String folder, String file) {
        try {
            File configFile = new File(Main.getInstance().getDataFolder() + File.separator + folder, file + ".yml");
            FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
            config.load(configFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadConfig(String file) {
        try {
            File configFile = new File(Main.getInstance().getDataFolder(), file + ".yml");
            FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
            config.load(configFile);
            // Every other read goes to the file; the plugin's own config, which holds the sound settings, is cached.
            if (file.equals("config")) Main.getInstance().reloadConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveConfig(String file) {
        try {
            File configFile = new File(Main.getInstance().getDataFolder(), file + ".yml");
            FileConfiguration config = YamlConfiguration.loadConfiguration(configFile);
            config.save(configFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the bundled resource folder/file.yml only when the target is missing. Passing false
     * to saveResource means it never overwrites. If saveResource throws, the mkdirs and
     * createNewFile steps are skipped and only the stack trace is printed. When the copy succeeds,
     * createNewFile finds the file already there and does nothing.
     */
    public void createFile(String folder, String file) {
        try {
            configFile = new File(Main.getInstance().getDataFolder() + File.separator + folder);
            File mainFile = new File(configFile, file + ".yml");
            if (!mainFile.exists()) {
                Main.getInstance().saveResource(folder + "/" + file + ".yml", false);
                configFile.mkdirs();
                mainFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createFile(String file) {
        try {
            File mainFile = new File(Main.getInstance().getDataFolder(), file + ".yml");
            if (!mainFile.exists()) {
                Main.getInstance().saveResource(file + ".yml", false);
                mainFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like createFile, but the name carries its own extension, for resources that are not .yml.
     */
    public void createOtherFile(String folder, String file) {
        try {
            configFile = new File(Main.getInstance().getDataFolder() + File.separator + folder);
            File mainFile = new File(configFile, file);
            if (!mainFile.exists()) {
                Main.getInstance().saveResource(folder + "/" + file, false);
                configFile.mkdirs();
                mainFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createOtherFile(String file) {
        try {
            File mainFile = new File(Main.getInstance().getDataFolder(), file);
            if (!mainFile.exists()) {
                Main.getInstance().saveResource(file, false);
                configFile.mkdirs();
                mainFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
