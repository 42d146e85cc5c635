// Stand-in for the Bukkit API's ClickType: how a slot is clicked (the stand-in server's players left-click).
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT,
    RIGHT,
    ;
}
