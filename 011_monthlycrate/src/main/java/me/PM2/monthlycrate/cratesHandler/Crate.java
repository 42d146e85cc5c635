package me.PM2.monthlycrate.cratesHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.PM2.monthlycrate.MonthlyCrate;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

/**
 * A crate of the config: the commands, messages, broadcasts and permission of each reward (by its config path, the
 * first lore line of its item), and its final rewards with the message sent to all when it is won.
 */
public class Crate {
    private final String name;
    private final Map<String, List<String>> commands = new HashMap<>();
    private final Map<String, List<String>> messages = new HashMap<>();
    private final Map<String, List<String>> broadcasts = new HashMap<>();
    private final Map<String, String> permissions = new HashMap<>();
    private final HashMap<String, List<List<String>>> rewards = new HashMap<>();
    private final List<String> winMessages;

    public Crate(String name, ConfigurationSection section) {
        this.name = name;
        for (String list : Arrays.asList("rewards", "final")) {
            ConfigurationSection items = section.getConfigurationSection(list);
            for (String id : items == null ? new ArrayList<String>() : items.getKeys(false)) {
                ConfigurationSection reward = items.getConfigurationSection(id);
                String path = "crates." + name + "." + list + "." + id;
                commands.put(path, reward.getStringList("commands"));
                messages.put(path, reward.getStringList("messages"));
                broadcasts.put(path, reward.getStringList("broadcast"));
                permissions.put(path, reward.getString("permission"));
                if (list.equals("final")) {
                    rewards.put(id, Arrays.asList(reward.getStringList("commands"), reward.getStringList("messages"),
                            reward.getStringList("broadcast"), Arrays.asList(Long.toString(reward.getLong("max")),
                                    Long.toString(reward.getLong("min"))), Arrays.asList(reward.getString("permission", ""))));
                }
            }
        }
        winMessages = section.getStringList("win-broadcast");
    }

    public String getName() {
        return name;
    }

    public void onSpinEnd(Location location) {
        MonthlyCrate.playEffectAt(location);
    }

    public Map<String, List<String>> getCommands() {
        return commands;
    }

    public Map<String, List<String>> getMessages() {
        return messages;
    }

    public Map<String, List<String>> getBroadcasts() {
        return broadcasts;
    }

    public Map<String, String> getPermissions() {
        return permissions;
    }

    /** Each final reward: [commands, player messages, broadcast, [max, min], [permission]]. */
    public HashMap<String, List<List<String>>> getRewards() {
        return rewards;
    }

    public Collection<String> getWinMessages() {
        return winMessages;
    }
}
