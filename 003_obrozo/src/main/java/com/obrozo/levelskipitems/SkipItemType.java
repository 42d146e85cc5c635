/*
 * Builds the one-item template for a skip item, with a hidden enchantment glint, a name and lore,
 * and adds itself to LevelSkipHandler.items, where clicks are matched against this template's
 * meta.
 */
package com.obrozo.levelskipitems;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SkipItemType {
    public ItemStack itemStack;
    public SkipItemCallback callback;
    public SkipItemType(Material material, String name, SkipItemCallback callback, String... lore)
    {
        itemStack = new ItemStack(material,1);
        ItemMeta meta = itemStack.getItemMeta();
        // The enchantment and flags are part of the meta that matching compares.
        meta.addEnchant(Enchantment.ARROW_FIRE, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS);
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        itemStack.setItemMeta(meta);
        this.callback = callback;
        LevelSkipHandler.items.add(this);
    }
}
