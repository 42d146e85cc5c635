package eltalor.ae.globallisteners.listeners;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The holy white scroll on an item: a white bold lore line that keeps the item over a death, once.
 */
public class RespawnEvent {
    private static final String HOLY_WHITE_SCROLL = ChatColor.WHITE.toString() + ChatColor.BOLD + "HOLY WHITE SCROLL";

    public static ItemStack removeHolyWhiteScroll(ItemStack item) {
        ItemStack removed = item.clone();
        ItemMeta meta = removed.getItemMeta();
        if (meta.hasLore()) {
            List<String> lore = meta.getLore();
            lore.remove(HOLY_WHITE_SCROLL);
            meta.setLore(lore);
            removed.setItemMeta(meta);
        }
        return removed;
    }
}
