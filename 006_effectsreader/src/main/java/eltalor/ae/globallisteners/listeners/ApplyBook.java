package eltalor.ae.globallisteners.listeners;

import java.util.Map;

import eltalor.ae.api.AEAPI;
import eltalor.ae.api.EnchantApplyEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment book dropped from the cursor onto an item puts its enchantments on the item and is used up.
 */
public class ApplyBook implements Listener {

    @EventHandler(ignoreCancelled = true)
    public void onClick(InventoryClickEvent e) {
        ItemStack book = e.getCursor();
        ItemStack item = e.getCurrentItem();
        if (book == null || book.getType() != Material.ENCHANTED_BOOK || item == null || item.getType() == Material.ENCHANTED_BOOK) {
            return;
        }
        Map<String, Integer> enchantments = AEAPI.getEnchantmentsOnItem(book);
        if (enchantments.isEmpty()) {
            return;
        }
        e.setCancelled(true);
        for (Map.Entry<String, Integer> enchantment : enchantments.entrySet()) {
            item = AEAPI.applyEnchant(enchantment.getKey(), enchantment.getValue(), item);
        }
        e.setCurrentItem(item);
        e.setCursor(null);
        Player player = (Player) e.getWhoClicked();
        player.sendMessage(ChatColor.GREEN + "Applied " + String.join(", ", enchantments.keySet()) + " to your " + item.getType());
        Bukkit.getPluginManager().callEvent(new EnchantApplyEvent(player, book));
    }
}
