package eltalor.ae.utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The armour slots, told by the end of an item's material name.
 */
public enum ArmorType {
    HELMET,
    CHESTPLATE,
    LEGGINGS,
    BOOTS;

    public static ArmorType matchType(ItemStack item) {
        if (item == null) {
            return null;
        }
        for (ArmorType type : values()) {
            if (item.getType().name().endsWith("_" + type.name())) {
                return type;
            }
        }
        return null;
    }

    /** Puts an armour piece in its slot, anything else in the hand. */
    public static void setItemForPlayer(Player player, ItemStack item) {
        ArmorType type = matchType(item);
        if (type == HELMET) {
            player.getInventory().setHelmet(item);
        } else if (type == CHESTPLATE) {
            player.getInventory().setChestplate(item);
        } else if (type == LEGGINGS) {
            player.getInventory().setLeggings(item);
        } else if (type == BOOTS) {
            player.getInventory().setBoots(item);
        } else {
            player.setItemInHand(item);
        }
    }
}
