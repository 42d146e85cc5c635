// Stand-in for the Bukkit API's InventoryClickEvent: a click on a slot of the inventory a player has open (raw slots
// past the top inventory are the player's own, a negative one is outside).
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class InventoryClickEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final InventoryView view;
    private final int slot;
    private final ClickType click;
    private final int hotbarKey;
    private boolean cancel;

    public InventoryClickEvent(InventoryView view, int slot) {
        this(view, slot, ClickType.LEFT);
    }

    public InventoryClickEvent(InventoryView view, int slot, ClickType click) {
        this(view, slot, click, -1);
    }

    /** A number key (hotbar button 0 to 8) pressed over the slot, or another click with key -1. */
    public InventoryClickEvent(InventoryView view, int slot, ClickType click, int key) {
        this.view = view;
        this.slot = slot;
        this.click = click;
        this.hotbarKey = key;
    }

    public ClickType getClick() {
        return click;
    }

    /** What the click does, from the cursor's item and the slot's. */
    public InventoryAction getAction() {
        ItemStack current = getCurrentItem();
        ItemStack cursor = getCursor();
        boolean hasCurrent = current != null && current.getType() != Material.AIR;
        boolean hasCursor = cursor != null && cursor.getType() != Material.AIR;
        if (click == ClickType.NUMBER_KEY) {
            return InventoryAction.HOTBAR_SWAP;
        }
        if (getClickedInventory() == null || !hasCurrent && !hasCursor) {
            return InventoryAction.NOTHING;
        }
        return !hasCursor ? InventoryAction.PICKUP_ALL : !hasCurrent || current.isSimilar(cursor)
                ? InventoryAction.PLACE_ALL : InventoryAction.SWAP_WITH_CURSOR;
    }

    /**
     * The inventory of the clicked slot: the top one, the player's own for a raw slot past it, none outside; in the
     * player's own inventory (nothing else open) slots 36 to 39 are the armour.
     */
    public Inventory getClickedInventory() {
        if (slot < 0) {
            return null;
        }
        return slot < view.getTopInventory().getSize() || getSlotType() == SlotType.ARMOR ? view.getTopInventory()
                : view.getPlayer().getInventory();
    }

    /** The number key's hotbar button (0 to 8), or -1 for another click. */
    public int getHotbarButton() {
        return hotbarKey;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public InventoryView getView() {
        return view;
    }

    public Inventory getInventory() {
        return view.getTopInventory();
    }

    /** The slot in the clicked inventory. */
    public int getSlot() {
        int top = view.getTopInventory().getSize();
        return slot < top || getSlotType() == SlotType.ARMOR ? slot : slot - top;
    }

    /** A player's own armour slots are 36 to 39. */
    public SlotType getSlotType() {
        return view.getTopInventory() instanceof PlayerInventory && slot >= 36 && slot < 40 ? SlotType.ARMOR
                : SlotType.CONTAINER;
    }

    public int getRawSlot() {
        return slot;
    }

    /** The item in the slot (air for an empty one), none outside. */
    public ItemStack getCurrentItem() {
        ItemStack item = slot < 0 ? null : getClickedInventory().getItem(getSlot());
        return slot < 0 || item != null ? item : new ItemStack(Material.AIR);
    }

    public boolean isLeftClick() {
        return click.isLeftClick();
    }

    public boolean isRightClick() {
        return click.isRightClick();
    }

    public ItemStack getCursor() {
        return view.getPlayer().getItemOnCursor();
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }

    public void setCurrentItem(ItemStack item) {
        getClickedInventory().setItem(getSlot(), item);
    }

    /** Denying the click cancels it. */
    public void setResult(Result newResult) {
        cancel = newResult == Result.DENY;
    }

    public void setCursor(ItemStack item) {
        view.getPlayer().setItemOnCursor(item);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
