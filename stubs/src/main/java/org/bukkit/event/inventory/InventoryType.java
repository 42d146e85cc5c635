// Stand-in for the Bukkit API's InventoryType: only the types the parts name, with their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27),
    DISPENSER(9),
    PLAYER(36),
    ;

    private final int size;

    InventoryType(int defaultSize) {
        this.size = defaultSize;
    }

    public int getDefaultSize() {
        return size;
    }

    /** The kinds of slot. */
    public enum SlotType {
        ARMOR,
        CONTAINER,
        ;
    }
}
