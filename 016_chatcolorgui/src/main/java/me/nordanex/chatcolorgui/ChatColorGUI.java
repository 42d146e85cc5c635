package me.nordanex.chatcolorgui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.nordanex.chatcolorgui.cmds.CMDChatColor;
import me.nordanex.chatcolorgui.utils.Chat;
import me.nordanex.chatcolorgui.utils.ColorInventory;
import me.nordanex.chatcolorgui.utils.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class. The static instance is only set in onEnable, so getInstance returns null
 * until the plugin has been enabled.
 */
public class ChatColorGUI extends JavaPlugin implements Listener {
    // Private instance for the plugin.
    private static ChatColorGUI plugin;
    // Public instances for the plugin.
    public Chat chat;
    public ColorInventory chatColorGUI;
    public FileConfiguration dataConfig;
    public File dataFile;
    // Pre-defined internal config options list.
    public ArrayList<String> colorOptions;
    public ArrayList<String> rainbowColors;

    /**
     * Returns the plugin instance.
     *
     * @return Plugin instance
     */
    public static ChatColorGUI getInstance() {
        return plugin;
    }

    @Override
    public void onEnable() {
        // Set plugin instance
        plugin = this;
        // Set data instances for config files.
        dataFile = new File(getDataFolder(), "data.yml");
        // Set instances for the plugin classes.
        chat = new Chat(this);
        // The Chat helper is built first because ColorInventory is handed it here.
        chatColorGUI = new ColorInventory(this, chat);
        // Checking for PlaceholderAPI to add support.
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            chat.sendConsoleMessage("&a[x] PlaceholderAPI found, continuing setup..");
            // Placeholders are registered only when PlaceholderAPI is already enabled at startup;
            // otherwise this plugin runs without them.
            new Placeholder(this).register();
        }
        // Setting up configuration.
        loadConfig();
        // Setting up internal config options.
        loadChatOptions();
        // Both lists are rebuilt as new ArrayList objects on every call, so a reference taken
        // earlier keeps pointing at the old list.
        loadRainbowColors();
        // Register commands with command executor.
        getCommand("chatcolor").setExecutor(new CMDChatColor(this));
        // Plugin startup message.
        chat.sendConsoleMessage("&a[x] ChatColorGUI v" + this.getDescription().getVersion() + " has enabled.");
    }

    @Override
    public void onDisable() {
        // Plugin shutdown message.
        chat.sendConsoleMessage("&c[x] ChatColorGUI v" + this.getDescription().getVersion() + " has disabled.");
    }

    /**
     * Loads the configuration.
     */
    public void loadConfig() {
        // Load all chat config options.
        getConfig().options().copyDefaults(true);
        // saveDefaultConfig leaves an existing config.yml untouched; it only writes the bundled
        // file when none exists.
        saveDefaultConfig();
        // Save the default data file if it doesn't exist yet.
        if (!dataFile.exists()) {
            // Passing false means an existing data.yml is never overwritten; the bundled copy is
            // written only on first run.
            saveResource("data.yml", false);
        }
        // Load the data file.
        dataConfig = YamlConfiguration.loadConfiguration(dataFile);
    }

    /**
     * Loads the main configuration options.
     */
    public void loadChatOptions() {
        // Loading all color options.
        this.colorOptions = new ArrayList<>();
        // Codes are kept in insertion order and duplicates are not filtered out.
        this.colorOptions.add("&4");
        this.colorOptions.add("&c");
        this.colorOptions.add("&6");
        this.colorOptions.add("&e");
        this.colorOptions.add("&2");
        this.colorOptions.add("&a");
        this.colorOptions.add("&1");
        this.colorOptions.add("&9");
        this.colorOptions.add("&3");
        this.colorOptions.add("&b");
        this.colorOptions.add("&5");
        this.colorOptions.add("&d");
        this.colorOptions.add("&f");
        this.colorOptions.add("&7");
    }

    /**
     * Loads the rainbow color options.
     */
    public void loadRainbowColors() {
        // Loading all rainbow color options.
        this.rainbowColors = new ArrayList<>();
        // Order matters because rainbow() cycles through these seven codes per character, so the
        // eighth character gets &c again.
        this.rainbowColors.add("&c");
        this.rainbowColors.add("&6");
        this.rainbowColors.add("&e");
        this.rainbowColors.add("&a");
        this.rainbowColors.add("&b");
        this.rainbowColors.add("&5");
        this.rainbowColors.add("&d");
    }

    /**
     * Returns the list of color options.
     *
     * @return Color options list
     */
    public ArrayList<String> getColorOptions() {
        // Returns the live list, not a copy, so changes made by callers affect every later read.
        return this.colorOptions;
    }

    /**
     * Returns the list of rainbow color options.
     *
     * @return Rainbow color options list
     */
    public ArrayList<String> getRainbowColors() {
        return this.rainbowColors;
    }

    /**
     * Returns the configuration file.
     *
     * @return Configuration file
     */
    public FileConfiguration getConfiguration() {
        return getConfig();
    }

    /**
     * The saving function for the data file.
     */
    public void saveDataFile() {
        try {
            this.dataConfig.save(plugin.dataFile);
            YamlConfiguration.loadConfiguration(plugin.dataFile);
        } catch (IOException error) {
            // The error is only printed, not rethrown, so callers carry on with an in-memory state
            // that was not written to disk.
            error.printStackTrace();
        }
    }

    /**
     * Resets a players chat color code.
     *
     * @param p Player
     */
    public void resetPlayerChatColor(Player p) {
        // Setting the UUID section to null removes both the color name and the code at once.
        this.dataConfig.set("player-chat-colors." + p.getUniqueId(), null);
        plugin.saveDataFile();
    }

    /**
     * Sets the players current chat color.
     *
     * @param p         Player
     * @param colorCode Chat color
     * @param colorName Chat color name
     */
    public void setPlayerChatColor(Player p, String colorCode, String colorName) {
        this.dataConfig.set("player-chat-colors." + p.getUniqueId() + ".color", colorName);
        this.dataConfig.set("player-chat-colors." + p.getUniqueId() + ".code", colorCode);
        plugin.saveDataFile();
    }

    /**
     * Sets the players current chat format.
     *
     * @param p         Player
     * @param colorCode Chat color
     */
    public void setPlayerChatFormat(Player p, String colorCode) {
        String colorOption = this.dataConfig.getString("player-chat-colors." + p.getUniqueId() + ".code");
        if (colorOption != null) {
            // Appends without checking for duplicates, so "&c" plus "&l" gives "&c&l", and adding
            // "&l" again gives "&c&l&l".
            this.dataConfig.set("player-chat-colors." + p.getUniqueId() + ".code", colorOption + colorCode);
        } else {
            this.dataConfig.set("player-chat-colors." + p.getUniqueId() + ".code", colorCode);
        }
        plugin.saveDataFile();
    }

    /**
     * Removes the players current chat format.
     *
     * @param p         Player
     * @param colorCode Chat color
     */
    public void removePlayerChatFormat(Player p, String colorCode) {
        String colorOption = this.dataConfig.getString("player-chat-colors." + p.getUniqueId() + ".code");
        if (colorOption != null) {
            // replace removes every occurrence, so removing "&l" from "&c&l&l" leaves "&c". The
            // stored color name is left unchanged.
            this.dataConfig.set("player-chat-colors." + p.getUniqueId() + ".code", colorOption.replace(colorCode, ""));
        } else {
            // With no stored code the whole entry is cleared. The file is then saved twice, once
            // inside the reset and once below.
            resetPlayerChatColor(p);
        }
        plugin.saveDataFile();
    }

    /**
     * Returns the players current chat color.
     *
     * @param p Player
     *
     * @return Chat color value
     */
    public String getPlayerChatColor(Player p) {
        // Never returns null; a player with no stored code gets an empty string.
        String colorCode = this.dataConfig.getString("player-chat-colors." + p.getUniqueId() + ".code");
        if (colorCode == null) {
            return "";
        }
        return colorCode;
    }

    /**
     * Returns the players current chat color name.
     *
     * @param p Player
     *
     * @return Chat color name
     */
    public String getPlayerChatColorName(Player p) {
        // Never returns null; a player with no stored name gets an empty string.
        String colorName = this.dataConfig.getString("player-chat-colors." + p.getUniqueId() + ".color");
        if (colorName == null) {
            return "";
        }
        return colorName;
    }
}
