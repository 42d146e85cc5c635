// Stand-in for the Bukkit API's Material: only the constants the parts and their default files name.
package org.bukkit;

public enum Material {
    AIR,
    ANVIL,
    APPLE,
    BED,
    BED_BLOCK,
    BEDROCK,
    BOAT,
    BOOK,
    BREWING_STAND,
    CACTUS,
    CAKE,
    CAKE_BLOCK,
    CHEST,
    COCOA,
    COMMAND_MINECART,
    COMPASS,
    COOKED_BEEF,
    DIAMOND_ORE,
    DIRT,
    EMERALD,
    ENCHANTMENT_TABLE,
    ENDER_CHEST,
    ENDER_PORTAL_FRAME,
    EXP_BOTTLE,
    EYE_OF_ENDER,
    FISHING_ROD,
    GOLD_INGOT,
    GOLD_NUGGET,
    GRASS,
    GRAVEL,
    HOPPER_MINECART,
    ICE,
    INK_SACK,
    IRON_BLOCK,
    IRON_INGOT,
    LAVA,
    LAVA_BUCKET,
    MINECART,
    MOB_SPAWNER,
    MONSTER_EGG,
    PAPER,
    POWERED_MINECART,
    SAND,
    SKULL_ITEM,
    SOIL,
    SOUL_SAND,
    SPONGE,
    STAINED_GLASS_PANE,
    STATIONARY_LAVA,
    STATIONARY_WATER,
    STORAGE_MINECART,
    SUGAR_CANE_BLOCK,
    TNT,
    TRAPPED_CHEST,
    WATCH,
    WATER,
    WATER_BUCKET,
    WOOD_AXE,
    ;

    /** The material of that name, or null. */
    public static Material getMaterial(String name) {
        try {
            return name == null ? null : valueOf(name.toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
