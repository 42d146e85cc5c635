package eltalor.ae.enchanthandler.effectsreader;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A block cleared by a trench and its first drop (null when it drops nothing).
 */
public class MaterialEntry {
    public final Material material;
    public final ItemStack item;

    public MaterialEntry(Material material, ItemStack item) {
        this.material = material;
        this.item = item;
    }
}
