// Stand-in for the Bukkit API's ItemFlag: only the flags the parts name.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ATTRIBUTES,
    HIDE_ENCHANTS,
    HIDE_POTION_EFFECTS,
    ;
}
