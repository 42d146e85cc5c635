package me.brarania.mobtokens.api;

import me.brarania.mobtokens.MobTokens;

import org.bukkit.entity.Player;

/**
 * Static entry points over the plugin's player data cache; every call looks up the profile by the
 * player's UUID.
 */
public class MobTokensAPI {

    /**
     * Get the amount of mob tokens the player has.
     *
     * @param player The player to get the mob tokens of.
     * @return The amount of mob tokens the player has.
     */
    public static int getMobTokens(Player player) {
        return MobTokens.getInstance().getDatabaseManager().getPlayerDataCache()
                .getProfile(player.getUniqueId()).getMobCoins();
    }

    /**
     * Removes a specific amount from the players mob tokens
     *
     * @param player     The player to remove mob tokens from.
     * @param mobTokens The amount of mob tokens to remove.
     */
    public static void removeMobTokens(Player player, int mobTokens) {
        MobTokens.getInstance().getDatabaseManager().getPlayerDataCache()
                .getProfile(player.getUniqueId()).removeMobCoins(mobTokens);
    }

    /**
     * Add a specific amount to the players mob tokens
     *
     * @param player     The player to add mob tokens to.
     * @param mobTokens The amount of mob tokens to add.
     */
    public static void addMobTokens(Player player, int mobTokens) {
        // Reads the balance through getMobTokens, then writes the sum back. A negative amount
        // lowers the balance, and an int sum above Integer.MAX_VALUE wraps to a negative number.
        MobTokens.getInstance().getDatabaseManager().getPlayerDataCache()
                .getProfile(player.getUniqueId()).setMobCoins(getMobTokens(player) + mobTokens);
    }

    /**
     * Set a specific amount to the players mob tokens.
     *
     * @param player     The player to set mob tokens to.
     * @param mobTokens The amount of mob tokens to set.
     */
    public static void setMobTokens(Player player, int mobTokens) {
        MobTokens.getInstance().getDatabaseManager().getPlayerDataCache()
                .getProfile(player.getUniqueId()).setMobCoins(mobTokens);
    }


}
