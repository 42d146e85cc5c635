/*
 * Bootstraps the crate plugin: onEnable builds the managers in a fixed order, registers the crates
 * command, its tab completion and three listeners, then starts timed work. Key data is saved on a
 * repeating timer and again in onDisable. Crate locations load on a delayed task, and
 * PlaceholderAPI support is switched on only when that plugin is enabled. On shutdown, rewards are
 * torn down, keys are saved, open plugin menus are closed and holograms are destroyed.
 */
package me.dalvelin.cloudcrates;

import me.dalvelin.cloudcrates.commands.CratesCMD;
import me.dalvelin.cloudcrates.commands.CratesTabCompletion;
import me.dalvelin.cloudcrates.events.CrateCloseEvent;
import me.dalvelin.cloudcrates.events.CrateGUIClickEvent;
import me.dalvelin.cloudcrates.events.CratePlaceInteractEvent;
import me.dalvelin.cloudcrates.hooks.CrateHolograms;
import me.dalvelin.cloudcrates.hooks.Metrics;
import me.dalvelin.cloudcrates.hooks.PlaceholderAPIHook;
import me.dalvelin.cloudcrates.spinning.SpinningUtils;
import me.dalvelin.cloudcrates.utils.data.CrateLocations;
import me.dalvelin.cloudcrates.utils.data.FileUtils;
import me.dalvelin.cloudcrates.utils.data.KeysData;
import me.dalvelin.cloudcrates.utils.other.CratesConverter;
import me.dalvelin.cloudcrates.utils.other.InventoryManager;
import me.dalvelin.cloudcrates.utils.other.ItemManager;
import me.dalvelin.cloudcrates.utils.other.RewardManager;
import me.dalvelin.cloudcrates.utils.support.NBTEditor;
import me.dalvelin.cloudcrates.utils.support.ReflectionUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Console sender used for every load and unload status message, with '&' colour codes
     * translated first.
     */
    public ConsoleCommandSender console = Bukkit.getConsoleSender();
    /**
     * Static handle to the running plugin; it is null until onEnable assigns it.
     */
    public static Main instance;

    public FileUtils fileUtils;
    public ItemManager itemManager;
    public RewardManager rewardManager;
    public InventoryManager inventoryManager;
    public KeysData keysData;
    public CrateLocations crateLocations;
    public SpinningUtils spinningUtils;
    public CratesConverter converter;

    public static Main getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Assigned before any manager is constructed, so getInstance() returns this plugin for the
        // rest of setup.
        instance = this;

        console.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3&l[!] &3CloudCrates &bhas begun loading."));

        new ReflectionUtils();
        fileUtils = new FileUtils();
        fileUtils.init();
        itemManager = new ItemManager();
        rewardManager = new RewardManager();
        rewardManager.init();
        new CrateHolograms();
        keysData = new KeysData();
        keysData.init();
        inventoryManager = new InventoryManager();
        inventoryManager.init();
        spinningUtils = new SpinningUtils();
        crateLocations = new CrateLocations();

        getCommand("crates").setExecutor(new CratesCMD());
        getCommand("crates").setTabCompleter(new CratesTabCompletion());

        getServer().getPluginManager().registerEvents(new CrateGUIClickEvent(), this);
        getServer().getPluginManager().registerEvents(new CrateCloseEvent(), this);
        getServer().getPluginManager().registerEvents(new CratePlaceInteractEvent(), this);

        console.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3&l[!] &3CloudCrates &bhas finished loading."));
        startAutoSave();

        if (getServer().getPluginManager().isPluginEnabled("CustomCrates")) {
            converter = new CratesConverter(this);
        }

        // crateLocations.init() waits 100 ticks, about five seconds at the normal 20 ticks per
        // second, before it runs on the main thread.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            @Override
            public void run() {
                crateLocations.init();
            }
        }, 100L);

        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            console.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aFound PlaceholderAPI. Adding support."));
            // The hook is always created; the flag tells it whether PlaceholderAPI was found.
            new PlaceholderAPIHook(true);
        } else {
            console.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPlaceholderAPI not found."));
            new PlaceholderAPIHook(false);
        }

        new Metrics(this, 9130);
    }

    @Override
    public void onDisable() {
        console.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3&l[!] &3CloudCrates &bis being disabled."));
        rewardManager.destroy();
        // Keys are saved before the open-inventory sweep, so the last balances are written even if
        // closing a menu fails.
        keysData.save();

        // Any open top inventory whose slot 0 item carries a "CloudCrates" NBT string is treated
        // as a plugin menu and closed; views with no top inventory or an empty first slot are
        // skipped.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getOpenInventory() == null) {
                continue;
            }
            if (player.getOpenInventory().getTopInventory() == null) {
                continue;
            }
            if (player.getOpenInventory().getTopInventory().getItem(0) == null) {
                continue;
            }
            ItemStack item = player.getOpenInventory().getTopInventory().getItem(0);
            if (NBTEditor.getString(item, "CloudCrates") != null) {
                player.closeInventory();
            }
        }

        CrateHolograms.getInstance().destroy();
        console.sendMessage(ChatColor.translateAlternateColorCodes('&', "&3&l[!] &3CloudCrates &bhas been disabled."));
    }

    private void startAutoSave() {
        // First save runs with no delay, then repeats every 20 times the configured seconds; for
        // example, 300 gives a period of 6000 ticks.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                keysData.save();
            }
        }, 0L, 20L * getAutoSaveTimer());
    }

    /**
     * Reads the save interval in seconds from "Auto-Save-Keys". Bukkit's getInt gives 0 for a
     * missing key, so the 300 fallback is used only when reading throws.
     */
    private Integer getAutoSaveTimer() {
        try {
            String path = "Auto-Save-Keys";
            return fileUtils.getConfigFile().getInt(path);
        } catch(Exception e) {
            e.printStackTrace();
            return 300;
        }
    }
}
