// Stand-in for the Bukkit API's Inventory; implemented by org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    void clear();

    int firstEmpty();

    ItemStack[] getContents();

    int getSize();

    ItemStack getItem(int index);

    void remove(ItemStack item);

    HashMap<Integer, ItemStack> removeItem(ItemStack... items);

    void setContents(ItemStack[] items);

    void setItem(int index, ItemStack item);

    String getName();

    String getTitle();

    InventoryType getType();

    InventoryHolder getHolder();
}
