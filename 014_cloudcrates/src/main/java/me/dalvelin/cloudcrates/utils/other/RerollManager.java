/*
 * Builds and opens the reroll confirmation inventory that is shown after a crate opening, using
 * the Crate-Rerolling section of the main config. The inventory is sized and titled from config,
 * optionally filled with a border item, and then given Accept and Deny buttons. Every item carries
 * tags holding the crate, the joined reward list and which button it is. Opening the inventory
 * marks the player as REROLLING in PlayerData, and close() resets them to NONE.
 */
package me.dalvelin.cloudcrates.utils.other;

import java.util.HashMap;
import java.util.List;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.data.player.PlayerData;
import me.dalvelin.cloudcrates.utils.data.player.PlayerType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class RerollManager {

    public static RerollManager instance;

    /**
     * Lazily creates the single shared instance the first time it is requested.
     */
    public static RerollManager getInstance() {
        if (instance == null) {
            instance = new RerollManager();
        }
        return instance;
    }

    public String getRerollPermission() {
        try {
            return Main.getInstance().fileUtils.getConfigFile().getString("Crate-Rerolling.Access-Permission", "crates.reroll");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "crates.reroll";
    }

    /**
     * Returns null when the config has no Crate-Rerolling section, which openInventory treats as
     * rerolling being disabled.
     */
    public Inventory loadInventory(String crate, List<String> rewards) {
        if (!Main.getInstance().fileUtils.getConfigFile().contains("Crate-Rerolling")) {
            return null;
        }

        Inventory inventory = Bukkit.createInventory(null, getSize(), getTitle());

        if (Main.getInstance().inventoryManager.isEnabled(Main.getInstance().fileUtils.getConfigFile(), "Crate-Rerolling.Border.Fill")) {
            ItemStack border = Main.getInstance().itemManager.getItem(Main.getInstance().fileUtils.getConfigFile(), "Crate-Rerolling.Border", null, getNBTTags(crate, rewards, "Border"));
            // The border fills every slot first, so the Accept and Deny items placed afterwards
            // overwrite it in their slots.
            for (int i = 0; i < getSize(); i++) {
                inventory.setItem(i, border);
            }
        }

        inventory.setItem(getItemSlot("Crate-Rerolling.Accept"), Main.getInstance().itemManager.getItem(Main.getInstance().fileUtils.getConfigFile(), "Crate-Rerolling.Accept", null, getNBTTags(crate, rewards, "Accept")));
        inventory.setItem(getItemSlot("Crate-Rerolling.Deny"), Main.getInstance().itemManager.getItem(Main.getInstance().fileUtils.getConfigFile(), "Crate-Rerolling.Deny", null, getNBTTags(crate, rewards, "Deny")));

        return inventory;
    }

    /**
     * Returns true only when the inventory was built, opened and the player's state was set to
     * REROLLING; any exception is printed and gives false.
     */
    public boolean openInventory(Player player, String crate, List<String> rewards) {
        try {
            if (loadInventory(crate, rewards) == null) {
                return false;
            }
            player.openInventory(loadInventory(crate, rewards));
            PlayerData.getInstance().addPlayer(player, PlayerType.REROLLING);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Resets the player's state to NONE; an exception is swallowed and reported only through the
     * false result.
     */
    public boolean close(Player player) {
        try {
            PlayerData.getInstance().addPlayer(player, PlayerType.NONE);
            return true;
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Titles longer than 32 characters are cut to their first 29 characters plus "...", giving
     * exactly 32; the length is measured after colour translation, so colour codes count toward
     * it.
     */
    public String getTitle() {
        try {
            String title = ChatUtils.getColor(Main.getInstance().fileUtils.getConfigFile().getString("Crate-Rerolling.Title"));
            if (title.length() > 32) {
                title = title.subSequence(0, 29) + "...";
            }

            return ChatUtils.getColor(title);
        } catch (Exception e) {
            e.printStackTrace();
            return "Title Error";
        }
    }

    /**
     * Falls back to 54 slots when Size is not set.
     */
    public Integer getSize() {
        try {
            Integer size = Main.getInstance().fileUtils.getConfigFile().getInt("Crate-Rerolling.Size", 54);

            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return 54;
        }
    }

    /**
     * A missing Slot key reads as 0, so a button without one lands in the first slot.
     */
    public int getItemSlot(String path) {
        try {
            path = path + ".Slot";
            return Main.getInstance().fileUtils.getConfigFile().getInt(path);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Joins the rewards with a trailing semicolon each, so ["A", "B"] becomes "A;B;" and an empty
     * list gives "".
     */
    public HashMap<String, String> getNBTTags(String crate, List<String> rewards, String button) {
        HashMap<String, String> tags = new HashMap<>();
        String rewardString = "";
        for (String reward : rewards) {
            rewardString = rewardString + reward + ";";
        }

        tags.put("Rewards", rewardString);
        tags.put("Status", button);
        tags.put("Crate", crate);
        return tags;
    }


}
