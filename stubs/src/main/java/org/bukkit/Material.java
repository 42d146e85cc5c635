// Stand-in for the Bukkit API's Material: only the constants the parts and their default files name.
package org.bukkit;

public enum Material {
    AIR,
    ANVIL,
    APPLE,
    ARROW,
    BARRIER,
    BEACON,
    BED,
    BEDROCK,
    BED_BLOCK,
    BLAZE_POWDER,
    BOAT,
    BOOK,
    BREWING_STAND,
    CACTUS,
    CAKE,
    CAKE_BLOCK,
    CARROT,
    CARROT_ITEM,
    CHEST,
    COAL_BLOCK,
    COBBLESTONE,
    COCOA,
    COMMAND_MINECART,
    COMPASS,
    COOKED_BEEF,
    CROPS,
    DEAD_BUSH,
    DIAMOND,
    DIAMOND_AXE,
    DIAMOND_BOOTS,
    DIAMOND_CHESTPLATE,
    DIAMOND_HELMET,
    DIAMOND_HOE,
    DIAMOND_LEGGINGS,
    DIAMOND_ORE,
    DIAMOND_PICKAXE,
    DIAMOND_SWORD,
    DIODE_BLOCK_OFF,
    DIODE_BLOCK_ON,
    DIRT,
    EMERALD,
    ENCHANTED_BOOK,
    ENCHANTMENT_TABLE,
    ENDER_CHEST,
    ENDER_PEARL,
    ENDER_PORTAL_FRAME,
    ENDER_STONE,
    EXP_BOTTLE,
    EYE_OF_ENDER,
    FIREWORK,
    FISHING_ROD,
    GHAST_TEAR,
    GOLDEN_APPLE,
    GOLD_AXE,
    GOLD_HOE,
    GOLD_INGOT,
    GOLD_NUGGET,
    GOLD_ORE,
    GOLD_SWORD,
    GRASS,
    GRAVEL,
    HOPPER_MINECART,
    ICE,
    INK_SACK,
    IRON_AXE,
    IRON_BLOCK,
    IRON_HOE,
    IRON_INGOT,
    IRON_ORE,
    IRON_SWORD,
    LAPIS_BLOCK,
    LAVA,
    LAVA_BUCKET,
    LEAVES,
    LOG,
    LOG_2,
    LONG_GRASS,
    MELON,
    MELON_BLOCK,
    MELON_STEM,
    MINECART,
    MOB_SPAWNER,
    MONSTER_EGG,
    NETHER_STALK,
    NETHER_STAR,
    NETHER_WARTS,
    PAPER,
    POISONOUS_POTATO,
    POTATO,
    POTATO_ITEM,
    POTION,
    POWERED_MINECART,
    PRISMARINE_SHARD,
    PUMPKIN,
    PUMPKIN_STEM,
    QUARTZ,
    QUARTZ_BLOCK,
    QUARTZ_ORE,
    REDSTONE_BLOCK,
    REDSTONE_COMPARATOR_OFF,
    REDSTONE_COMPARATOR_ON,
    REDSTONE_ORE,
    REDSTONE_WIRE,
    ROTTEN_FLESH,
    SAND,
    SEEDS,
    SKULL_ITEM,
    SOIL,
    SOUL_SAND,
    SPONGE,
    STAINED_GLASS_PANE,
    STATIONARY_LAVA,
    STATIONARY_WATER,
    STICK,
    STONE,
    STONE_AXE,
    STONE_HOE,
    STONE_SWORD,
    STORAGE_MINECART,
    SUGAR,
    SUGAR_CANE,
    SUGAR_CANE_BLOCK,
    TNT,
    TRAPPED_CHEST,
    TRIPWIRE_HOOK,
    WATCH,
    WATER,
    WATER_BUCKET,
    WHEAT,
    WOOD_AXE,
    WOOD_HOE,
    WOOD_SWORD,
    WOOL,
    YELLOW_FLOWER,
    ;

    /** The game's numeric ids of the materials that schematics and effects name by id. */
    private static final String IDS = "AIR 0 STONE 1 SUGAR_CANE_BLOCK 83 ENDER_PORTAL_FRAME 120 ENDER_STONE 121 "
            + "REDSTONE_BLOCK 152 QUARTZ_BLOCK 155";

    /** The game's numeric id of the material. */
    public int getId() {
        String[] words = IDS.split(" ");
        for (int i = 0; i < words.length; i += 2) {
            if (words[i].equals(name())) {
                return Integer.parseInt(words[i + 1]);
            }
        }
        throw new IllegalStateException("No id known for " + this);
    }

    /** The material of that numeric id, or null. */
    public static Material getMaterial(int id) {
        String[] words = IDS.split(" ");
        for (int i = 1; i < words.length; i += 2) {
            if (Integer.parseInt(words[i]) == id) {
                return valueOf(words[i - 1]);
            }
        }
        return null;
    }

    /** The material of that name, or null. */
    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    /** How many of the material one slot holds, as in the game: 1 for tools, armour, books, potions and vehicles. */
    public int getMaxStackSize() {
        if (this == ENDER_PEARL) {
            return 16;
        }
        return getMaxDurability() > 0 || name().matches("ENCHANTED_BOOK|POTION|BED|CAKE|BOAT|FISHING_ROD|.*_BUCKET|.*MINECART")
                ? 1 : 64;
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
