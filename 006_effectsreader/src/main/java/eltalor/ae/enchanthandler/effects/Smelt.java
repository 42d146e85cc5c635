package eltalor.ae.enchanthandler.effects;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * What a furnace makes of a material. With nullIfNone a material that does not smelt gives null, otherwise itself.
 */
public class Smelt {
    private static final Map<String, String> RESULTS = new HashMap<>();

    static {
        RESULTS.put("IRON_ORE", "IRON_INGOT");
        RESULTS.put("GOLD_ORE", "GOLD_INGOT");
        RESULTS.put("COBBLESTONE", "STONE");
    }

    public static ItemStack material(Material material, boolean nullIfNone) {
        return material(new ItemStack(material), nullIfNone);
    }

    public static ItemStack material(ItemStack item, boolean nullIfNone) {
        String result = RESULTS.get(item.getType().name());
        Material smelted = result == null ? null : Material.getMaterial(result);
        if (smelted == null) {
            return nullIfNone ? null : item.clone();
        }
        return new ItemStack(smelted, item.getAmount());
    }
}
