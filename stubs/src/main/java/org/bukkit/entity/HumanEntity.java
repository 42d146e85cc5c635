// Stand-in for the Bukkit API's HumanEntity.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, InventoryHolder {
    String getName();

    int getExpToLevel();

    PlayerInventory getInventory();

    ItemStack getItemInHand();

    ItemStack getItemOnCursor();

    boolean isBlocking();

    InventoryView openInventory(Inventory inventory);

    InventoryView getOpenInventory();

    void closeInventory();

    void setItemInHand(ItemStack item);

    void setItemOnCursor(ItemStack item);
}
