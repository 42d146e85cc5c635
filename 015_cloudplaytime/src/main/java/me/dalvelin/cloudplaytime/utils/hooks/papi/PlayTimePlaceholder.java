package me.dalvelin.cloudplaytime.utils.hooks.papi;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.dalvelin.cloudplaytime.Main;
import me.dalvelin.cloudplaytime.utils.TimeUtils;

import org.bukkit.entity.Player;

/**
 * %cloudplaytime_time% (formatted play time), %cloudplaytime_seconds% and
 * %cloudplaytime_next_reward% (the next reward's display name, empty when none is left).
 */
public class PlayTimePlaceholder extends PlaceholderExpansion {

    private Main plugin;

    public PlayTimePlaceholder(Main plugin) {
        this.plugin = plugin;
    }

    public String getIdentifier() {
        return "cloudplaytime";
    }

    public String getAuthor() {
        return plugin.getDescription().getName();
    }

    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    public String onPlaceholderRequest(Player player, String params) {
        if (player == null) return null;
        Integer time = plugin.playerUtils.getTime(player);
        if (params.equalsIgnoreCase("time")) return TimeUtils.checkTime(time);
        if (params.equalsIgnoreCase("seconds")) return String.valueOf(time);
        if (params.equalsIgnoreCase("next_reward")) {
            String reward = plugin.rewardUtils.getClosestReward(time, true);
            return reward == null ? "" : plugin.rewardUtils.getRewardDisplay(reward);
        }
        return null;
    }
}
