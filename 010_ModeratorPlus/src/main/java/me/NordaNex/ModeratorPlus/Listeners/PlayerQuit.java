/*
 * Cleans up a player's plugin state when they leave and tells online staff about notable
 * departures. Staff see a configured leave notice when a staff member quits. A player in moderator
 * mode has their stored data restored and their potion effects cleared, and every leaver is
 * dropped from the vanish and staff-chat sets. Leaving while frozen sends staff a clickable notice
 * that runs a configured command.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;

public class PlayerQuit implements Listener {

    private ModeratorPlus plugin;
    private ChatUtils chat;

    public PlayerQuit(ModeratorPlus plugin) {
        this.plugin = plugin;
        this.chat = plugin.getChat();
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        // A null quit message hides the default leave broadcast for every player, staff or not.
        e.setQuitMessage(null);
        Player p = e.getPlayer();
        HashMap<UUID, ModData> modMode = plugin.getModModePlayers();
        Set<UUID> vanishList = plugin.getVanishList();
        Set<UUID> staffChat = plugin.getStaffChatList();

        // The enabled flag is compared as the exact text "true"; for a leaver named Steve,
        // "%STAFF% left" becomes "Steve left".
        if (p.hasPermission("moderatorplus.staff") && plugin.getConfig().getString("staff-leave-message.enabled").equals("true"))
            chat.sendMessageToStaff(plugin.getConfig().getString("staff-leave-message.message").replace("%STAFF%", p.getName()));

        if (modMode.containsKey(p.getUniqueId())) {
            // restore runs before the entry is removed, since the ModData is only reachable
            // through the map.
            modMode.get(p.getUniqueId()).restore();

            for (PotionEffect effects : p.getActivePotionEffects())
                p.removePotionEffect(effects.getType());

            modMode.remove(p.getUniqueId());
            vanishList.remove(p.getUniqueId());
        }

        vanishList.remove(p.getUniqueId());
        staffChat.remove(p.getUniqueId());

        if (plugin.isFrozen(p)) {

            String prefix = plugin.getConfig().getString("prefix");
            TextComponent hoverMessage = new TextComponent(chat.colorize(prefix + plugin.getConfig().getString("freeze.target-disconnected").replace("%PLAYER%", p.getName())));
            // The hover text and the click command come from the same config key with %PLAYER%
            // filled in; only the hover copy is colorized.
            hoverMessage.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(chat.colorize(plugin.getConfig().getString("freeze.hover-ban-command").replace("%PLAYER%", p.getName()))).create()));
            hoverMessage.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, plugin.getConfig().getString("freeze.hover-ban-command").replace("%PLAYER%", p.getName())));

            for (Player staff : Bukkit.getOnlinePlayers()) {
                if (staff.hasPermission("moderatorplus.staff"))
                    staff.spigot().sendMessage(hoverMessage);
            }
        }
    }
}
