// Stand-in for the Bukkit API's ShapedRecipe: a result made from ingredients laid out in a shape.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
    private final ItemStack output;
    private final Map<Character, ItemStack> ingredients = new HashMap<>();
    private String[] rows;

    public ShapedRecipe(ItemStack result) {
        this.output = new ItemStack(result);
    }

    @Override
    public ItemStack getResult() {
        return new ItemStack(output);
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        return setIngredient(key, ingredient, 0);
    }

    public ShapedRecipe setIngredient(char key, Material ingredient, int raw) {
        ingredients.put(key, new ItemStack(ingredient, 1, (short) raw));
        return this;
    }

    public ShapedRecipe shape(String... shape) {
        rows = shape.clone();
        return this;
    }
}
