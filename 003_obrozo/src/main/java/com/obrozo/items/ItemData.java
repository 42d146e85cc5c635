/*
 * Reads and writes two markers in an item's meta: a rarity line in the lore and a Roman-numeral
 * level at the end of the display name. Both markers begin with the same color-code prefix (RED,
 * RED, BLUE). The getters find a marker by splitting on that prefix, and the setters remove any
 * old marker before writing the new one, so each getter parses what its matching setter wrote.
 */
package com.obrozo.items;

import com.obrozo.RomanNumber;
import com.obrozo.endrealmplugin.Rarity;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemData {
    /**
     * Returns null for a null stack, a stack without meta, or lore with no line whose text after
     * the rarity prefix equals a Rarity displayName, ignoring case. The outer loop keeps scanning
     * after a match, so a later matching line overrides an earlier one.
     */
    public static Rarity GetItemRarity(ItemStack itemInHand) {
        if(itemInHand == null || !itemInHand.hasItemMeta())
        {
            return null;
        }
        ItemMeta meta = itemInHand.getItemMeta();
        Rarity rarity = null;
        if (meta.hasLore()) {
            for (String line : meta.getLore()) {
                if(line.split(ChatColor.RED + "" + ChatColor.RED + "" + ChatColor.BLUE + ChatColor.BOLD + "Rarity: ").length > 1)
                {
                    for (Rarity rar : Rarity.values()) {
                        if (rar.displayName.equalsIgnoreCase(line.split(ChatColor.RED + "" + ChatColor.RED + "" + ChatColor.BLUE + ChatColor.BOLD + "Rarity: ")[1])) {
                            rarity = rar;
                            break;
                        }
                    }
                }
            }
        }
        return rarity;
    }

    public static int GetItemLevel(ItemStack itemInHand) {
        if(itemInHand == null || !itemInHand.hasItemMeta())
        {
            return 0;
        }
        ItemMeta meta = itemInHand.getItemMeta();
        if (meta.hasDisplayName() && meta.getDisplayName().split(ChatColor.RED + "" + ChatColor.RED + "" + ChatColor.BLUE).length > 1)
        {
            // For level n the setter leaves an extra BLUE code, a space and RomanNumber.toRoman(n)
            // after the prefix. stripColor drops the code, so romanToDecimal receives the space
            // and the numeral.
            return RomanNumber.romanToDecimal(ChatColor.stripColor(meta.getDisplayName().split(ChatColor.RED + "" + ChatColor.RED + "" + ChatColor.BLUE)[1]));
        }
        else
        {
            return 0;
        }
    }

    public static void SetItemRarity(ItemStack stack, Rarity rarity)
    {
        ItemMeta meta = stack.getItemMeta();
        ArrayList<String> lore = stack.getItemMeta().hasLore() ? new ArrayList<String>(stack.getItemMeta().getLore()) : new ArrayList<String>();
        String foundString = null;
        for (String s : lore)
        {
            if (s.startsWith(ChatColor.RED + "" + ChatColor.RED + "" + ChatColor.BLUE + ChatColor.BOLD + "Rarity: "))
            {
                foundString = s;
                break;
            }
        }
        if (foundString != null)
        {
            lore.remove(foundString);
        }

        // Inserting at index 0 keeps the rarity line first in the lore. Only the first old rarity
        // line was removed, so any further duplicates stay.
        lore.add(0,ChatColor.RED + "" + ChatColor.RED + "" + ChatColor.BLUE + ChatColor.BOLD + "Rarity: " + rarity.displayName);
        meta.setLore(lore);
        stack.setItemMeta(meta);
    }

    public static void SetItemLevel(ItemStack stack, int level)
    {
        ItemMeta meta = stack.getItemMeta();
        // Drops any level marker already in the name, then appends the new one.
        String name = stack.getItemMeta().getDisplayName();
        int markerIndex = name == null ? -1 : name.indexOf(ChatColor.RED + "" + ChatColor.RED + "" + ChatColor.BLUE);
        // Everything from the first marker onward is cut before appending. For example, a name of
        // "Axe" plus the marker and " II", given level 3, becomes "Axe" plus the marker and
        // RomanNumber.toRoman(3).
        meta.setDisplayName((markerIndex >= 0 ? name.substring(0, markerIndex) : name) + ChatColor.RED + "" + ChatColor.RED + "" + ChatColor.BLUE + ChatColor.BLUE + " " + RomanNumber.toRoman(level));
        stack.setItemMeta(meta);
    }
}
