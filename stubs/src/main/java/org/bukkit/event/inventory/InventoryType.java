// Stand-in for the Bukkit API's InventoryType: only the types the parts name, with their sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    DISPENSER(9),
    ;

    private final int size;

    InventoryType(int defaultSize) {
        this.size = defaultSize;
    }

    public int getDefaultSize() {
        return size;
    }
}
