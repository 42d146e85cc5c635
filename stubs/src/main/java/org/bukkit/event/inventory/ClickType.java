// Stand-in for the Bukkit API's ClickType: how a slot is clicked (the console's click word gives left or right).
package org.bukkit.event.inventory;

public enum ClickType {
    CREATIVE,
    LEFT,
    NUMBER_KEY,
    RIGHT,
    ;

    public boolean isLeftClick() {
        return this == LEFT;
    }

    public boolean isRightClick() {
        return this == RIGHT;
    }
}
