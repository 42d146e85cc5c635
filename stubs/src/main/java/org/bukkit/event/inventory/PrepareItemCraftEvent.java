// Stand-in for the Bukkit API's PrepareItemCraftEvent: a recipe's result shown in a crafting grid.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final CraftingInventory matrix;
    private final InventoryView view;

    public PrepareItemCraftEvent(CraftingInventory what, InventoryView view) {
        this.matrix = what;
        this.view = view;
    }

    public CraftingInventory getInventory() {
        return matrix;
    }

    public Recipe getRecipe() {
        return matrix.getRecipe();
    }

    public List<HumanEntity> getViewers() {
        return List.of(view.getPlayer());
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
