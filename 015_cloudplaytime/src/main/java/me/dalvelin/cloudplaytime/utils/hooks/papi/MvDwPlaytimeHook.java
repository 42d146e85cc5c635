package me.dalvelin.cloudplaytime.utils.hooks.papi;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import me.dalvelin.cloudplaytime.Main;
import me.dalvelin.cloudplaytime.utils.TimeUtils;

/**
 * {cloudplaytime_time}, {cloudplaytime_seconds} and {cloudplaytime_next_reward}, as the
 * PlaceholderAPI expansion gives them.
 */
public class MvDwPlaytimeHook {

    private Main plugin;

    public MvDwPlaytimeHook(Main plugin) {
        this.plugin = plugin;
    }

    public void register() {
        PlaceholderAPI.registerPlaceholder(plugin, "cloudplaytime_time",
                event -> event.getPlayer() == null ? null : TimeUtils.checkTime(plugin.playerUtils.getTime(event.getPlayer())));
        PlaceholderAPI.registerPlaceholder(plugin, "cloudplaytime_seconds",
                event -> event.getPlayer() == null ? null : String.valueOf(plugin.playerUtils.getTime(event.getPlayer())));
        PlaceholderAPI.registerPlaceholder(plugin, "cloudplaytime_next_reward", event -> {
            if (event.getPlayer() == null) return null;
            String reward = plugin.rewardUtils.getClosestReward(plugin.playerUtils.getTime(event.getPlayer()), true);
            return reward == null ? "" : plugin.rewardUtils.getRewardDisplay(reward);
        });
    }
}
