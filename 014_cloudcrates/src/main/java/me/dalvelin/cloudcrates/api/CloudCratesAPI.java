/*
 * Exposes the plugin's key balances, crate list, reward pools and chances, crate starts and the
 * per-player animation setting through one shared object. Each call forwards to Main's managers or
 * the settings store and adds no logic of its own.
 */
package me.dalvelin.cloudcrates.api;

import java.util.List;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.spinning.RandomCollection;
import me.dalvelin.cloudcrates.utils.data.SettingsData;
import me.dalvelin.cloudcrates.utils.data.enums.SettingType;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CloudCratesAPI {

    private static CloudCratesAPI instance;

    public int getPlayersCrates(Player player, String crate) {
        return Main.getInstance().keysData.getPlayerKeys(player.getUniqueId(), crate);
    }

    public void setPlayersCrates(Player player, String crate, int amount) {
        Main.getInstance().keysData.setPlayerCrate(player.getUniqueId(), crate, amount);
    }

    public List<String> getCrates() {
        return Main.getInstance().keysData.getCrates();
    }

    /**
     * Looks up the crate's weighted reward pool by name in the reward manager's prize table.
     */
    public RandomCollection<ItemStack> getCrateRewards(String crate) {
        return Main.getInstance().rewardManager.cratePrizes.get(crate);
    }

    public double getRewardChance(String crate, String reward) {
        return Main.getInstance().rewardManager.getChance(crate, reward);
    }

    /**
     * Uses the plugin's own reward pool, with rerolls on or off as the crate is configured.
     */
    public void startCrate(Player player, String crate) {
        Main.getInstance().spinningUtils.startCrate(player, crate, Main.getInstance().spinningUtils.getRerollStatus(crate));
    }

    public void startCrate(Player player, String crate, RandomCollection<ItemStack> rewards) {
        // Custom reward pool, but the reroll flag still comes from the crate's configuration.
        Main.getInstance().spinningUtils.startCrateViaAPI(player, crate, Main.getInstance().spinningUtils.getRerollStatus(crate), rewards);
    }

    public void startCrate(Player player, String crate, RandomCollection<ItemStack> rewards, boolean reroll) {
        // Both the reward pool and the reroll flag come from the caller.
        Main.getInstance().spinningUtils.startCrateViaAPI(player, crate, reroll, rewards);
    }

    public boolean getAnimationSetting(Player player) {
        return SettingsData.getInstance().checkPlayer(player, SettingType.ANIMATION);
    }

    public void setAnimationSetting(Player player, boolean status) {
        SettingsData.getInstance().changeBooleans(player, SettingType.ANIMATION, status);
    }


    /**
     * Lazily created on first call and then reused.
     */
    public static CloudCratesAPI getInstance() {
        if (instance == null) {
            instance = new CloudCratesAPI();
        }
        return instance;
    }
}
