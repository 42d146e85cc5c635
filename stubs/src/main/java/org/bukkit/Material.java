// Stand-in for the Bukkit API's Material: only the constants the parts and their default files name.
package org.bukkit;

public enum Material {
    AIR,
    BARRIER,
    BOOK,
    CHEST,
    DIAMOND,
    ENDER_CHEST,
    GOLD_INGOT,
    NETHER_STAR,
    PAPER,
    STAINED_GLASS_PANE,
    TRIPWIRE_HOOK,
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
