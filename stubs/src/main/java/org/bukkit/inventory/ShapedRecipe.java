// Stand-in for the Bukkit API's ShapedRecipe (its shape left out: the stand-in server crafts nothing by itself).
package org.bukkit.inventory;

public class ShapedRecipe implements Recipe {
    private final ItemStack output;

    public ShapedRecipe(ItemStack result) {
        this.output = new ItemStack(result);
    }

    @Override
    public ItemStack getResult() {
        return new ItemStack(output);
    }
}
