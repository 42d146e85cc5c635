/*
 * Serves as the plugin's entry point and holds the shared state for every command and listener it
 * wires up. onEnable checks for PlaceholderAPI and copies any bundled YAML files that are missing.
 * It then registers commands and listeners, builds the configurable mod-mode items and starts a
 * repeating vanish action bar, in that order. Commands and listeners receive this instance and
 * reach its maps, sets, item stacks and YAML configs through the getters, which return the fields
 * themselves. onDisable undoes mod mode and vanish for online players and wipes the stored reports
 * and requests.
 */
package me.NordaNex.ModeratorPlus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.Commands.AdminChat;
import me.NordaNex.ModeratorPlus.Commands.AntiCurse;
import me.NordaNex.ModeratorPlus.Commands.CPS;
import me.NordaNex.ModeratorPlus.Commands.Chat;
import me.NordaNex.ModeratorPlus.Commands.Examine;
import me.NordaNex.ModeratorPlus.Commands.Freeze;
import me.NordaNex.ModeratorPlus.Commands.FreezeList;
import me.NordaNex.ModeratorPlus.Commands.FreezeLogs;
import me.NordaNex.ModeratorPlus.Commands.Mod;
import me.NordaNex.ModeratorPlus.Commands.Ping;
import me.NordaNex.ModeratorPlus.Commands.RandomTeleport;
import me.NordaNex.ModeratorPlus.Commands.Report;
import me.NordaNex.ModeratorPlus.Commands.Reports;
import me.NordaNex.ModeratorPlus.Commands.Request;
import me.NordaNex.ModeratorPlus.Commands.Requests;
import me.NordaNex.ModeratorPlus.Commands.StaffChat;
import me.NordaNex.ModeratorPlus.Commands.StaffList;
import me.NordaNex.ModeratorPlus.Commands.Support;
import me.NordaNex.ModeratorPlus.Commands.Vanish;
import me.NordaNex.ModeratorPlus.Commands.Xray;
import me.NordaNex.ModeratorPlus.Listeners.BlockBreak;
import me.NordaNex.ModeratorPlus.Listeners.BlockPlace;
import me.NordaNex.ModeratorPlus.Listeners.EntityDamage;
import me.NordaNex.ModeratorPlus.Listeners.EntityDamageByEntity;
import me.NordaNex.ModeratorPlus.Listeners.FoodLevelChange;
import me.NordaNex.ModeratorPlus.Listeners.GameModeChange;
import me.NordaNex.ModeratorPlus.Listeners.InventoryClick;
import me.NordaNex.ModeratorPlus.Listeners.InventoryClose;
import me.NordaNex.ModeratorPlus.Listeners.PlayerChat;
import me.NordaNex.ModeratorPlus.Listeners.PlayerCommand;
import me.NordaNex.ModeratorPlus.Listeners.PlayerDropItem;
import me.NordaNex.ModeratorPlus.Listeners.PlayerInteract;
import me.NordaNex.ModeratorPlus.Listeners.PlayerInteractEntity;
import me.NordaNex.ModeratorPlus.Listeners.PlayerJoin;
import me.NordaNex.ModeratorPlus.Listeners.PlayerMove;
import me.NordaNex.ModeratorPlus.Listeners.PlayerPickupItem;
import me.NordaNex.ModeratorPlus.Listeners.PlayerQuit;
import me.NordaNex.ModeratorPlus.Listeners.WorldSwitch;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;
import me.NordaNex.ModeratorPlus.Utils.Placeholder;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ModeratorPlus extends JavaPlugin implements Listener {

    /**
     * Built while the plugin object is constructed, before onEnable, and reused for console, chat
     * and action-bar output.
     */
    private ChatUtils chat = new ChatUtils(this); // Initializing message provider

    /**
     * Keyed by player UUID; each value holds the state captured on entering mod mode, which
     * onDisable restores before the map is cleared.
     */
    private HashMap<UUID, ModData> modMode = new HashMap<>(); // List of players in mod mode
    /**
     * A list, so vanishing the same player twice stores the UUID twice; onDisable walks this list
     * to show players again, while getVanishList hands out the separate vanished set.
     */
    private ArrayList<UUID> vanishList = new ArrayList<>(); // List of players who are vanished.
    /**
     * Hash sets compare by equals(), so a lookup matches any equal UUID instance.
     */
    private Set<UUID> staffChatList = new HashSet<>(); // List of availible staff chat users
    private Set<UUID> staffChatToggledList = new HashSet<>(); // List of staff who currently toggled staff chat
    private Set<UUID> adminChatList = new HashSet<>(); // List of availible admin chat users
    private Set<UUID> adminChatToggledList = new HashSet<>(); // List of admins who currently toggled admin chat
    private HashMap<UUID, Integer> helpCooldown = new HashMap<>(); // Help command cooldown
    private HashMap<UUID, Integer> reportCooldown = new HashMap<>(); // Report system cooldown
    private HashMap<UUID, Integer> cpsTest = new HashMap<>(); // CPS test cooldown
    private HashMap<UUID, Integer> slowChat = new HashMap<>(); // Slow chat cooldown
    /**
     * Filled and emptied together with vanishList; this set is what the action-bar task iterates
     * and what getVanishList returns.
     */
    private Set<UUID> vanished = new HashSet<>(); // Used for loading player vanish
    private HashSet<Block> diamonds = new HashSet<>(); // Used for Xray
    /**
     * Paths sit in the plugin's data folder; when a file is absent, loadConfiguration gives an
     * empty config until onEnable copies the bundled file and reloads.
     */
    private File dataFile = new File(this.getDataFolder(), "data.yml"); // Initializing FreezeData file
    /**
     * Loaded at construction, and reloaded in onEnable after a missing bundled file is copied.
     */
    private FileConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataFile); // Loading its config
    private File reportsFile = new File(this.getDataFolder(), "reports.yml"); // Initalizing reports file
    /**
     * Same pattern as the data file: loaded once here, and replaced in onEnable only when the file
     * had to be copied from the jar.
     */
    private FileConfiguration reportsConfig = YamlConfiguration.loadConfiguration(reportsFile); // Loading its config
    private File requestsFile = new File(this.getDataFolder(), "requests.yml");
    private FileConfiguration requestsConfig = YamlConfiguration.loadConfiguration(requestsFile);

    /**
     * The chat mute and slow flags are runtime-only; onEnable resets both to false and nothing
     * here persists them.
     */
    private boolean isChatMuted;
    /**
     * Set in registerDependencies from whether a plugin named Factions is loaded at that moment.
     */
    private boolean isFactionsEnabled;
    private boolean isChatSlowed;

    // Important item stacks
    private ItemStack vanishOn;
    /**
     * Each mod-mode item stays null until registerModItems builds it from config during onEnable.
     */
    private ItemStack vanishOff;
    private ItemStack freeze;
    private ItemStack randomTeleport;
    private ItemStack staffList;
    private ItemStack xray;
    private ItemStack examine;
    private ItemStack cps;
    private ItemStack worldeditWand;
    private ItemStack compass;

    /**
     * Read once when the plugin object is constructed; this class never reassigns it, so later
     * edits to the list in config are not picked up here.
     */
    private List<String> blacklistedWords = this.getConfig().getStringList("anti-curse.blacklisted-words");

    @Override
    public void onEnable() {
        // Registering plugin dependencies, disabling the plugin if PlaceholderAPI is missing
        registerDependencies();
        // registerDependencies may have just disabled the plugin; returning here keeps files,
        // commands, listeners and the timer from being set up.
        if (!isEnabled()) {
            return;
        }
        // Setting up config files
        if (!dataFile.exists()) {
            // saveResource copies the bundled file, and the config is reloaded because the field
            // was loaded while the file did not exist.
            saveResource("data.yml", false);
            dataConfig = YamlConfiguration.loadConfiguration(dataFile);
        }
    	if(!reportsFile.exists()) {
    		saveResource("reports.yml", false);
    		reportsConfig = YamlConfiguration.loadConfiguration(reportsFile);
        }
        if(!requestsFile.exists()) {
            saveResource("requests.yml", false);
            requestsConfig = YamlConfiguration.loadConfiguration(requestsFile);
        }
        // copyDefaults merges bundled default keys into the in-memory config, and
        // saveDefaultConfig writes config.yml only when it is absent, so an existing file keeps
        // its contents on disk.
        this.getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        // Setting default boolean values
        isChatMuted = false;
        isChatSlowed = false;

        // Setting items, listeners, and commands
        registerCommands();
        registerListeners();
        // Built after the defaults merge above, so a key absent from config.yml reads the bundled
        // default value.
        registerModItems();
        // Registering the vanish action bar
        registerVanishActionBar();
        
        // Initializing plugin console message
        chat.sendConsoleMessage("-------------------------------");
        chat.sendConsoleMessage("§b§lModeratorPlus");
        chat.sendConsoleMessage("    §7Author: ExampleDev");
        chat.sendConsoleMessage("    §7Version: " + this.getDescription().getVersion());
        chat.sendConsoleMessage("    §7Description: Custom Staff Plugin");
        chat.sendConsoleMessage("-------------------------------");
    }

    @Override
    public void onDisable() {
    	// Restore every mod in modmode
    	for (ModData staff : modMode.values()) {
    		// Runs before modMode is cleared below; each snapshot puts the moderator's saved items
    		// and position back according to the restore-on-leave settings.
    		staff.restore();
    	}
    	
        // Show all vanished players
        for (UUID uuid : vanishList) {
            for (Player onlinePlayers : Bukkit.getOnlinePlayers()) {
                // A vanished UUID whose player is offline is skipped, because getPlayer returns
                // null for it.
                if(Bukkit.getPlayer(uuid) == null) {
                    continue;
                }
                onlinePlayers.showPlayer((Bukkit.getPlayer(uuid)));
            }
        }
        // Clearing the HashMaps and the reports and requests files
        modMode.clear();
        vanishList.clear();
        staffChatList.clear();
        staffChatToggledList.clear();
        // Setting the reports and requests sections to null and saving them means neither file
        // carries entries into the next start.
        reportsConfig.set("reports", null);
        requestsConfig.set("requests", null);
        saveReportsConfig();
        saveRequestsConfig();
    }

    /*
     * Builds an item stack with a colored name, optional lore and optional glow
     */
    public ItemStack createItem(Material m, int amount, int setShort, String itemName, List<String> lore, String glowing) {
        ItemStack itemStack = new ItemStack(m, amount, (short)setShort);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemName));
        if (glowing.equals("true")) {
            itemMeta.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1, true);
        }
        itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        if (lore != null) {
            List<String> loreList = new ArrayList<>();
            for (String loreLine : lore) {
                loreList.add(ChatColor.translateAlternateColorCodes('&', loreLine));
            }
            itemMeta.setLore(loreList);
        }
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }


    /*
     * Formats a cooldown given in seconds as minutes and seconds
     */
    public String getCooldown(int cooldown) {
        int minutes = cooldown/60, seconds = cooldown%60;
        String time = (minutes + "m and " + seconds + "s");
        if(seconds == 0) {
            time = minutes + "m";
        }
        if(minutes == 0) {
            time = seconds + "s";
        }
        if(minutes == 1 && seconds == 0) {
            time = minutes + "m";
        }
        if(minutes == 1 && seconds > 0) {
            time = minutes + "m and " + seconds + "s";
        }
        return time;
    }

    /*
     * Checks whether the player is listed as frozen in the data file
     */
    public boolean isFrozen(Player p) {
        // Reads the frozen-players list from the in-memory data config on every call and matches
        // the player's UUID in string form; a missing list reads as empty, so the result is false.
        List<String> list = dataConfig.getStringList("frozen-players");
        return list.contains(p.getUniqueId().toString());
    }

    /*
     * This is the easiest way to vanish/unvanish a player
     * simply use vanishPlayer(playerToHide) and unVanishPlayer(playerToUnhide)
     */
    public void vanishPlayer(Player p) {
        if(p == null) {
            return;
        }
        vanishList.add(p.getUniqueId());
        vanished.add(p.getUniqueId());
        for (Player onlinePlayers : Bukkit.getOnlinePlayers()) {
            // Only players without moderatorplus.staff lose sight of the vanished player, and
            // staff keep seeing them. Players who come online later are not covered by this loop.
            if(!onlinePlayers.hasPermission("moderatorplus.staff")) {
                onlinePlayers.hidePlayer((p));
            }
        }
    }
    /**
     * Shows the player to every online player without a permission check, the reverse of the hide
     * loop in vanishPlayer; null is ignored.
     */
    public void unVanishPlayer(Player p) {
        if(p == null) {
            return;
        }
        vanishList.remove(p.getUniqueId());
        vanished.remove(p.getUniqueId());
        for (Player onlinePlayers : Bukkit.getOnlinePlayers()) {
            onlinePlayers.showPlayer(p);
        }
    }

    // Initialize dependencies
    private void registerDependencies() {
        PluginManager pm = Bukkit.getPluginManager();
        // Register PlaceholderAPI or disable the plugin
        if(pm.getPlugin("PlaceholderAPI") == null) {
            chat.sendConsoleMessage("&c[*] ModeratorPlus has been disabled due to no PlaceholderAPI found.");
            pm.disablePlugin(this);
        } else {
            new Placeholder(this).register();
            chat.sendConsoleMessage("&a[*] Successfully loaded plugin dependencies.");
        }
        // Evaluated even when the plugin was just disabled; it only records whether the Factions
        // plugin is present.
        isFactionsEnabled = pm.getPlugin("Factions") != null;

    }


    // Initialize plugin commands
    private void registerCommands() {
        // Each name must be declared in the plugin description: getCommand returns null for
        // undeclared names, and calling setExecutor on null would throw.
        this.getCommand("mod").setExecutor(new Mod(this));
        this.getCommand("chat").setExecutor(new Chat(this));
        this.getCommand("ping").setExecutor(new Ping(this));
        this.getCommand("stafflist").setExecutor(new StaffList(this));
        this.getCommand("freeze").setExecutor(new Freeze(this));
        this.getCommand("request").setExecutor(new Request(this));
        this.getCommand("report").setExecutor(new Report(this));
        this.getCommand("examine").setExecutor(new Examine(this));
        this.getCommand("staffchat").setExecutor(new StaffChat(this));
        this.getCommand("adminchat").setExecutor(new AdminChat(this));
        this.getCommand("freezelist").setExecutor(new FreezeList(this));
        this.getCommand("randomteleport").setExecutor(new RandomTeleport(this));
        this.getCommand("cps").setExecutor(new CPS(this));
        this.getCommand("vanish").setExecutor(new Vanish(this));
        this.getCommand("anticurse").setExecutor(new AntiCurse(this));
        this.getCommand("xray").setExecutor(new Xray(this));
        this.getCommand("reports").setExecutor(new Reports(this));
        this.getCommand("requests").setExecutor(new Requests(this));
        this.getCommand("support").setExecutor(new Support(this));
        this.getCommand("freezelogs").setExecutor(new FreezeLogs(this));
        // The count reported is the number of commands declared in the plugin description, not a
        // count of the executors set above.
        chat.sendConsoleMessage("&a[*] Successfully loaded " + this.getDescription().getCommands().size() + " command(s).");
    }

    private void registerListeners() {
        // Each listener gets this instance for shared state, and all are registered under this
        // plugin, so Bukkit unregisters them when it is disabled.
        this.getServer().getPluginManager().registerEvents(new BlockBreak(this), this);
        this.getServer().getPluginManager().registerEvents(new BlockPlace(this), this);
        this.getServer().getPluginManager().registerEvents(new EntityDamage(this), this);
        this.getServer().getPluginManager().registerEvents(new EntityDamageByEntity(this), this);
        this.getServer().getPluginManager().registerEvents(new FoodLevelChange(this), this);
        this.getServer().getPluginManager().registerEvents(new GameModeChange(this), this);
        this.getServer().getPluginManager().registerEvents(new InventoryClick(this), this);
        this.getServer().getPluginManager().registerEvents(new InventoryClose(this), this);
        this.getServer().getPluginManager().registerEvents(new PlayerChat(this), this);
        this.getServer().getPluginManager().registerEvents(new PlayerCommand(this), this);
        this.getServer().getPluginManager().registerEvents(new PlayerDropItem(this), this);
        this.getServer().getPluginManager().registerEvents(new PlayerInteract(this), this);
        this.getServer().getPluginManager().registerEvents(new PlayerInteractEntity(this), this);
        this.getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
        this.getServer().getPluginManager().registerEvents(new PlayerMove(this), this);
        this.getServer().getPluginManager().registerEvents(new PlayerPickupItem(this), this);
        this.getServer().getPluginManager().registerEvents(new PlayerQuit(this), this);
        this.getServer().getPluginManager().registerEvents(new WorldSwitch(this), this);
        chat.sendConsoleMessage("&a[*] Successfully loaded plugin listeners.");
    }

    // Initializing mod items.
    public void registerModItems() {
        // Each item reads one config section with the keys material, data, name, lore and glowing,
        // always with an amount of 1. Material.getMaterial matches the exact enum name, so a
        // misspelt material gives null. Calling this again rebuilds every stack from the current
        // config.
        vanishOn = createItem(Material.getMaterial(this.getConfig().getString("vanishOn.material")), 1, this.getConfig().getInt("vanishOn.data"), this.getConfig().getString("vanishOn.name"), this.getConfig().getStringList("vanishOn.lore"), this.getConfig().getString("vanishOn.glowing"));
        vanishOff = createItem(Material.getMaterial(this.getConfig().getString("vanishOff.material")), 1, this.getConfig().getInt("vanishOff.data"), this.getConfig().getString("vanishOff.name"), this.getConfig().getStringList("vanishOff.lore"), this.getConfig().getString("vanishOff.glowing"));
        freeze = createItem(Material.getMaterial(this.getConfig().getString("freeze-item.material")), 1, this.getConfig().getInt("freeze-item.data"), this.getConfig().getString("freeze-item.name"), this.getConfig().getStringList("freeze-item.lore"), this.getConfig().getString("freeze-item.glowing"));
        randomTeleport = createItem(Material.getMaterial(this.getConfig().getString("random-tp-item.material")), 1, this.getConfig().getInt("random-tp-item.data"), this.getConfig().getString("random-tp-item.name"), this.getConfig().getStringList("random-tp-item.lore"), this.getConfig().getString("random-tp-item.glowing"));
        staffList = createItem(Material.getMaterial(this.getConfig().getString("staff-list-item.material")), 1, this.getConfig().getInt("staff-list-item.data"), this.getConfig().getString("staff-list-item.name"), this.getConfig().getStringList("staff-list-item.lore"), this.getConfig().getString("staff-list-item.glowing"));
        xray = createItem(Material.getMaterial(this.getConfig().getString("xray-item.material")), 1, this.getConfig().getInt("xray-item.data"), this.getConfig().getString("xray-item.name"), this.getConfig().getStringList("xray-item.lore"), this.getConfig().getString("xray-item.glowing"));
        examine = createItem(Material.getMaterial(this.getConfig().getString("examine-item.material")), 1, this.getConfig().getInt("examine-item.data"), this.getConfig().getString("examine-item.name"), this.getConfig().getStringList("examine-item.lore"), this.getConfig().getString("examine-item.glowing"));
        cps = createItem(Material.getMaterial(this.getConfig().getString("cps-item.material")), 1, this.getConfig().getInt("cps-item.data"), this.getConfig().getString("cps-item.name"), this.getConfig().getStringList("cps-item.lore"), this.getConfig().getString("cps-item.glowing"));
        worldeditWand = createItem(Material.getMaterial(this.getConfig().getString("worldeditWand-item.material")), 1, this.getConfig().getInt("worldeditWand-item.data"), this.getConfig().getString("worldeditWand-item.name"), this.getConfig().getStringList("worldeditWand-item.lore"), this.getConfig().getString("worldeditWand-item.glowing"));
        compass = createItem(Material.getMaterial(this.getConfig().getString("compass-item.material")), 1, this.getConfig().getInt("compass-item.data"), this.getConfig().getString("compass-item.name"), this.getConfig().getStringList("compass-item.lore"), this.getConfig().getString("compass-item.glowing"));
    }

    private void registerVanishActionBar() {
        // The flag is read as a string and compared with "false", so any other value, such as
        // "true" or "no", leaves the action bar on.
        if (this.getConfig().getString("mod-mode.vanish-action-bar.enabled").equals("false")) {
            return;
        }
        // First run after 20 ticks (about 1 s), then every 40 ticks (about 2 s), on the main
        // thread.
        new BukkitRunnable() {
            // Send action bars with an interval of 40 ticks
            @Override
            public void run() {
                // The message is read from config again on each run, and it goes to every UUID in
                // the vanished set, which vanishPlayer and unVanishPlayer keep current.
                vanished.forEach(p -> chat.sendActionText(p, getConfig().getString("mod-mode.vanish-action-bar.message")));
            }
        }.runTaskTimer(this, 20L, 40L);
    }

    // Getters and setters

    public HashMap<UUID, ModData> getModModePlayers() {
        // Returns the live map, so callers add and remove mod-mode entries on it directly.
        return modMode;
    }

    public Set<UUID> getVanishList() {
        // Returns the vanished set, which the action-bar task uses, rather than the vanishList
        // that onDisable walks.
        return vanished;
    }

    public ChatUtils getChat() {
        return chat;
    }

    public File getDataFile() {
        return dataFile;
    }

    public FileConfiguration getDataConfig() {
        // This class offers no save for this config; changes reach disk only when written to
        // getDataFile.
        return dataConfig;
    }

    public boolean isChatMuted() {
        return isChatMuted;
    }

    public void setChatMuted(boolean chatMuted) {
        isChatMuted = chatMuted;
    }

    public ItemStack getVanishOn() {
        return vanishOn;
    }

    public ItemStack getVanishOff() {
        return vanishOff;
    }

    public ItemStack getFreeze() {
        return freeze;
    }

    public ItemStack getRandomTeleport() {
        return randomTeleport;
    }

    public ItemStack getStaffList() {
        return staffList;
    }

    public ItemStack getXray() {
        return xray;
    }

    public ItemStack getExamine() {
        return examine;
    }

    public ItemStack getCps() {
        return cps;
    }

    public ItemStack getWorldeditWand() {
        return worldeditWand;
    }

    public ItemStack getCompass() {
        return compass;
    }

    public HashMap<UUID, Integer> getHelpCooldown() {
        // Each cooldown map holds an Integer per player UUID; this class only creates and returns
        // them, so their counting and units are set by the code that uses them.
        return helpCooldown;
    }

    public HashMap<UUID, Integer> getReportCooldown() {
        return reportCooldown;
    }

    public HashMap<UUID, Integer> getCpsTest() {
        return cpsTest;
    }

    public HashMap<UUID, Integer> getSlowChat() {
        return slowChat;
    }

    public Set<UUID> getStaffChatList() {
        return staffChatList;
    }

    public HashSet<Block> getDiamonds() {
        return diamonds;
    }

    public Set<UUID> getStaffChatToggledList() {
        return staffChatToggledList;
    }

    public Set<UUID> getAdminChatList() {
        return adminChatList;
    }

    public Set<UUID> getAdminChatToggledList() {
        return adminChatToggledList;
    }

    public boolean isFactionsEnabled() {
        return isFactionsEnabled;
    }

    public boolean isChatSlowed() {
        return isChatSlowed;
    }

    public void setChatSlowed(boolean statement) {
        isChatSlowed = statement;
    }

    public List<String> getBlacklistedWords() {
        return blacklistedWords;
    }

    public FileConfiguration getReportsConfig() {
		return reportsConfig;
    }
    
    public void saveReportsConfig() {
        try {
            // An IOException is printed and swallowed; the in-memory config keeps its contents and
            // callers get no signal of the failure.
            reportsConfig.save(reportsFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getRequestsConfig() {
        return requestsConfig;
    }

    public void saveRequestsConfig() {
        try {
            // Same handling as saveReportsConfig: a failed write is only printed.
            requestsConfig.save(requestsFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
