// Stand-in for the Bukkit API's Sound: only the constants the parts and their default files name.
package org.bukkit;

public enum Sound {
    CHEST_OPEN,
    CLICK,
    FUSE,
    LEVEL_UP,
    NOTE_PLING,
    ORB_PICKUP,
    VILLAGER_NO,
    ;
}
