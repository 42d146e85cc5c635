/*
 * Formats and delivers plugin text: every sender translates '&' color codes, and most skip an
 * empty message. Prefixed variants read the configured prefix on each call. Staff broadcasts pick
 * recipients by permission and skip anyone on the matching toggled list. Titles and action text
 * are built as raw 1.8 server packets sent over the player's connection.
 */
package me.NordaNex.ModeratorPlus.Utils;

import java.util.List;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModeratorPlus;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ChatUtils {

    private ModeratorPlus plugin;

    public ChatUtils(ModeratorPlus plugin) {
        this.plugin = plugin;
    }

    /**
     * Turns '&' codes into section-sign color codes, so "&aHi" becomes green "Hi".
     */
    public String colorize(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public void sendConsoleMessage(String msg) {
        Bukkit.getConsoleSender().sendMessage(colorize(msg));
    }

    public void sendMessage(Player p, String msg) {
        if (msg.isEmpty())
            return;
        // The prefix is read from config on each call rather than cached, and is joined directly
        // before the message with no separator.
        String prefix = plugin.getConfig().getString("prefix");
        p.sendMessage(colorize(prefix + msg));
    }

    public void sendMessageWithoutPrefix(Player p, String msg) {
        if (msg.isEmpty())
            return;

        p.sendMessage(colorize(msg));
    }

    public void sendList(Player p, List<String> list) {
        if (list.isEmpty())
            return;

        for (String msg : list)
            p.sendMessage(colorize(msg));
    }

    public void sendMessageToStaff(String msg) {
        if (msg.isEmpty())
            return;
        String prefix = plugin.getConfig().getString("prefix");

        for (Player staff : Bukkit.getOnlinePlayers()) {
            if (staff.hasPermission("moderatorplus.staff"))
                staff.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + msg));
        }
    }

    public void sendMessageToStaffChat(String msg) {
        if (msg.isEmpty())
            return;

        for (Player staff : Bukkit.getOnlinePlayers()) {
            if (staff.hasPermission("moderatorplus.staff")) {
                // The staff permission alone is not enough: a player whose UUID is in the
                // staff-chat toggled list gets nothing. These messages go out without the prefix.
                if (!plugin.getStaffChatToggledList().contains(staff.getUniqueId()))
                    sendMessageWithoutPrefix(staff, msg);
            }
        }
    }

    public void sendMessageToAdminChat(String msg) {
        if (msg.isEmpty())
            return;

        for (Player staff : Bukkit.getOnlinePlayers()) {
            if (staff.hasPermission("moderatorplus.adminchat")) {
                // Uses its own permission and its own toggled list, independent of the staff-chat
                // ones.
                if (!plugin.getAdminChatToggledList().contains(staff.getUniqueId()))
                    sendMessageWithoutPrefix(staff, msg);
            }
        }
    }

    public void sendAnnouncement(String message) {
        if (message.isEmpty())
            return;

        String prefix = plugin.getConfig().getString("prefix");
        Bukkit.broadcastMessage(colorize(prefix + message));
    }

    public void sendTitle(Player p, String title, String subtitle) {
        // Text is colorized, %PLAYER% is replaced by the recipient's name, and the result is
        // wrapped in a JSON text object; timings are fade in 20, stay 40 and fade out 20 ticks,
        // about 1, 2 and 1 seconds.
        PacketPlayOutTitle packet = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + ChatColor.translateAlternateColorCodes('&', title).replace("%PLAYER%", p.getName())+ "\"}"), 20, 40, 20);
        PacketPlayOutTitle packet2 = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + ChatColor.translateAlternateColorCodes('&', subtitle).replace("%PLAYER%", p.getName()) + "\"}"), 20, 40, 20);
        (((CraftPlayer)p).getHandle()).playerConnection.sendPacket(packet);
        (((CraftPlayer)p).getHandle()).playerConnection.sendPacket(packet2);
    }

    public void sendActionText(UUID uuid, String message) {
        PacketPlayOutChat packet = new PacketPlayOutChat(new ChatComponentText(ChatColor.translateAlternateColorCodes('&', colorize(message))), (byte)2);

        // The packet is built first, but nothing is sent when the UUID has no online player.
        if (Bukkit.getPlayer(uuid) == null)
            return;

        ((CraftPlayer)Bukkit.getPlayer(uuid)).getHandle().playerConnection.sendPacket(packet);
    }
}
