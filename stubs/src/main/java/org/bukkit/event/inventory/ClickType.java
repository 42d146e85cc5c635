// Stand-in for the Bukkit API's ClickType.
package org.bukkit.event.inventory;

public enum ClickType {
    CREATIVE,
    LEFT,
    RIGHT,
    ;
}
