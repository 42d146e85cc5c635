/*
 * Runs a crate opening for one player, from the cancellable start event to reward delivery. Types
 * without animation draw their rewards at once. Animated types go through initiate, which opens a
 * filled spinning inventory, then spin, which reschedules itself to shift items along the type's
 * slot map 30 times, then endCrate, which pays out the items left in the reward slots. Each step
 * is a delayed sync task, and crateInventory holds the player's current spinning inventory until
 * the end.
 */
package me.dalvelin.cloudcrates.spinning;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.api.events.CrateStartEvent;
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

public class CrateSpinning {

    /**
     * Maps the spinning player to their open spin inventory. Filled by initiate and by each spin
     * step, and cleared when endCrate closes it.
     */
    HashMap<Player, Inventory> crateInventory = new HashMap<>();
    /**
     * True when a CrateStartEvent listener cancelled the opening; in that case nothing else is
     * started.
     */
    boolean cancelled;

    public CrateSpinning(final Player player, final CrateTypes type, final String crate, boolean reroll) {

        CrateStartEvent crateStartEvent = new CrateStartEvent(player, crate, false);
        Bukkit.getPluginManager().callEvent(crateStartEvent);
        if (crateStartEvent.isCancelled()) {
            cancelled = true;
            return;
        }
        // Without animation, getRewardsAmount random items are drawn and each is paid through its
        // Reward NBT tag. The first item missing a Crate or Reward tag ends the loop, so no later
        // rewards are drawn. Reroll is not applied on this path.
        if (!type.doAnimation) {
            for (int i = 0; i < type.getRewardsAmount(); i++) {
                ItemStack item = Main.getInstance().rewardManager.getRandomItem(crate);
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
        initiate(player, type, crate, reroll);
    }

    private void initiate(final Player player, final CrateTypes type, final String crate, final boolean reroll) {

        // Runs 2 ticks later, so the updateInventory call after scheduling happens before the
        // inventory is opened.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                HashMap<Integer, ItemStack> items = new HashMap<>();
                // Every slot of the type's slot map starts with its own random reward. Other slots
                // get the configured border only when Border.Fill is enabled; otherwise they stay
                // empty.
                for (Integer slot : type.getSlotMap().keySet()) {
                    ItemStack randomReward = Main.getInstance().rewardManager.getRandomItem(crate);
                    items.put(slot, randomReward);
                }
                if (Main.getInstance().inventoryManager.isEnabled(Main.getInstance().fileUtils.getConfigFile(), "Spinning-Inventory.Border.Fill")) {
                    ItemStack border = Main.getInstance().itemManager.getItem(Main.getInstance().fileUtils.getConfigFile(), "Spinning-Inventory.Border", null, Main.getInstance().spinningUtils.getSpinNBTTags(crate));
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

                // The first step runs with amount 0, and that value sets its delay through
                // spinningUtils.delay.
                spin(inventory, player, type, crate, 0, reroll);
            }
        }, 2);
        player.updateInventory();
    }


    /**
     * One animation step, scheduled after spinningUtils.delay(amount) ticks. Each step schedules
     * the next instead of looping, so the server thread is not held. The step run with amount 29
     * reaches 30 and hands over to endCrate, giving 30 steps in all.
     */
    private void spin(final Inventory inventory, final Player player, final CrateTypes type, final String crate, final Integer amount, final boolean reroll) {

        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                // All current items are copied first, because HashMap iteration order is arbitrary
                // and a slot could be overwritten before another slot reads it as its source.
                HashMap<Integer, ItemStack> items = new HashMap<>();
                for (Integer slot : type.getSlotMap().keySet()) {
                    items.put(slot, inventory.getItem(slot));
                }
                for (Integer slot : items.keySet()) {
                    // A slot whose slot-map value is null gets a fresh random reward. Every other
                    // slot takes the item its source slot held before this step.
                    if (type.getSlotMap().get(slot) == null) {
                        inventory.setItem(slot, Main.getInstance().rewardManager.getRandomItem(crate));
                    } else {
                        inventory.setItem(slot, items.get(type.getSlotMap().get(slot)));
                    }
                }
                items.clear();
                crateInventory.put(player, inventory);
                ChatUtils.playSound(player, ChatUtils.getSound(Main.getInstance().fileUtils.getConfigFile(), SoundAreas.CRATE_SPIN.getName()));
                if (amount + 1 >= 30) {
                    endCrate(inventory, player, type, crate, amount+1, reroll);
                } else {
                    spin(inventory, player, type, crate, amount+1, reroll);
                }
            }
        }, Main.getInstance().spinningUtils.delay(amount));
        player.updateInventory();
    }

    /**
     * Pays out 50 ticks after the last step, then closes the inventory 50 ticks after that.
     */
    private void endCrate(final Inventory inventory, final Player player, final CrateTypes type, final String crate, final Integer amount, final boolean reroll) {

        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                // Reward slots keep their items, and the other slot-map slots are emptied.
                List<Integer> rSlots = Arrays.asList(type.getRewardSlots());
                final List<String> rewards = new ArrayList<>();
                for (Integer slots : type.getSlotMap().keySet()) {
                    if (rSlots.contains(slots)) {
                        ItemStack item = inventory.getItem(slots);
                        // Items lacking a Crate or Reward tag are skipped and pay nothing.
                        if (NBTEditor.getString(item, "Crate") == null) {
                            continue;
                        }
                        if (NBTEditor.getString(item, "Reward") == null) {
                            continue;
                        }
                        // This local crate, read from the item's tag, shadows the parameter only
                        // inside this block. The later payout of collected reroll rewards uses the
                        // parameter.
                        String crate = NBTEditor.getString(item, "Crate");
                        String reward = NBTEditor.getString(item, "Reward");
                        // With reroll, reward names are only collected here and paid later;
                        // without it, each reward is sent at once.
                        if (reroll) {
                            rewards.add(reward);
                        } else {
                            Main.getInstance().rewardManager.sendRewards(player, crate, reward);
                        }

                    } else {
                        inventory.setItem(slots, null);
                    }



                }

                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        // Copies the spin tags so that adding Closable and Spinning does not
                        // change the map returned by getSpinNBTTags.
                        HashMap<String, String> nbtTags = new HashMap<>(Main.getInstance().spinningUtils.getSpinNBTTags(crate));
                        nbtTags.put("Closable", "true");
                        nbtTags.put("Spinning", "true");
                        ItemStack border = Main.getInstance().itemManager.getItem(Main.getInstance().fileUtils.getConfigFile(), "Spinning-Inventory.Border", null, nbtTags);
                        // Every slot that is not a reward slot, including the ones just emptied,
                        // gets this border.
                        for (int i = 0; i < type.getInventorySize(); i++) {
                            if (!rSlots.contains(i)) {
                                inventory.setItem(i, border);
                            }
                        }
                        // The player is marked NONE and untracked before the inventory closes.
                        PlayerData.getInstance().addPlayer(player, PlayerType.NONE);
                        crateInventory.remove(player);
                        player.closeInventory();

                        if (reroll) {
                            // The collected rewards are paid here only when
                            // RerollManager.openInventory returns false; when it returns true,
                            // nothing is paid in this method.
                            if (!RerollManager.getInstance().openInventory(player, crate, rewards)) {
                                if (!rewards.isEmpty()) {
                                    for (String reward : rewards) {
                                        Main.getInstance().rewardManager.sendRewards(player, crate, reward);
                                    }
                                }
                            }
                        }
                    }
                }, 50);
            }
        }, 50);
    }

}
