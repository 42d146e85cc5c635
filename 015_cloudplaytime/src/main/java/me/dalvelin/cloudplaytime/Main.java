package me.dalvelin.cloudplaytime;

import java.util.logging.Level;

import me.dalvelin.cloudplaytime.api.MedievalPlaytimeAPI;
import me.dalvelin.cloudplaytime.cmds.TimePlayedCMD;
import me.dalvelin.cloudplaytime.cmds.TimePlayedTopCMD;
import me.dalvelin.cloudplaytime.files.DataFile;
import me.dalvelin.cloudplaytime.files.FileManager;
import me.dalvelin.cloudplaytime.utils.AntiAFK;
import me.dalvelin.cloudplaytime.utils.MessageUtils;
import me.dalvelin.cloudplaytime.utils.TopPlayerUtils;
import me.dalvelin.cloudplaytime.utils.data.PlayerUtils;
import me.dalvelin.cloudplaytime.utils.data.RewardUtils;
import me.dalvelin.cloudplaytime.utils.hooks.papi.MvDwPlaytimeHook;
import me.dalvelin.cloudplaytime.utils.hooks.papi.PlayTimePlaceholder;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Plugin entry point. It holds one shared instance of each helper, and the rest of the plugin
 * reaches these through getInstance().
 */
public class Main extends JavaPlugin {

    MedievalPlaytimeAPI api = new MedievalPlaytimeAPI();
    public MessageUtils messageUtils = new MessageUtils();
    public RewardUtils rewardUtils = new RewardUtils();
    public PlayerUtils playerUtils = new PlayerUtils();
    public TopPlayerUtils topPlayerUtils = new TopPlayerUtils();
    public AntiAFK antiAFK = new AntiAFK();

    public static Main instance;

    public static Main getInstance() {
        return instance;
    }

    //When the server starts the plugin...
    public void onEnable() {
        // This must be set first. Everything below, and any other class calling
        // Main.getInstance(), would otherwise get null.
        instance = this;
        // The config file is created before rewards and players are loaded, because those loads
        // run right after.
        FileManager.getInstance().createFile("config");

        DataFile.getConfig().saveDefaultConfig();
        rewardUtils.loadRewards();
        playerUtils.loadPlayers();
        antiAFK.init();

        //Register the anti-AFK listener
        this.getServer().getPluginManager().registerEvents(antiAFK, this);

        //Register our command executors
        getCommand("timeplayed").setExecutor(new TimePlayedCMD());
        getCommand("timeplayedtop").setExecutor(new TimePlayedTopCMD());

        //Every second, add playtime to each online player who isn't AFK
        BukkitScheduler scheduler = getServer().getScheduler();
        // A period of 20 ticks is one second at the normal tick rate, and a delay of 0 starts it
        // at once. Each run adds 1 to every online player who isn't AFK, so stored times count
        // seconds.
        scheduler.scheduleSyncRepeatingTask(this, new Runnable() {
            public void run() {
                for(Player player : Bukkit.getOnlinePlayers()) {
                    //If the player is not AFK, run the increase time function
                    if(!antiAFK.isAFK(player)) {
                        playerUtils.increaseTime(player, 1);
                    }
                }
            }
        }, 0L, 20L);

        //Register the placeholdersAPI hook
        if (!Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            getLogger().log(Level.INFO, "PlaceholdersAPI placeholders weren't registered.");
        } else {
            new PlayTimePlaceholder(this).register();
            getLogger().log(Level.INFO, "PlaceholderAPI placeholders have been registered");
        }

        //Register the mvdwplaceholderapi placeholders
        try {
            // The try block means any exception while hooking is logged like a missing plugin, and
            // enabling carries on.
            if(!Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
                getLogger().log(Level.INFO, "MVdWPlaceholderAPI placeholders weren't registered.");
            } else {
                new MvDwPlaytimeHook(this).register();
                getLogger().log(Level.INFO, "MVdWPlaceholderAPI placeholders have been registered");
            }
        } catch (Exception e) {
            getLogger().log(Level.INFO, "MVdWPlaceholderAPI placeholders weren't registered.");
        }

        /**
         * Starts our auto-save feature.
         */
        BukkitScheduler autoSave = getServer().getScheduler();
        // The period is in ticks, so 300 seconds becomes 20 * 300 = 6000 ticks. A delay of 0 means
        // the first save runs straight away.
        autoSave.scheduleSyncRepeatingTask(this, new Runnable() {
            public void run() {
                getLogger().info("We have autosaved Medieval Playtime.");
                playerUtils.savePlayers();
            }
        }, 0L, 20L * getAutoSaveTime());
    }

    //When the server disables our plugin, save all players
    public void onDisable() {
        // Saving here keeps the playtime gained since the last auto-save.
        playerUtils.savePlayers();
    }

    /**
     * Reads the auto-save interval in seconds from the config; if there is
     * an error loading the time, it will just default to 300 seconds.
     */
    public Integer getAutoSaveTime() {
        // 300 is returned if the key is missing, is not a number, or reading the config throws.
        // Any numeric value that reads without error is used as it is.
        try {
            return FileManager.getInstance().getConfig("config").getInt("Auto-Save-Timer", 300);
        } catch (Exception e) {
            return 300;
        }
    }
}
