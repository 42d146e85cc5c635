package me.dalvelin.cloudplaytime.utils.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.dalvelin.cloudplaytime.Main;
import me.dalvelin.cloudplaytime.files.DataFile;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Play time in seconds and last known name of each player, by UUID string. Loaded from the data
 * file on enable and written back by savePlayers.
 */
public class PlayerUtils {

    private HashMap<String, Integer> times = new HashMap<>();
    private HashMap<String, String> names = new HashMap<>();

    public void loadPlayers() {
        times.clear();
        names.clear();
        ConfigurationSection players = DataFile.getConfig().getData().getConfigurationSection("Players");
        if (players == null) return;
        for (String uuid : players.getKeys(false)) {
            times.put(uuid, players.getInt(uuid + ".Time"));
            names.put(uuid, players.getString(uuid + ".Name"));
        }
    }

    public void savePlayers() {
        FileConfiguration data = DataFile.getConfig().getData();
        data.set("Players", null);
        data.createSection("Players");
        for (String uuid : times.keySet()) {
            data.set("Players." + uuid + ".Name", names.get(uuid));
            data.set("Players." + uuid + ".Time", times.get(uuid));
        }
        DataFile.getConfig().save();
    }

    /**
     * Adds the seconds, then runs the next reward when the player has just reached its time.
     */
    public void increaseTime(Player player, int amount) {
        Integer before = getTime(player);
        setTime(player, before + amount);
        RewardUtils rewardUtils = Main.getInstance().rewardUtils;
        String reward = rewardUtils.getClosestReward(before, true);
        if (reward != null && rewardUtils.getTimeNeeded(before, true) <= amount) {
            rewardUtils.executeRewardCommands(player, reward);
        }
    }

    public Integer getTime(Player player) {
        Integer time = times.get(player.getUniqueId().toString());
        return time == null ? 0 : time;
    }

    public void setTime(Player player, Integer time) {
        times.put(player.getUniqueId().toString(), time);
        names.put(player.getUniqueId().toString(), player.getName());
    }

    public void resetTime(String uuid) {
        times.remove(uuid);
        names.remove(uuid);
    }

    public void clearPlayers() {
        times.clear();
        names.clear();
    }

    /**
     * Each player's name with their time, the longest time first.
     */
    public LinkedHashMap<String, Integer> getPositionPlayers() {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(times.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        LinkedHashMap<String, Integer> positions = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : entries) {
            positions.put(names.get(entry.getKey()), entry.getValue());
        }
        return positions;
    }
}
