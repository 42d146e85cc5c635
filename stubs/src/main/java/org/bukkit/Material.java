// Stand-in for the Bukkit API's Material: only the constants the parts and their default files name.
package org.bukkit;

public enum Material {
    AIR,
    BARRIER,
    BOOK,
    NETHER_STAR,
    PAPER,
    SKULL_ITEM,
    STAINED_GLASS_PANE,
    WOOL,
    ;

    /** The material of that name, or null. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }
}
