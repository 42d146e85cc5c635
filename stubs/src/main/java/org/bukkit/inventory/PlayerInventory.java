// Stand-in for the Bukkit API's PlayerInventory: 36 slots (0 to 8 the hotbar), the armour and the held slot.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack[] getArmorContents();

    ItemStack getBoots();

    ItemStack getChestplate();

    int getHeldItemSlot();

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
