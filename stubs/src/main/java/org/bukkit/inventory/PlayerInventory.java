// Stand-in for the Bukkit API's PlayerInventory: 36 slots, the armour and the held item.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getBoots();

    ItemStack getChestplate();

    ItemStack getHelmet();

    ItemStack getItemInHand();

    ItemStack getLeggings();

    void setArmorContents(ItemStack[] items);

    void setBoots(ItemStack boots);

    void setChestplate(ItemStack chestplate);

    void setHelmet(ItemStack helmet);

    void setItemInHand(ItemStack stack);

    void setLeggings(ItemStack leggings);
}
