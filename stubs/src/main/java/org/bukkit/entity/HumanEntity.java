// Stand-in for the Bukkit API's HumanEntity.
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    String getName();

    InventoryView openInventory(Inventory inventory);

    InventoryView getOpenInventory();

    PlayerInventory getInventory();

    ItemStack getItemInHand();

    void closeInventory();
}
