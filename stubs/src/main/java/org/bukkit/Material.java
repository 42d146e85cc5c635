// Stand-in for the Bukkit API's Material: only the constants the parts and their default files name.
package org.bukkit;

public enum Material {
    AIR,
    BARRIER,
    BOOK,
    CACTUS,
    CHEST,
    COBBLESTONE,
    DIAMOND,
    DIAMOND_BOOTS,
    DIAMOND_CHESTPLATE,
    DIAMOND_HELMET,
    DIAMOND_LEGGINGS,
    DIAMOND_PICKAXE,
    DIAMOND_SWORD,
    ENCHANTED_BOOK,
    ENDER_CHEST,
    GOLD_INGOT,
    GOLD_ORE,
    GOLD_SWORD,
    IRON_INGOT,
    IRON_ORE,
    IRON_SWORD,
    NETHER_STAR,
    PAPER,
    PUMPKIN,
    REDSTONE_BLOCK,
    ROTTEN_FLESH,
    SKULL_ITEM,
    STAINED_GLASS_PANE,
    STONE,
    STONE_SWORD,
    TRIPWIRE_HOOK,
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
