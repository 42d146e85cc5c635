// Stand-in for the Bukkit API's Material: only the constants the parts and their default files name.
package org.bukkit;

public enum Material {
    AIR,
    ARROW,
    BARRIER,
    CHEST,
    COOKED_BEEF,
    DIAMOND,
    DIAMOND_BOOTS,
    DIAMOND_CHESTPLATE,
    DIAMOND_HELMET,
    DIAMOND_LEGGINGS,
    DIAMOND_SWORD,
    EMERALD,
    ENDER_CHEST,
    ENDER_PEARL,
    FIREWORK,
    GOLDEN_APPLE,
    IRON_INGOT,
    POTION,
    SKULL_ITEM,
    STAINED_GLASS_PANE,
    TRAPPED_CHEST,
    ;

    /** The material of that name, or null. */
    public static Material getMaterial(String name) {
        try {
            return name == null ? null : valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
