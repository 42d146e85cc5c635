// Stand-in for the Bukkit API's PlayerInventory; implemented by org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    int getHeldItemSlot();

    ItemStack getItemInHand();

    void setItemInHand(ItemStack stack);
}
