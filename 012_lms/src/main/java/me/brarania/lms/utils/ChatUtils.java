package me.brarania.lms.utils;

import java.util.List;

import me.brarania.lms.LMS;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class ChatUtils {

    private LMS plugin;

    public ChatUtils(LMS plugin) {
        this.plugin = plugin;
    }

    /**
     * '&' codes become section-sign colour codes, e.g. "&aHi" renders "Hi" in green.
     */
    public String colorize(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public void sendConsoleMessage(String msg) {
        Bukkit.getConsoleSender().sendMessage(colorize(msg));
    }

    /**
     * Missing and empty messages are dropped, so a blank config entry sends nothing rather than a
     * bare prefix.
     */
    public void sendMessage(CommandSender sender, String msg) {
        if (msg == null || msg.isEmpty())
            return;
        String prefix = plugin.getConfig().getString("prefix");
        sender.sendMessage(colorize(prefix + msg));
    }

    public void sendMessageWithoutPrefix(CommandSender sender, String msg) {
        if (msg == null || msg.isEmpty())
            return;

        sender.sendMessage(colorize(msg));
    }

    public void sendList(CommandSender sender, List<String> list) {
        if (list.isEmpty())
            return;

        for (String msg : list)
            sender.sendMessage(colorize(msg));
    }

    public void sendAnnouncement(String message) {
        if (message == null || message.isEmpty())
            return;

        String prefix = plugin.getConfig().getString("prefix");
        Bukkit.broadcastMessage(colorize(prefix + message));
    }

    /**
     * Chat text that shows hoverText when pointed at and runs the command when clicked.
     */
    public TextComponent createHoverMessage(String text, String hoverText, String command) {
        TextComponent message = new TextComponent(colorize(text));
        message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(colorize(hoverText)).create()));
        message.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
        return message;
    }
}
