package eltalor.ae.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Wear on a tool or armour piece: its damage value, up to its material's uses. Worn past them it breaks, and the
 * stack becomes air.
 */
public class ItemDurability {
    private final ItemStack item;

    public ItemDurability(ItemStack item) {
        this.item = item;
    }

    public void repairItem() {
        item.setDurability((short) 0);
    }

    public void damageItem(short amount) {
        if (!AManager.isUnbreakable(item)) {
            item.setDurability((short) (item.getDurability() + amount));
        }
    }

    public void healItem(short amount) {
        item.setDurability((short) Math.max(0, item.getDurability() - amount));
    }

    public boolean isBroken() {
        return !AManager.isUnbreakable(item) && item.getDurability() > item.getType().getMaxDurability();
    }

    public ItemStack getItemStack() {
        return isBroken() ? new ItemStack(Material.AIR) : item;
    }
}
