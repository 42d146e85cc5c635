/*
 * Loads each crate's rewards from the Crates section of the main config into a collection per
 * crate, keyed by crate name, and hands out reward items from it. Every reward is added with its
 * configured Chance together with a display item built through ItemManager, tagged with the crate
 * and reward names. When a reward is won, its commands are run from the console, a log line is
 * written and the reward's message is sent. reload() clears the loaded collections and reads them
 * again.
 */
package me.dalvelin.cloudcrates.utils.other;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.spinning.RandomCollection;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class RewardManager {
    /**
     * Fetched once when the manager is created and used for every lookup, including those made by
     * reload().
     */
    private FileConfiguration configFile = Main.getInstance().fileUtils.getConfigFile();
    public HashMap<String, RandomCollection<ItemStack>> cratePrizes = new HashMap<>();

    /**
     * Returns null when nothing is loaded or the crate has no entry, for example a crate without a
     * Rewards section.
     */
    public ItemStack getReward(String crate, int slot) {
        if (cratePrizes.isEmpty()) {
            return null;
        }
        if (!cratePrizes.containsKey(crate)) {
            return null;
        }

        return cratePrizes.get(crate).get(slot);
    }

    public void init() {
        if (configFile.contains("Crates")) {

            // Only the direct child keys of Crates are taken as crate names.
            for (String crate : configFile.getConfigurationSection("Crates").getKeys(false)) {
                loadCrateItems(crate);
            }
        }
    }

    public void destroy() {
        cratePrizes.clear();
    }

    public void reload() {
        destroy();
        init();
    }

    /**
     * A crate with no Rewards section is only reported on the console and gets no entry in
     * cratePrizes.
     */
    public void loadCrateItems(String crate) {
        RandomCollection<ItemStack> prizes = new RandomCollection();
        if (configFile.contains("Crates." + crate + ".Rewards")) {
            Main.getInstance().console.sendMessage(ChatUtils.getColor(" &3&l* &bLoading rewards for the &7" + crate + " &bcrate."));
            for (String reward : configFile.getConfigurationSection("Crates." + crate + ".Rewards").getKeys(false)) {
                prizes.add(getChance(crate, reward), getItem(crate, reward));

                Main.getInstance().console.sendMessage(ChatUtils.getColor("   &3&l* &bRegistering Reward: &7" + reward + " &bfor the &7" + crate + " &bcrate."));
            }
            cratePrizes.put(crate, prizes);
            Main.getInstance().console.sendMessage(ChatUtils.getColor(" &3&l* &bFinished registering rewards for the &7" + crate + " &bcrate."));
        } else {
            Main.getInstance().console.sendMessage(ChatUtils.getColor(" &3&l* &bNo rewards were found for the &7" + crate + " &bcrate."));
        }
    }

    public ItemStack getItem(String crate, String reward) {
        String path = "Crates." + crate + ".Rewards." + reward + ".Display-Item";
        HashMap<String, String> nbtTags = new HashMap<>();
        HashMap<String, String> placeholders = new HashMap<>();

        nbtTags.put("CloudCrates", "true");
        nbtTags.put("Spinning", "true");
        nbtTags.put("Crate", crate);
        nbtTags.put("Reward", reward);

        // The chance is formatted for the %chance% lore placeholder.
        placeholders.put("%chance%", ChatUtils.convertDoubleFormat(getChance(crate, reward)));

        return Main.getInstance().itemManager.getItem(configFile, path, placeholders, nbtTags);
    }

    /**
     * Expects the crate to have been loaded by init().
     */
    public ItemStack getRandomItem(String crate) {
        return this.cratePrizes.get(crate).next();
    }


    /**
     * A missing or non-numeric Chance yields 0.
     */
    public double getChance(String crate, String reward) {
        String path = "Crates." + crate + ".Rewards." + reward + ".Chance";
        if (ChatUtils.isDouble(configFile.getString(path))) {
            return configFile.getDouble(path);
        }
        return 0;
    }

    /**
     * Returns the reward's command list, or an empty list when the key is absent.
     */
    public List<String> getCommands(String crate, String reward) {
        List<String> commands = new ArrayList<>();
        if (configFile.contains("Crates." + crate + ".Rewards." + reward + ".Rewards")) {
            commands = configFile.getStringList("Crates." + crate + ".Rewards." + reward + ".Rewards");
        }
        return commands;
    }


    public void sendRewards(Player player, String crate, String reward) {
        for (String cmd : getCommands(crate, reward)) {
            // Each command runs as the console with %player% replaced, so "give %player% diamond
            // 1" becomes "give Steve diamond 1" for a player named Steve.
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("%player%", player.getName()));
        }

        Main.getInstance().fileUtils.writeToLogsFile("[" + player.getName() + "] " + " won the " + reward + " from the " + crate + " crate. [" + new Date() + "]");

        ChatUtils.sendMessage(Main.getInstance().fileUtils.getConfigFile(), player, "Crates." + crate + ".Rewards." + reward + ".Message", null);
    }
}
