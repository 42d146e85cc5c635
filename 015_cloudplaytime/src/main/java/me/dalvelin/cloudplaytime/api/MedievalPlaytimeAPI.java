package me.dalvelin.cloudplaytime.api;

import java.util.List;

import me.dalvelin.cloudplaytime.Main;
import me.dalvelin.cloudplaytime.utils.TimeUtils;

import org.bukkit.entity.Player;

/**
 * Calls for other plugins. Every method goes through Main.getInstance(), so none of them work
 * before onEnable has run.
 */
public class MedievalPlaytimeAPI {

    /**
     *
     * @param player which player you are looking up their time on the server.
     * @return returns the server time in seconds it is stored in.
     */
    public final Integer getPlayerTime(Player player) {
        // The value is in seconds, because the repeating task adds 1 per second.
        return Main.getInstance().playerUtils.getTime(player);
    }

    /**
     *
     * @param player which player you are looking up their time on the server.
     * @return returns the time in a formatted form.
     */
    public final String getPlayerTimeFormatted(Player player) {
        return TimeUtils.checkTime(Main.getInstance().playerUtils.getTime(player));
    }

    /**
     *
     * @param player which player we're resetting the time of on the server
     * @return returns if we were able to reset their time.
     */
    public final boolean resetPlayerTime(Player player) {
        // Any exception becomes false, and the cause is not passed on. The reset is keyed by the
        // player's UUID string.
        try {
            Main.getInstance().playerUtils.resetTime(player.getUniqueId().toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     *
     * @return returns if we were able to wipe the player database.
     */
    public final boolean clearPlayers() {
        // This wipes the stored time of every player, and it also returns false on any exception.
        try {
            Main.getInstance().playerUtils.clearPlayers();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     *
     * @param player which players time you are setting for them.
     * @param time how many seconds are you setting their time to?
     * @return returns if our attempt to set the time succeeded or failed
     */
    public final boolean setPlayerTime(Player player, Integer time) {
        try {
            Main.getInstance().playerUtils.setTime(player, time);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     *
     * @param player which player receives the reward
     * @param key what reward key are we executing?
     * @return returns if we were able to execute the reward commands.
     */
    public final boolean executeReward(Player player, String key) {
        try {
            Main.getInstance().rewardUtils.executeRewardCommands(player, key);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     *
     * @param key what reward key are we checking?
     * @return what the commands are in that key
     */
    public final List<String> getRewardCommands(String key) {
        return Main.getInstance().rewardUtils.getRewardCommands(key);
    }
}
