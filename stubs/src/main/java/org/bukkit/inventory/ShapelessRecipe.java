// Stand-in for the Bukkit API's ShapelessRecipe: a result made from ingredients put anywhere in the grid.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
    private final ItemStack output;
    private final List<ItemStack> ingredients = new ArrayList<>();

    public ShapelessRecipe(ItemStack result) {
        this.output = new ItemStack(result);
    }

    public ShapelessRecipe addIngredient(int count, Material ingredient, int rawdata) {
        for (int i = 0; i < count; i++) {
            ingredients.add(new ItemStack(ingredient, 1, (short) rawdata));
        }
        return this;
    }

    public ShapelessRecipe addIngredient(int count, Material ingredient) {
        return addIngredient(count, ingredient, 0);
    }

    public List<ItemStack> getIngredientList() {
        return new ArrayList<>(ingredients);
    }

    @Override
    public ItemStack getResult() {
        return new ItemStack(output);
    }
}
