/*
 * Builds a withdraw-note ItemStack whose look comes from the config section named "item" plus the
 * type, and whose raw values are stored as NBT tags under "dw" plus the type. buildItem parses the
 * amount, picks a decimal or whole-number display form, and fills the $amount, $creator and $date
 * placeholders in the name and in each lore line. It then applies glow, data value and stack size,
 * and writes the tags. The builder holds the plugin for its config handler and number format.
 */
package dev.eldetro.dw.utils;

import dev.eldetro.dw.DeluxeWithdraw;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MWItemBuilder {

    /**
     * Plugin instance that supplies configHandler for the item settings and nf for formatting
     * amounts.
     */
    private DeluxeWithdraw main;

    /**
     * Every buildItem call overwrites this field before returning it, and no call reads what an
     * earlier call left.
     */
    private ItemStack item;

    public MWItemBuilder(DeluxeWithdraw main) {
        this.main = main;
    }

    /**
     * amount must parse as a double, or Double.parseDouble throws NumberFormatException before any
     * item is made. type selects both the config section and the NBT key prefix.
     */
    public ItemStack buildItem(String amount, String type, int itemAmount, String creator, String date) {
        Double doubleAmount = Double.parseDouble(amount);
        // Amounts under ten million keep their decimals, so "2500.5" is shown through
        // nf.format(2500.5). Larger amounts take the whole-number branch.
        if (doubleAmount < 10000000) {
            item = new ItemStack(
                Material.getMaterial(main.configHandler.getConfig().getString("item" + type + ".material"))
            );
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(
                ChatColor.translateAlternateColorCodes(
                    '&',
                    main.configHandler.getConfig().getString("item" + type + ".name").replace( "$amount", main.nf.format(doubleAmount)
                        ).replace(
                        "$creator",
                        creator
                    ).replace(
                        "$date", date
                    )
                )
            );
            ArrayList<String> lore = new ArrayList<>();
            // Each configured lore line gets the same placeholder substitution and colour-code
            // translation as the name. A missing or empty list gives empty lore.
            for (String line : main.configHandler.getConfig().getStringList("item" + type + ".lore")) {
                lore.add(
                    ChatColor.translateAlternateColorCodes(
                        '&',
                        line.replace(
                            "$amount",
                            main.nf.format(doubleAmount)
                        ).replace(
                            "$creator",
                            creator
                        ).replace(
                            "$date", date
                        )
                    )
                );
            }
            meta.setLore(lore);
            if (main.configHandler.getConfig().getBoolean("item" + type + ".glow")) {
                // Glow is a level-1 Unbreaking enchantment, allowed past level limits by the true
                // flag. HIDE_ENCHANTS then keeps it out of the tooltip.
                meta.addEnchant(Enchantment.DURABILITY, 1, true);
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
            // The configured data value is cast to short and set as the item's durability.
            item.setDurability(
                (short) main.configHandler.getConfig().getInt("item" + type + ".data")
            );
            item.setItemMeta(meta);
            item.setAmount(itemAmount);
            // NBTEditor.set returns the tagged stack, so item must be reassigned after each call.
            // The raw amount string is stored rather than the formatted text, so the exact value
            // survives.
            item = NBTEditor.set(item, amount, "dw" + type + ".amount");
            item = NBTEditor.set(item, creator, "dw" + type + ".creator");
            item = NBTEditor.set(item, date, "dw" + type + ".date");
            // The fixed "dwnote" marker is stored as the customID tag.
            item = NBTEditor.set(item, "dwnote", "dw" + type + ".customID");
            return item;
        } else {
            // Large amounts are shown as whole numbers
            long longAmount = (long) Double.parseDouble(amount);
            item = new ItemStack(
                Material.getMaterial(main.configHandler.getConfig().getString("item" + type + ".material"))
            );
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(
                ChatColor.translateAlternateColorCodes(
                    '&',
                    main.configHandler.getConfig().getString("item" + type + ".name").replace(
                        "$amount",
                        main.nf.format(longAmount)
                    ).replace(
                        "$creator",
                        creator
                    ).replace(
                        "$date",
                        date
                    )
                )
            );
            ArrayList<String> lore = new ArrayList<>();
            for (String line : main.configHandler.getConfig().getStringList("item" + type + ".lore")) {
                lore.add(
                    ChatColor.translateAlternateColorCodes(
                        '&',
                        line.replace(
                            "$amount",
                            main.nf.format(longAmount)
                        ).replace(
                            "$creator",
                            creator
                        ).replace(
                            "$date", date
                        )
                    )
                );
            }
            meta.setLore(lore);
            if (main.configHandler.getConfig().getBoolean("item" + type + ".glow")) {
                meta.addEnchant(Enchantment.DURABILITY, 1, true);
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
            item.setDurability(
                (short) main.configHandler.getConfig().getInt("item" + type + ".data")
            );
            item.setItemMeta(meta);
            item.setAmount(itemAmount);
            // As in the smaller-amount branch, the unformatted amount string is what gets tagged.
            item = NBTEditor.set(item, amount, "dw" + type + ".amount");
            item = NBTEditor.set(item, creator, "dw" + type + ".creator");
            item = NBTEditor.set(item, date, "dw" + type + ".date");
            item = NBTEditor.set(item, "dwnote", "dw" + type + ".customID");
            return item;
        }
    }

}
