// Stand-in for the Bukkit API's InventoryDragEvent: a player drags the cursor's item over slots of the open view.
package org.bukkit.event.inventory;

import java.util.Map;
import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final InventoryView view;
    private final Map<Integer, ItemStack> addedItems;
    private boolean cancel;

    public InventoryDragEvent(InventoryView what, Map<Integer, ItemStack> slots) {
        this.view = what;
        this.addedItems = slots;
    }

    /** What stays on the cursor. */
    public ItemStack getCursor() {
        return view.getPlayer().getItemOnCursor();
    }

    public Set<Integer> getInventorySlots() {
        return addedItems.keySet();
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    public Set<Integer> getRawSlots() {
        return addedItems.keySet();
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    /** Denying the drag cancels it. */
    public void setResult(Result newResult) {
        cancel = newResult == Result.DENY;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
