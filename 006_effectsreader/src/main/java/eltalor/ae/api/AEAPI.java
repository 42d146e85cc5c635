package eltalor.ae.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import eltalor.ae.enchanthandler.enchantments.LocalAPI;

import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The enchantments of this plug-in on an item: one grey lore line each, "name level".
 */
public class AEAPI {

    public static Map<String, Integer> getEnchantmentsOnItem(ItemStack item) {
        Map<String, Integer> enchantments = new LinkedHashMap<>();
        if (item == null || !item.getItemMeta().hasLore()) {
            return enchantments;
        }
        for (String line : item.getItemMeta().getLore()) {
            String[] words = ChatColor.stripColor(line).split(" ");
            if (words.length == 2 && LocalAPI.isEnchantment(words[0].toLowerCase(Locale.ROOT)) && words[1].matches("\\d+")) {
                enchantments.put(words[0].toLowerCase(Locale.ROOT), Integer.parseInt(words[1]));
            }
        }
        return enchantments;
    }

    public static ItemStack applyEnchant(String name, int level, ItemStack item) {
        ItemStack enchanted = removeEnchantment(item, name.toLowerCase(Locale.ROOT));
        ItemMeta meta = enchanted.getItemMeta();
        List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        lore.add(ChatColor.GRAY + name.toLowerCase(Locale.ROOT) + " " + level);
        meta.setLore(lore);
        enchanted.setItemMeta(meta);
        return enchanted;
    }

    public static ItemStack removeEnchantment(ItemStack item, String name) {
        ItemStack removed = item.clone();
        ItemMeta meta = removed.getItemMeta();
        if (meta.hasLore()) {
            List<String> lore = meta.getLore();
            lore.removeIf(line -> ChatColor.stripColor(line).toLowerCase(Locale.ROOT).startsWith(name + " "));
            meta.setLore(lore);
            removed.setItemMeta(meta);
        }
        return removed;
    }
}
