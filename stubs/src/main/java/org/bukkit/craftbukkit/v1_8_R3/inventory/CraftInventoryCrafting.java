// Stand-in for CraftBukkit's crafting inventory: the grid, its recipe and the result slot.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public class CraftInventoryCrafting extends CraftInventory implements CraftingInventory {
    private final Recipe recipe;
    private ItemStack result;

    public CraftInventoryCrafting(Recipe recipe) {
        super(null, 10, "container.crafting");
        this.recipe = recipe;
        this.result = recipe.getResult();
    }

    @Override
    public Recipe getRecipe() {
        return recipe;
    }

    @Override
    public ItemStack getResult() {
        return result;
    }

    @Override
    public void setResult(ItemStack newResult) {
        result = newResult;
    }
}
