/*
 * Keeps one HolographicDisplays hologram above each tracked crate block, built from that crate's
 * Hologram-Settings in the plugin config, and cycles it through the crate's rewards. The
 * constructor turns the hook on when HolographicDisplays is enabled and then starts a task that
 * runs once a second. That task calls update for each tracked block, which advances the hologram's
 * index in currentReward and rewrites its %reward% text lines and %item% item lines.
 * createHologram builds the lines and registers the hologram through addHologram. removeHologram,
 * reload and destroy delete holograms and drop their map entries.
 */
package me.dalvelin.cloudcrates.hooks;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.ItemLine;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.other.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class CrateHolograms {

    /**
     * Keyed by the crate block's own location, not the offset hologram position. Each inner map
     * comes from addHologram with exactly one hologram-to-crate-name entry, and getHologram and
     * getCrate read it as the first key and first value.
     */
    Map<Location, Map<Hologram, String>> holograms = new HashMap<>();
    /**
     * Position of each hologram in its crate's reward list. A hologram with no entry reads as 0
     * through getRewardIndex.
     */
    Map<Hologram, Integer> currentReward = new HashMap<>();

    /**
     * Set once by the constructor. When it is false the repeating task is never scheduled and
     * destroy does nothing.
     */
    boolean enabled;

    /**
     * Stores itself in instance first, so getInstance returns this object rather than building
     * another one.
     */
    public CrateHolograms() {
        instance = this;
        if (Main.getInstance().getServer().getPluginManager().isPluginEnabled("HolographicDisplays")) {
            enabled = true;
            Main.getInstance().console.sendMessage(ChatUtils.getColor(
                    "&2&l[!] &2HolographicDisplays &awas found. Enabling Hologram hook."));
            start();
        } else {
            enabled = false;
            Main.getInstance().console.sendMessage(ChatUtils.getColor(
                    "&4&l[!] &4HolographicDisplays &cwas not found. Disabling Hologram hook."));
        }
    }

    /**
     * Rebuilds every tracked hologram. For each location it first records the crate name, deletes
     * the hologram, forgets its reward index and drops the location. It then recreates a hologram
     * for each recorded location whose crate still has holograms enabled. Recreated holograms
     * start again at reward 0, and crates that are now disabled stay removed.
     */
    public void reload() {
        Iterator<Location> locIt = holograms.keySet().iterator();
        Map<Location, String> map = new HashMap<>();
        while (locIt.hasNext()) {
            Location location = locIt.next();
            // The crate name has to be read before the entry is removed, because getCrate looks it
            // up in holograms.
            map.put(location, getCrate(location));
            for (Hologram holo : holograms.get(location).keySet()) {
                holo.delete();
                currentReward.remove(holo);
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the key set.
                locIt.remove();
            }
        }
        if (map.isEmpty()) {
            return;
        } else {
            Iterator<Location> loc = map.keySet().iterator();
            while (loc.hasNext()) {
                Location location = loc.next();
                String crate = map.get(location);
                if (isHologramEnabled(crate)) {
                    createHologram(crate, location);
                }
                loc.remove();
            }
        }
    }

    /**
     * Deletes every hologram and empties holograms when the hook is enabled. Reward indexes in
     * currentReward are left as they are.
     */
    public void destroy() {
        if (isEnabled()) {
            Iterator<Location> loc = holograms.keySet().iterator();
            while (loc.hasNext()) {
                Location location = loc.next();
                for (Hologram holo : holograms.get(location).keySet()) {
                    holo.delete();
                    loc.remove();
                }
            }
        } else {
            return;
        }
    }

    /**
     * Repeats every 20 ticks after an initial 20-tick delay, which is about once a second at 20
     * ticks per second. It is scheduled as a sync task on the main thread.
     */
    private void start() {
        // Each run walks all tracked locations. A location whose crate is missing or has holograms
        // disabled gets its hologram deleted, and every other one is moved on by one reward
        // through update.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new BukkitRunnable() {
            @Override
            public void run() {
                if (holograms.isEmpty()) {
                    return;
                } else {
                    for (Location location : holograms.keySet()) {
                        // An empty inner map ends the whole run with return, so locations after it
                        // in iteration order are skipped for this second.
                        if (holograms.get(location).isEmpty()) {
                            return;
                        }
                        String crate = getCrate(location);
                        if (crate == null || !isHologramEnabled(crate)) {
                            if (getHologram(location) == null) {
                                continue;
                            }
                            for (Hologram holo : holograms.get(location).keySet()) {
                                holo.delete();
                            }
                        }
                        // Only crates with holograms enabled reach update. The else branch deletes
                        // the holograms again but, like the branch above, leaves the location in
                        // holograms.
                        if (isHologramEnabled(getCrate(location))) {
                            update(location);
                        } else {
                            for (Hologram holo : holograms.get(location).keySet()) {
                                holo.delete();
                            }
                        }
                    }
                }
            }
        }, 20, 20);
    }

    /**
     * Shared instance, set by the constructor or created on demand by getInstance.
     */
    public static CrateHolograms instance;

    /**
     * Creates the hook on the first call. Creating it checks for HolographicDisplays and may start
     * the repeating task.
     */
    public static CrateHolograms getInstance() {
        if (instance == null) {
            instance = new CrateHolograms();
        }
        return instance;
    }

    /**
     * True when an entry exists for this exact location. Bukkit's Location equality compares
     * world, coordinates and direction, so the block location used at creation must be the one
     * passed in.
     */
    public boolean isHologram(Location location) {
        if (holograms == null) {
            return false;
        }
        if (holograms.isEmpty()) {
            return false;
        }
        if (!holograms.containsKey(location)) {
            return false;
        }
        return true;
    }

    /**
     * Returns the first key of the location's inner map, which is its only hologram as addHologram
     * stores them. Returns null when the location is untracked or its map is empty.
     */
    public Hologram getHologram(Location location) {
        if (isHologram(location)) {
            if (holograms.get(location).isEmpty()) {
                return null;
            }
            for (Hologram holo : holograms.get(location).keySet()) {
                return holo;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Falls back to 0 for a hologram with no stored index. That is also the value createHologram
     * sets, so a new hologram starts at the crate's first reward.
     */
    public Integer getRewardIndex(Hologram holo) {
        try {
            if (currentReward.isEmpty()) {
                return 0;
            }
            if (!currentReward.containsKey(holo)) {
                return 0;
            }
            return currentReward.get(holo);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Overwrites any earlier index. The value is not checked against the crate's reward count
     * here; update does the wrapping.
     */
    public void setRewardIndex(Hologram holo, Integer index) {
        currentReward.put(holo, index);
    }

    /**
     * Returns the crate name stored with the location's hologram, or null when the location is
     * untracked or its map is empty.
     */
    public String getCrate(Location location) {
        if (isHologram(location)) {
            if (holograms.get(location).isEmpty()) {
                return null;
            }
            for (String crate : holograms.get(location).values()) {
                return crate;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Reports whether HolographicDisplays was enabled when this object was built.
     */
    public boolean isEnabled() {
        if (enabled) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces any hologram already at this location: removeHologram deletes the old one and its
     * reward index before the new single-entry map is stored. A null hologram leaves everything
     * unchanged.
     */
    public void addHologram(Hologram hologram, Location location, String crate) {
        if (hologram == null) {
            return;
        }
        HashMap<Hologram, String> map = new HashMap<>();
        map.put(hologram, crate);
        if (holograms.containsKey(location)) {
            removeHologram(location);
        }
        holograms.put(location, map);
    }

    /**
     * Deletes the location's hologram from the world, forgets its reward index and drops the
     * location. Does nothing for an untracked location.
     */
    public void removeHologram(Location location) {
        if (holograms.isEmpty()) {
            return;
        }
        if (!holograms.containsKey(location)) {
            return;
        }
        for (Hologram holo : holograms.get(location).keySet()) {
            holo.delete();
            currentReward.remove(holo);
        }
        holograms.remove(location);
    }

    /**
     * Checks each parent section in turn and returns true only when
     * Crates.<crate>.Hologram-Settings.Enabled exists and is a boolean set to true. A missing
     * section or a non-boolean value, such as a string, gives false.
     */
    public boolean isHologramEnabled(String crate) {
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates")) {
            return false;
        }
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates." + crate)) {
            return false;
        }
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates." + crate + ".Hologram-Settings")) {
            return false;
        }
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates." + crate + ".Hologram-Settings.Enabled")) {
            return false;
        }
        if (!Main.getInstance().fileUtils.getConfigFile().isBoolean("Crates." + crate + ".Hologram-Settings.Enabled")) {
            return false;
        }
        return Main.getInstance().fileUtils.getConfigFile().getBoolean("Crates." + crate + ".Hologram-Settings.Enabled");
    }

    /**
     * Height in blocks added to the block's Y for the hologram, taken from
     * Hologram-Settings.Y-Increase. A double or an int is accepted, and anything missing or of
     * another type gives 1. For example, Y-Increase: 2 is read through getInt and returned as 2.0.
     */
    public double getLevelIncrease(String crate) {
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates")) {
            return 1;
        }
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates." + crate)) {
            return 1;
        }
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates." + crate + ".Hologram-Settings")) {
            return 1;
        }
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates." + crate + ".Hologram-Settings.Y-Increase")) {
            return 1;
        }
        if (Main.getInstance().fileUtils.getConfigFile().isDouble("Crates." + crate + ".Hologram-Settings.Y-Increase")) {
            return Main.getInstance().fileUtils.getConfigFile().getDouble("Crates." + crate + ".Hologram-Settings.Y-Increase");
        } else if (Main.getInstance().fileUtils.getConfigFile().isInt("Crates." + crate + ".Hologram-Settings.Y-Increase")) {
            return Main.getInstance().fileUtils.getConfigFile().getInt("Crates." + crate + ".Hologram-Settings.Y-Increase");
        } else {
            return 1;
        }
    }

    /**
     * Returns the configured line templates, or null when the list or any parent section is absent
     * or Lines is not a list.
     */
    public List<String> getLines(String crate) {
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates")) {
            return null;
        }
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates." + crate)) {
            return null;
        }
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates." + crate + ".Hologram-Settings")) {
            return null;
        }
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crates." + crate + ".Hologram-Settings.Lines")) {
            return null;
        }
        if (!Main.getInstance().fileUtils.getConfigFile().isList("Crates." + crate + ".Hologram-Settings.Lines")) {
            return null;
        }
        return Main.getInstance().fileUtils.getConfigFile().getStringList("Crates." + crate + ".Hologram-Settings.Lines");
    }

    /**
     * Builds a hologram above the given block for the crate. Returns null when holograms are
     * disabled, no lines are configured, or the crate has no reward at index 0.
     */
    public Hologram createHologram(String crate, Location block) {
        if (!isHologramEnabled(crate)) {
            return null;
        }
        if (getLines(crate) != null && !getLines(crate).isEmpty()) {
            // The clone keeps the caller's block location, which becomes the map key, from being
            // shifted. Adding 0.5 to X and Z centres the hologram on the block: with Y-Increase 1,
            // a block at (10, 64, 20) gives (10.5, 65, 20.5).
            Location holoLocation = block.clone();
            holoLocation.setX(holoLocation.getX() + .5);
            holoLocation.setY(holoLocation.getY() + getLevelIncrease(crate));
            holoLocation.setZ(holoLocation.getZ() + .5);
            Hologram holo = HologramsAPI.createHologram(Main.getInstance(), holoLocation);
            // The index is stored before the reward lookup, so on failure the entry is removed
            // together with the hologram.
            setRewardIndex(holo, 0);
            ItemStack iReward = Main.getInstance().rewardManager.getReward(crate, 0);
            if (iReward == null) {
                holo.delete();
                currentReward.remove(holo);
                return null;
            }
            // Text used for %reward%: the item's display name if it has one, else its material
            // name, such as DIAMOND.
            String reward = iReward.getItemMeta().hasDisplayName() ? iReward.getItemMeta().getDisplayName() : iReward.getType().name();
            // Lines are appended in config order, so hologram line i matches config line i, which
            // update relies on. A line with both %reward% and %item% becomes a text line, because
            // %reward% is checked first. A line with neither is appended as coloured text, and the
            // replace has no effect on it.
            for (int i = 0; i < getLines(crate).size(); i++) {
                if (getLines(crate).get(i).contains("%reward%")) {
                    holo.appendTextLine(ChatUtils.getColor(getLines(crate).get(i).replace("%reward%", reward)));
                } else if (getLines(crate).get(i).contains("%item%")) {
                    holo.appendItemLine(iReward);
                } else {
                    holo.appendTextLine(ChatUtils.getColor(getLines(crate).get(i).replace("%reward%", reward)));
                }
            }
            // Registered under the block location rather than holoLocation, so later lookups use
            // the crate block.
            addHologram(holo, block, crate);
            return holo;
        } else {
            return null;
        }
    }

    /**
     * Moves the hologram at this location to the crate's next reward and rewrites its placeholder
     * lines. For example, with three prizes and index 2, the test 2+1 >= 3 wraps the index to 0;
     * at index 0 it moves to 1.
     */
    public void update(Location location) {
        Hologram holo = getHologram(location);
        String crate = getCrate(location);
        if (!isHologramEnabled(crate)) {
            return;
        }
        if (getLines(crate) != null && !getLines(crate).isEmpty()) {
            if (getRewardIndex(holo)+1 >= Main.getInstance().rewardManager.cratePrizes.get(crate).size()) {
                setRewardIndex(holo, 0);
            } else {
                setRewardIndex(holo, getRewardIndex(holo) + 1);
            }
            // If the next reward is null, the index has already moved on but the lines keep
            // showing the previous reward.
            ItemStack iReward = Main.getInstance().rewardManager.getReward(crate, getRewardIndex(holo));
            if (iReward == null) {
                return;
            }
            String reward = iReward.getItemMeta().hasDisplayName() ? iReward.getItemMeta().getDisplayName() : iReward.getType().name();
            // Walks the config lines by index and changes only lines whose hologram type matches
            // the template. Item lines from %item% templates get the new item, and text lines from
            // %reward% templates get the new name. Plain text lines are never rewritten, and a
            // null line is skipped.
            for (int i = 0; i < getLines(crate).size(); i++) {
                if (holo.getLine(i) == null) {
                    continue;
                }
                if (holo.getLine(i) instanceof ItemLine) {
                    if (getLines(crate).get(i).contains("%item%")) {
                        ItemLine line = (ItemLine) holo.getLine(i);
                        line.setItemStack(iReward);
                    }
                } else if (holo.getLine(i) instanceof TextLine) {
                    if (getLines(crate).get(i).contains("%reward%")) {
                        TextLine line = (TextLine) holo.getLine(i);
                        line.setText(ChatUtils.getColor(getLines(crate).get(i).replace("%reward%", reward)));
                    }
                }
            }
        } else {
            return;
        }
    }
}
