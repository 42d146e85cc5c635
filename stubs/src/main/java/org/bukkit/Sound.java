// Stand-in for the Bukkit API's Sound: only the constants the parts and their default files name.
package org.bukkit;

public enum Sound {
    CHEST_OPEN,
    CLICK,
    LEVEL_UP,
    NOTE_PLING,
    VILLAGER_NO,
    ;
}
