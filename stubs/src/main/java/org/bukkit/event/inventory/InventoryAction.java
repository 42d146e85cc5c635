// Stand-in for the Bukkit API's InventoryAction: what a click in an inventory does.
package org.bukkit.event.inventory;

public enum InventoryAction {
    HOTBAR_SWAP,
    MOVE_TO_OTHER_INVENTORY,
    NOTHING,
    PICKUP_ALL,
    PICKUP_ONE,
    PLACE_ALL,
    SWAP_WITH_CURSOR,
    ;
}
