/*
 * Runs one crate opening for a player. A CrateStartEvent goes out first, and if it is cancelled
 * nothing happens. Crate types with no animation pay out draws at once. Animated types open an
 * inventory, shift items along the type's slot map through 30 timed steps, then pay or collect the
 * items left in the reward slots. Each stage is scheduled on the main thread and starts the next,
 * and the player's inventory entry in crateInventory is updated on the way.
 */
package me.dalvelin.cloudcrates.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.api.events.CrateStartEvent;
import me.dalvelin.cloudcrates.spinning.CrateTypes;
import me.dalvelin.cloudcrates.spinning.RandomCollection;
import me.dalvelin.cloudcrates.utils.data.player.PlayerData;
import me.dalvelin.cloudcrates.utils.data.player.PlayerType;
import me.dalvelin.cloudcrates.utils.info.SoundAreas;
import me.dalvelin.cloudcrates.utils.other.ChatUtils;
import me.dalvelin.cloudcrates.utils.other.RerollManager;
import me.dalvelin.cloudcrates.utils.support.NBTEditor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CrateSpinningAPI {

    /**
     * Tracks the spinning inventory for each player in this instance; an entry is removed once the
     * crate finishes.
     */
    HashMap<Player, Inventory> crateInventory = new HashMap<>();

    public CrateSpinningAPI(Player player, final CrateTypes type, final String crate, boolean reroll, RandomCollection<ItemStack> rewards) {
        CrateStartEvent crateStartEvent = new CrateStartEvent(player, crate, true);
        Bukkit.getPluginManager().callEvent(crateStartEvent);
        if (crateStartEvent.isCancelled()) {
            return;
        }

        // Without animation, getRewardsAmount draws are paid under the given crate name. The first
        // draw missing a "Crate" or "Reward" tag ends the loop, so the remaining draws are
        // skipped.
        if (!type.doAnimation()) {
            for (int i = 0; i < type.getRewardsAmount(); i++) {
                ItemStack item = rewards.next();
                if (NBTEditor.getString(item, "Crate") == null) {
                    return;
                }
                if (NBTEditor.getString(item, "Reward") == null) {
                    return;
                }
                String reward = NBTEditor.getString(item, "Reward");
                Main.getInstance().rewardManager.sendRewards(player, crate, reward);
            }
            return;
        }
        initiate(player, type, crate, reroll, rewards);
    }

    private void initiate(Player player, final CrateTypes type, final String crate, boolean reroll, final RandomCollection<ItemStack> rewards) {
        // Runs 2 ticks later; the updateInventory call below it therefore runs before the
        // inventory opens.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                HashMap<Integer, ItemStack> items = new HashMap<>();
                // Each slot in the type's slot map starts with its own random draw.
                for (Integer slot : type.getSlotMap().keySet()) {
                    ItemStack randomReward = rewards.next();
                    items.put(slot, randomReward);
                }

                if (Main.getInstance().inventoryManager.isEnabled(Main.getInstance().fileUtils.getConfigFile(), "Spinning-Inventory.Border.Fill")) {
                    ItemStack border = Main.getInstance().itemManager.getItem(Main.getInstance().fileUtils.getConfigFile(), "Spinning-Inventory.Border", null, Main.getInstance().spinningUtils.getSpinNBTTags(crate));
                    // When border fill is on, every slot from 0 up to the inventory size not
                    // already holding a draw gets the border item.
                    for (int i = 0; i < type.getInventorySize(); i++) {
                        if (!items.containsKey(i)) {
                            items.put(i, border);
                        }
                    }
                }

                Inventory inventory = Main.getInstance().inventoryManager.createInventory(Main.getInstance().fileUtils.getConfigFile(), "Spinning-Inventory", Main.getInstance().spinningUtils.getSpinningTitle(crate), type.getInventorySize(), items);
                crateInventory.put(player, inventory);
                player.openInventory(inventory);
                PlayerData.getInstance().addPlayer(player, PlayerType.SPINNING);
                // The step counter starts at 0 so that spin runs exactly 30 steps.
                spin(inventory, player, type, crate, 0, reroll, rewards);
            }
        }, 2L);
        player.updateInventory();
    }

    private void spin(Inventory inventory, Player player, final CrateTypes type, final String crate, Integer amount, boolean reroll, RandomCollection<ItemStack> rewards) {
        // Each step waits delay(amount) ticks, so the step index controls the pacing.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                HashMap<Integer, ItemStack> items = new HashMap<>();
                // Slot contents are copied before any slot is overwritten, so every move uses the
                // layout from before this step, not items already shifted in it.
                for (Integer slot : type.getSlotMap().keySet()) {
                    items.put(slot, inventory.getItem(slot));
                }
                for (Integer slot : items.keySet()) {
                    // A slot mapped to null receives a fresh draw; otherwise it takes the copied
                    // item from its source slot. Only slot-map keys were copied, so a source slot
                    // outside the map gives null and clears the target.
                    if (type.getSlotMap().get(slot) == null) {
                        inventory.setItem(slot, rewards.next());
                    } else {
                        inventory.setItem(slot, items.get(type.getSlotMap().get(slot)));
                    }
                }
                items.clear();
                crateInventory.put(player, inventory);
                ChatUtils.playSound(player, ChatUtils.getSound(Main.getInstance().fileUtils.getConfigFile(), SoundAreas.CRATE_SPIN.getName()));
                // The counter goes from 0 to 29; the step with amount 29 computes 30 and hands
                // over to endCrate instead of another spin.
                if (amount + 1 >= 30) {
                    endCrate(inventory, player, type, crate, amount + 1, reroll);
                } else {
                    spin(inventory, player, type, crate, amount + 1, reroll, rewards);
                }
            }
        }, Main.getInstance().spinningUtils.delay(amount));
        player.updateInventory();
    }

    private void endCrate(Inventory inventory, Player player, final CrateTypes type, final String crate, Integer amount, boolean reroll) {
        // Settlement starts 50 ticks after the last spin.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                List<Integer> rSlots = Arrays.asList(type.getRewardSlots());
                List<String> rewards = new ArrayList<>();
                // Only slot-map slots are visited: those listed as reward slots are read, and the
                // others are cleared. Reward items without both tags are skipped.
                for (Integer slots : type.getSlotMap().keySet()) {
                    if (rSlots.contains(slots)) {
                        ItemStack item = inventory.getItem(slots);
                        if (NBTEditor.getString(item, "Crate") == null) {
                            continue;
                        }
                        if (NBTEditor.getString(item, "Reward") == null) {
                            continue;
                        }
                        String rewardCrate = NBTEditor.getString(item, "Crate");
                        String reward = NBTEditor.getString(item, "Reward");
                        if (reroll == true) {
                            rewards.add(reward);
                        } else {
                            // Without reroll, each item is paid at once under the crate stored in
                            // its own "Crate" tag, not the crate argument.
                            Main.getInstance().rewardManager.sendRewards(player, rewardCrate, reward);
                        }
                    } else {
                        inventory.setItem(slots, null);
                    }
                }

                // A further 50 ticks later the remaining slots are bordered, the player is marked
                // NONE and the inventory is closed.
                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        // Copied so the added Closable and Spinning tags stay out of the map that
                        // getSpinNBTTags returned.
                        HashMap<String, String> nbtTags = new HashMap<>(Main.getInstance().spinningUtils.getSpinNBTTags(crate));
                        nbtTags.put("Closable", "true");
                        nbtTags.put("Spinning", "true");
                        ItemStack border = Main.getInstance().itemManager.getItem(Main.getInstance().fileUtils.getConfigFile(), "Spinning-Inventory.Border", null, nbtTags);
                        for (int i = 0; i < type.getInventorySize(); i++) {
                            if (!rSlots.contains(i)) {
                                inventory.setItem(i, border);
                            }
                        }

                        PlayerData.getInstance().addPlayer(player, PlayerType.NONE);
                        crateInventory.remove(player);
                        player.closeInventory();
                        if (reroll == true) {
                            // Collected rewards are paid here under the crate argument only when
                            // the reroll menu does not open.
                            if (!RerollManager.getInstance().openInventory(player, crate, rewards)) {
                                if (!rewards.isEmpty()) {
                                    for (String reward : rewards) {
                                        Main.getInstance().rewardManager.sendRewards(player, crate, reward);
                                    }
                                }
                            }
                        }
                    }
                }, 50L);
            }
        }, 50L);
    }

}
