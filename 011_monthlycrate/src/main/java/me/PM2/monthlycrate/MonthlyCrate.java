package me.PM2.monthlycrate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.PM2.monthlycrate.commands.ConstructTabComplete;
import me.PM2.monthlycrate.commands.MonthlyCrateCommand;
import me.PM2.monthlycrate.cratesHandler.Crate;
import me.PM2.monthlycrate.cratesHandler.CrateHandler;
import me.PM2.monthlycrate.cratesHandler.Pouch;
import me.PM2.monthlycrate.cratesHandler.PouchHandler;
import me.PM2.monthlycrate.listeners.CrateListener;
import me.PM2.monthlycrate.utils.Common;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class MonthlyCrate extends JavaPlugin {
    private static MonthlyCrate instance;
    public static boolean debug;
    /** Rewards of the config that could not be given, by their path. */
    public static final List<String> configErrors = new ArrayList<>();
    public static int runningAnimations;
    public static final Map<Player, Integer> playerAnimations = new HashMap<>();
    /** The crates being opened. */
    public static final List<Location> activeLocations = new ArrayList<>();
    public static final Collection<Player> openers = new ArrayList<>();
    /** The final reward keys of each crate. */
    public static final Map<String, List<String>> crateRewards = new HashMap<>();
    public static final Map<String, Crate> crateMap = new HashMap<>();
    public static final Collection<Entity> mobsSpawned = new ArrayList<>();
    public static final Collection<RepeatingTaskHelper> repeatingTasks = new ArrayList<>();
    private static final Set<ArmorStand> stands = new HashSet<>();
    private final CrateHandler crateHandler = new CrateHandler();
    private final PouchHandler pouchHandler = new PouchHandler();

    public static MonthlyCrate getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        debug = getConfig().getBoolean("debug");
        ConfigurationSection crates = getConfig().getConfigurationSection("crates");
        for (String name : crates == null ? new HashSet<String>() : crates.getKeys(false)) {
            Crate crate = new Crate(name, crates.getConfigurationSection(name));
            crateHandler.addCrate(crate);
            crateMap.put(name, crate);
            ConfigurationSection rewards = crates.getConfigurationSection(name + ".final");
            crateRewards.put(name, rewards == null ? new ArrayList<>() : new ArrayList<>(rewards.getKeys(false)));
        }
        ConfigurationSection pouches = getConfig().getConfigurationSection("pouches");
        for (String name : pouches == null ? new HashSet<String>() : pouches.getKeys(false)) {
            pouchHandler.addPouch(new Pouch(name, pouches.getConfigurationSection(name)));
        }
        getCommand("monthlycrate").setExecutor(new MonthlyCrateCommand());
        getServer().getPluginManager().registerEvents(new CrateListener(), this);
        try {
            getCommand("monthlycrate").setTabCompleter(new ConstructTabComplete());
        } catch (LinkageError e) {
            // its string table is emptied, so the class cannot load (README)
            getLogger().warning("No tab completion: " + e);
        }
    }

    @Override
    public void onDisable() {
        for (ArmorStand stand : new ArrayList<>(stands)) {
            unregisterStand(stand);
        }
        mobsSpawned.forEach(Entity::remove);
        mobsSpawned.clear();
        repeatingTasks.forEach(RepeatingTaskHelper::cancel);
        repeatingTasks.clear();
    }

    public CrateHandler getCrateHandler() {
        return crateHandler;
    }

    public PouchHandler getPouchHandler() {
        return pouchHandler;
    }

    /** The key item of a crate. */
    public ItemStack getKey(String crate) {
        return createItem(getConfig().getConfigurationSection("crates." + crate + ".key"), null);
    }

    /** Registers the team that players opening a cosmic crate join. */
    public void registerTeam() {
        getServer().getScheduler().runTask(this, () -> new MonthlyCrate$1(this).run());
    }

    public static List<String> getCrateNames() {
        List<String> names = new ArrayList<>();
        instance.crateHandler.getCrates().forEach(crate -> names.add(crate.getName()));
        return names;
    }

    /** The crates that have a key item. */
    public static List<String> getKeyNames() {
        List<String> names = new ArrayList<>();
        for (String name : getCrateNames()) {
            if (instance.getConfig().isSet("crates." + name + ".key")) {
                names.add(name);
            }
        }
        return names;
    }

    /** The items of a list of a crate ("rewards", "final", ...); each item's first lore line is its config path. */
    public static List<ItemStack> getCrateItems(String crate, String listKey) {
        List<ItemStack> items = new ArrayList<>();
        String path = "crates." + crate + "." + listKey;
        ConfigurationSection section = instance.getConfig().getConfigurationSection(path);
        for (String id : section == null ? new HashSet<String>() : section.getKeys(false)) {
            items.add(createItem(section.getConfigurationSection(id), path + "." + id));
        }
        return items;
    }

    /** An item of the config (material, amount, name, lore), with the given first lore line. */
    public static ItemStack createItem(ConfigurationSection section, String firstLore) {
        Material material = Material.getMaterial(section.getString("material", "").toUpperCase());
        ItemStack item = new ItemStack(material == null ? Material.CHEST : material, section.getInt("amount", 1));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Common.colorize(section.getString("name", "")));
        List<String> lore = new ArrayList<>();
        if (firstLore != null) {
            lore.add(firstLore);
        }
        lore.addAll(Common.colorizeAll(section.getStringList("lore")));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /** steps + 1 points from one location to another, both included. */
    public static List<Location> getPath(Location from, Location to, int steps) {
        List<Location> path = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            double part = (double) i / steps;
            path.add(from.clone().add((to.getX() - from.getX()) * part, (to.getY() - from.getY()) * part,
                    (to.getZ() - from.getZ()) * part));
        }
        return path;
    }

    public static void registerStand(ArmorStand stand) {
        stands.add(stand);
    }

    /** Removes a stand that the plug-in spawned. */
    public static void unregisterStand(ArmorStand stand) {
        stands.remove(stand);
        stand.remove();
    }

    /** The crate's hologram lines, one stand a line from the top down. */
    public static ArmorStand[] spawnArmorStands(Location location, Player player, String crate) {
        List<String> lines = instance.getConfig().getStringList("crates." + crate + ".hologram");
        ArmorStand[] spawned = new ArmorStand[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            spawned[i] = location.getWorld().spawn(location.clone().add(0, -0.25 * i, 0), ArmorStand.class);
            spawned[i].setCustomName(Common.colorize(lines.get(i)));
        }
        return spawned;
    }

    public static void prepareArmorStand(ArmorStand stand) {
        stand.setVisible(false);
        stand.setGravity(false);
        stand.setCustomNameVisible(true);
        registerStand(stand);
    }

    /** Lightning at the location, where the config asks for it. */
    public static void playEffectAt(Location location) {
        new MonthlyCrate$2(location).runTask(instance);
    }
}
