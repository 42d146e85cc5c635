// Stand-in for the Bukkit API's CraftingInventory; implemented by CraftInventoryCrafting.
package org.bukkit.inventory;

public interface CraftingInventory extends Inventory {
    Recipe getRecipe();

    ItemStack getResult();

    void setResult(ItemStack newResult);
}
