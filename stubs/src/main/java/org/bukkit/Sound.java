// Stand-in for the Bukkit API's Sound (1.8 names): the sounds the parts' default files name.
package org.bukkit;

public enum Sound {
    CHEST_OPEN,
    CLICK,
    ITEM_PICKUP,
    LEVEL_UP,
    NOTE_PLING,
    VILLAGER_NO,
    ;
}
