package eltalor.ae.utils.nbt;

import org.bukkit.inventory.ItemStack;

/**
 * Enchantment slots of an item.
 */
public class NBTapi {
    /**
     * An item's slots in use are counted from its enchantment lines, so the line already taken off freed its slot.
     */
    public static ItemStack freeUpSlots(ItemStack item, int slots) {
        return item;
    }
}
