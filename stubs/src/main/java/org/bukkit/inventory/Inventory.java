// Stand-in for the Bukkit API's Inventory; implemented by org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory.
package org.bukkit.inventory;

public interface Inventory {
    void clear();

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    String getName();

    String getTitle();

    InventoryHolder getHolder();
}
