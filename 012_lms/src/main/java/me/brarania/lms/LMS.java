/*
 * Runs the server plugin that manages the LMS event and holds the state every other part reads and
 * changes through its getters: the joined and quit player name lists, the current phase, the spawn
 * point and the named timers. On enable it loads config.yml and three YAML data files first, then
 * builds SchedulerUtils, hooks into optional plugins, reads the spawn from config, registers the
 * listener and command, and clears the phase to null. On disable it stops timers and then strips
 * and returns players caught mid-event. Win totals in data.yml feed a top-three ranking that the
 * hologram placeholders show.
 */
package me.brarania.lms;

import com.gmail.filoghost.holographicdisplays.placeholder.Placeholder;
import com.gmail.filoghost.holographicdisplays.placeholder.PlaceholdersRegister;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import me.brarania.lms.utils.ChatUtils;
import me.brarania.lms.utils.PlaceholderUtils;
import me.brarania.lms.utils.SchedulerUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class LMS extends JavaPlugin implements Listener {

    /**
     * Built during field initialisation, before onEnable runs, so its constructor receives the
     * plugin before any config has been loaded.
     */
    private ChatUtils chat = new ChatUtils(this);
    public SchedulerUtils schedulerUtils;

    private State state;
    /**
     * Holds player names rather than UUIDs, and the getters hand out these same lists, so callers
     * change this state directly.
     */
    private ArrayList<String> lmsPlayers = new ArrayList<>();
    private ArrayList<String> lmsQuitPlayers = new ArrayList<>();
    private boolean combatTagEnabled;

    private Location spawnLocation;

    private File dataFile;
    private File itemsFile;
    private File scheduleFile;
    private FileConfiguration dataConfig;
    private FileConfiguration itemsConfig;
    private FileConfiguration scheduleConfig;

    private HashMap<String, Timer> timers = new HashMap<>();

    public void onEnable() {
        this.loadConfig();

        this.schedulerUtils = new SchedulerUtils(this);
        this.schedulerUtils.loadScheduledLMSEvents();

        this.loadDependencies();

        // Config stores block coordinates, and adding 0.5 to x and z stands the player in the
        // middle of the block, e.g. x 10 becomes 10.5. The world comes from Bukkit.getWorld, which
        // returns null for an unloaded world name.
        this.spawnLocation = new Location(Bukkit.getWorld(this.getConfig().getString("lms-spawn.world")),
                this.getConfig().getInt("lms-spawn.x") + 0.5,
                this.getConfig().getInt("lms-spawn.y"),
                this.getConfig().getInt("lms-spawn.z") + 0.5);

        new LMSEvents(this);
        this.getCommand("lms").setExecutor(new LMSCommand(this));

        // A null phase stands for no running event, which is distinct from all three enum values.
        this.setState(null);

        this.chat.sendConsoleMessage("&aLMS has enabled.");
    }

    public void onDisable() {
        this.chat.sendConsoleMessage("&cLMS has disabled");

        // Timers are stopped first so no scheduled event can start while players are being
        // returned.
        this.schedulerUtils.stopAllTimers();
        this.endLMSEventDueToRestart();
    }

    public void loadConfig() {
        this.getConfig().options().copyDefaults(true);
        this.saveDefaultConfig();

        this.dataFile = new File(this.getDataFolder(), "data.yml");

        // Each bundled default is copied only when the file is absent, so edited server copies
        // survive restarts.
        if (!this.dataFile.exists()) {
            this.saveResource("data.yml", false);
        }

        this.dataConfig = YamlConfiguration.loadConfiguration(this.dataFile);

        this.itemsFile = new File(this.getDataFolder(), "items.yml");

        if (!this.itemsFile.exists()) {
            this.saveResource("items.yml", false);
        }

        this.itemsConfig = YamlConfiguration.loadConfiguration(this.itemsFile);

        this.scheduleFile = new File(this.getDataFolder(), "schedule.yml");

        if (!this.scheduleFile.exists()) {
            this.saveResource("schedule.yml", false);
        }

        this.scheduleConfig = YamlConfiguration.loadConfiguration(this.scheduleFile);
    }

    public void loadDependencies() {
        PluginManager plugins = this.getServer().getPluginManager();

        // Checked once at enable, so a plugin loaded after this point is not seen.
        this.combatTagEnabled = plugins.getPlugin("CombatTagPlus") != null;

        if (plugins.getPlugin("Factions") != null) {
            new LMSFactionEvents(this);
        }

        if (plugins.getPlugin("PlaceholderAPI") != null) {
            new PlaceholderUtils(this).register();
            this.chat.sendConsoleMessage("&aPlaceholderAPI found, placeholders will register.");
        }

        if (plugins.getPlugin("HolographicDisplays") != null) {
            // The number is the refresh interval in seconds, so the next-event countdown updates
            // every second while the others update every ten.
            PlaceholdersRegister.register(new Placeholder(this, "{lms_next_time}", 1.0, () -> {
                if (this.schedulerUtils.getTimeUntilNextLMSEvent() == null) {
                    return "N/A";
                }
                return this.schedulerUtils.getTimeUntilNextLMSEvent();
            }));

            PlaceholdersRegister.register(new Placeholder(this, "{lms_players}", 10.0, () -> {
                if (this.lmsPlayers == null) {
                    return "N/A";
                }
                return String.valueOf(this.lmsPlayers.size());
            }));

            PlaceholdersRegister.register(new Placeholder(this, "{lms_top_1}", 10.0, () -> {
                // Each top placeholder calls getLMSTopResults twice per refresh, and each call
                // rebuilds the whole ranking from data.yml.
                if (this.getLMSTopResults(0) == null) {
                    return "N/A";
                }
                return this.getLMSTopResults(0);
            }));
            PlaceholdersRegister.register(new Placeholder(this, "{lms_top_2}", 10.0, () -> {
                if (this.getLMSTopResults(1) == null) {
                    return "N/A";
                }
                return this.getLMSTopResults(1);
            }));
            PlaceholdersRegister.register(new Placeholder(this, "{lms_top_3}", 10.0, () -> {
                if (this.getLMSTopResults(2) == null) {
                    return "N/A";
                }
                return this.getLMSTopResults(2);
            }));
        }
    }

    public ChatUtils getChat() {
        return chat;
    }

    public ArrayList<String> getLMSPlayers() {
        return lmsPlayers;
    }

    public ArrayList<String> getLMSQuitPlayers() {
        return lmsQuitPlayers;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * The stack is created with quantity 1 and then resized by setAmount; setShort becomes the
     * item's data value. Enchant entries use NAME:LEVEL, e.g. "DAMAGE_ALL:5" gives that
     * enchantment at level 5, and the unsafe add lets levels exceed normal limits. Unknown names
     * are skipped, but an entry without a colon or with a non-numeric level throws.
     */
    public ItemStack createItem(Material m, int amount, int setShort, String itemName, List<String> enchants) {
        ItemStack itemStack = new ItemStack(m, 1, (short) setShort);
        ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(this.chat.colorize(itemName));
        itemStack.setItemMeta(itemMeta);
        itemStack.setAmount(amount);

        if (enchants != null) {
            for (String e : enchants) {
                String type = e.split(":")[0];
                int level = Integer.parseInt(e.split(":")[1]);

                final Enchantment enchant = Enchantment.getByName(type);

                if (enchant != null) {
                    itemStack.addUnsafeEnchantment(enchant, level);
                }
            }
        }

        return itemStack;
    }

    public FileConfiguration getDataConfig() {
        return dataConfig;
    }

    public FileConfiguration getItemsConfig() {
        return itemsConfig;
    }

    public File getScheduleFile() {
        return scheduleFile;
    }

    public FileConfiguration getScheduleConfig() {
        return scheduleConfig;
    }

    public SchedulerUtils getSchedulerUtils() {
        return schedulerUtils;
    }

    public void saveDataFile() {
        try {
            // A failed write is only printed, not rethrown, so callers cannot tell the save
            // failed.
            this.dataConfig.save(this.dataFile);
            YamlConfiguration.loadConfiguration(this.dataFile);
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    public void saveItemsFile() {
        try {
            this.itemsConfig.save(this.itemsFile);
            YamlConfiguration.loadConfiguration(this.itemsFile);
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    public Location getSpawnLocation() {
        return this.spawnLocation;
    }

    /**
     * Memory keeps the exact location while config keeps whole blocks, so after a restart x 10.3
     * is read back as 10.5.
     */
    public void setSpawnLocation(Location loc) {
        this.spawnLocation = loc;
        this.getConfig().set("lms-spawn.world", loc.getWorld().getName());
        this.getConfig().set("lms-spawn.x", loc.getBlockX());
        this.getConfig().set("lms-spawn.y", loc.getBlockY());
        this.getConfig().set("lms-spawn.z", loc.getBlockZ());
        this.saveConfig();
        // Re-reads config.yml from disk so getConfig reflects the values just saved.
        this.reloadConfig();
    }

    public boolean isCombatTagEnabled() {
        return combatTagEnabled;
    }

	public HashMap<String, Timer> getTimers() {
		return timers;
	}

    /**
     * Only names in the event list are affected, and only while the phase is IN_ARENA or FIGHTING;
     * waiting players keep their armour and position. Armour is cleared and the player sent to
     * spawn when one is set.
     */
    public void endLMSEventDueToRestart() {
        for (Player online : Bukkit.getOnlinePlayers()) {
            if (online == null) {
                continue;
            }
            if (lmsPlayers.contains(online.getName()) && (this.getState() == State.FIGHTING || this.getState() == State.IN_ARENA)) {
                online.getInventory().setArmorContents(null);
                if (this.getSpawnLocation() != null) {
                    online.teleport(spawnLocation);
                }
            }
        }
    }

    public List<String> getLMSTopResults() {
        FileConfiguration dataConfig = this.getDataConfig();

        // Keys under lms-wins are UUID strings mapped to win counts; with no section the ranking
        // is null rather than empty.
        ConfigurationSection section = dataConfig.getConfigurationSection("lms-wins");
        if (section == null)
            return null;

        HashMap<String, Integer> lmsWins = new HashMap<>();
        for (String player : section.getKeys(false))
            lmsWins.put(Bukkit.getOfflinePlayer(UUID.fromString(player)).getName(), section.getInt(player));

        List<String> sortedWins = new ArrayList<>();
        int[] i = {1};

        // Negating compareTo sorts by wins from highest to lowest, and only three entries are
        // kept. The one-element array works as a position counter the lambda can change. For wins
        // A 5, B 9, C 2, D 7 the lines are B at 1, D at 2 and A at 3. Equal counts follow HashMap
        // order. Each line fills %POSITION%, %PLAYER_NAME% and %WINS% in the lms-top.values
        // template.
        lmsWins.entrySet().stream().sorted(((a1, a2) -> -a1.getValue().compareTo(a2.getValue()))).limit(3).forEach(players -> {
            sortedWins.add(this.getConfig().getString("lms-top.values").replace("%POSITION%", String.valueOf(i[0]++))
                    .replace("%PLAYER_NAME%", players.getKey())
                    .replace("%WINS%", String.valueOf(players.getValue())));
        });

        return sortedWins;
    }

    public String getLMSTopResults(int position) {
        List<String> sortedWins = this.getLMSTopResults();
        if (sortedWins == null) {
            return null;
        }

        // Position is zero-based: with two ranked players, position 2 gives 3 > 2 and returns
        // null.
        if (position + 1 > sortedWins.size()) {
            return null;
        }

        if (sortedWins.get(position) == null) {
            return null;
        }

        return sortedWins.get(position);
    }

    public void hide(Player player) {
        if (player == null) {
            return;
        }
        // The copy keeps the world and coordinates but not yaw or pitch.
        Location loc = new Location(player.getLocation().getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ());
        // Spawns a small, invisible marker armour stand and mounts it on the player as a
        // passenger.
        ArmorStand stand = (ArmorStand) player.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
        stand.setVisible(false);
        stand.setCustomNameVisible(false);
        stand.setMarker(true);
        stand.setSmall(true);
        player.setPassenger(stand);
    }

    public void unhide(Player player) {
        // Removes whatever entity is riding the player, not only a stand placed by hide.
        if (player.getPassenger() != null) {
            player.getPassenger().remove();
            player.eject();
        }
    }

    /**
     * The three phases of a running event; outside an event the phase is null.
     */
    public enum State {
        WAITING,
        IN_ARENA,
        FIGHTING
    }
}
