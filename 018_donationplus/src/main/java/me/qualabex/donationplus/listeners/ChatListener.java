/*
 * Replaces a chat message of exactly "GG", in any letter case, with a random entry from the
 * plugin's GG list while a wave is active, translating & color codes.
 */
package me.qualabex.donationplus.listeners;

import java.util.List;

import me.qualabex.donationplus.DonationPlus;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

    private final DonationPlus plugin;

    public ChatListener(DonationPlus plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onChat(AsyncPlayerChatEvent event) {

        if (!event.getMessage().equalsIgnoreCase("GG")) return;
        // The wave counts as active only until the epoch-millisecond deadline the plugin stores.
        if (plugin.getTimeLeft() < System.currentTimeMillis()) return;
        List<String> ggList = plugin.getGgList();
        // Guards nextInt, which rejects a bound of zero.
        if (ggList.isEmpty()) return;

        String randomGG = ggList.get(plugin.getRandom().nextInt(ggList.size()));
        event.setMessage(ChatColor.translateAlternateColorCodes('&', randomGG));
    }
}
