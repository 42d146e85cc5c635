// Stand-in for the Bukkit API's Material: only the constants the parts and their default files name.
package org.bukkit;

public enum Material {
    AIR,
    ANVIL,
    APPLE,
    BARRIER,
    BED,
    BEDROCK,
    BED_BLOCK,
    BOAT,
    BOOK,
    BREWING_STAND,
    CACTUS,
    CAKE,
    CAKE_BLOCK,
    CHEST,
    COBBLESTONE,
    COCOA,
    COMMAND_MINECART,
    COMPASS,
    COOKED_BEEF,
    DIAMOND,
    DIAMOND_BOOTS,
    DIAMOND_CHESTPLATE,
    DIAMOND_HELMET,
    DIAMOND_LEGGINGS,
    DIAMOND_ORE,
    DIAMOND_PICKAXE,
    DIAMOND_SWORD,
    DIRT,
    EMERALD,
    ENCHANTED_BOOK,
    ENCHANTMENT_TABLE,
    ENDER_CHEST,
    ENDER_PEARL,
    ENDER_PORTAL_FRAME,
    EXP_BOTTLE,
    EYE_OF_ENDER,
    FISHING_ROD,
    GOLDEN_APPLE,
    GOLD_INGOT,
    GOLD_NUGGET,
    GOLD_ORE,
    GOLD_SWORD,
    GRASS,
    GRAVEL,
    HOPPER_MINECART,
    ICE,
    INK_SACK,
    IRON_BLOCK,
    IRON_INGOT,
    IRON_ORE,
    IRON_SWORD,
    LAVA,
    LAVA_BUCKET,
    MINECART,
    MOB_SPAWNER,
    MONSTER_EGG,
    NETHER_STAR,
    PAPER,
    POWERED_MINECART,
    PUMPKIN,
    REDSTONE_BLOCK,
    ROTTEN_FLESH,
    SAND,
    SKULL_ITEM,
    SOIL,
    SOUL_SAND,
    SPONGE,
    STAINED_GLASS_PANE,
    STATIONARY_LAVA,
    STATIONARY_WATER,
    STONE,
    STONE_SWORD,
    STORAGE_MINECART,
    SUGAR_CANE_BLOCK,
    TNT,
    TRAPPED_CHEST,
    TRIPWIRE_HOOK,
    WATCH,
    WATER,
    WATER_BUCKET,
    WOOD_AXE,
    WOOD_SWORD,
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

    /** The uses a tool or armour piece has (0 for other items), from its tier and kind as in the game. */
    public short getMaxDurability() {
        String name = name();
        String[] tiers = {"WOOD_", "STONE_", "IRON_", "GOLD_", "DIAMOND_", "LEATHER_", "CHAINMAIL_"};
        int[] tools = {59, 131, 250, 32, 1561, 0, 0};
        int[] armour = {0, 0, 15, 7, 33, 5, 15};
        String[] pieces = {"_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS"};
        int[] factors = {11, 16, 15, 13};
        for (int tier = 0; tier < tiers.length; tier++) {
            if (!name.startsWith(tiers[tier])) {
                continue;
            }
            for (int piece = 0; piece < pieces.length; piece++) {
                if (name.endsWith(pieces[piece])) {
                    return (short) (armour[tier] * factors[piece]);
                }
            }
            if (name.matches(".*_(SWORD|PICKAXE|AXE|SPADE|HOE)")) {
                return (short) tools[tier];
            }
        }
        return 0;
    }
}
