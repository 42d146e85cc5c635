package me.dalvelin.cloudplaytime.utils.data;

import java.util.List;
import java.util.logging.Level;

import me.dalvelin.cloudplaytime.Main;
import me.dalvelin.cloudplaytime.files.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * Rewards are the keys under "Rewards" in the config: each has a Time in seconds of play, a
 * Display name and Commands run by the console, with %player% as the player's name. Like the
 * messages, they are read from the config file on every call.
 */
public class RewardUtils {

    private ConfigurationSection getRewards() {
        ConfigurationSection rewards = FileManager.getInstance().getConfig("config").getConfigurationSection("Rewards");
        return rewards == null ? FileManager.getInstance().getConfig("config").createSection("Rewards") : rewards;
    }

    public void loadRewards() {
        Main.getInstance().getLogger().log(Level.INFO, "Loaded " + getRewards().getKeys(false).size() + " playtime rewards");
    }

    public void executeRewardCommands(Player player, String key) {
        for (String command : getRewardCommands(key)) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", player.getName()));
        }
    }

    public List<String> getRewardCommands(String key) {
        return getRewards().getStringList(key + ".Commands");
    }

    public boolean isInteger(String args) {
        try {
            Integer.parseInt(args);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The reward whose time is closest to the given time; with unreached, only those still ahead.
     * Null when there is none.
     */
    public String getClosestReward(Integer time, boolean unreached) {
        ConfigurationSection rewards = getRewards();
        String closest = null;
        for (String key : rewards.getKeys(false)) {
            int rewardTime = rewards.getInt(key + ".Time");
            if (unreached && rewardTime <= time) continue;
            if (closest == null || Math.abs(rewardTime - time) < Math.abs(rewards.getInt(closest + ".Time") - time)) {
                closest = key;
            }
        }
        return closest;
    }

    public String getRewardDisplay(String key) {
        return getRewards().getString(key + ".Display");
    }

    /**
     * Seconds from the given time to the closest reward's time, 0 when there is none.
     */
    public Integer getTimeNeeded(Integer time, boolean unreached) {
        String reward = getClosestReward(time, unreached);
        return reward == null ? 0 : getRewards().getInt(reward + ".Time") - time;
    }
}
