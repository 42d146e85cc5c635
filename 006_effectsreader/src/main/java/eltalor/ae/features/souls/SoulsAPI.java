package eltalor.ae.features.souls;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The souls an item holds: a red lore line "Souls: N".
 */
public class SoulsAPI {
    private static final String PREFIX = ChatColor.RED + "Souls: ";

    public static int getSoulsOnItem(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        if (meta.hasLore()) {
            for (String line : meta.getLore()) {
                if (line.startsWith(PREFIX)) {
                    return Integer.parseInt(line.substring(PREFIX.length()));
                }
            }
        }
        return 0;
    }

    public static ItemStack useSouls(ItemStack item, int amount) {
        int left = getSoulsOnItem(item) - amount;
        ItemStack used = item.clone();
        ItemMeta meta = used.getItemMeta();
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.removeIf(line -> line.startsWith(PREFIX));
        lore.add(PREFIX + left);
        meta.setLore(lore);
        used.setItemMeta(meta);
        return used;
    }
}
