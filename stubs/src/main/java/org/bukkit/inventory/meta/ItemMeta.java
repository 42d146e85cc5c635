// Stand-in for the Bukkit API's ItemMeta; implemented by org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem.
package org.bukkit.inventory.meta;

import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public interface ItemMeta extends Cloneable {
    boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);

    void addItemFlags(ItemFlag... itemFlags);

    ItemMeta clone();

    String getDisplayName();

    int getEnchantLevel(Enchantment ench);

    Map<Enchantment, Integer> getEnchants();

    List<String> getLore();

    boolean hasDisplayName();

    boolean hasLore();

    void setDisplayName(String name);

    void setLore(List<String> lore);
}
