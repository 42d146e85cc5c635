// Stand-in for the Bukkit API's PlayerInventory; implemented by CraftInventoryPlayer.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack[] getArmorContents();

    ItemStack getItemInHand();

    void setArmorContents(ItemStack[] items);

    void setItemInHand(ItemStack stack);
}
