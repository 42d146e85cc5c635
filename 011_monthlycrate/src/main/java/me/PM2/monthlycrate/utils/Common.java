package me.PM2.monthlycrate.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/** Colour codes ('&') and coloured messages. */
public final class Common {
    private Common() {
    }

    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> colorizeAll(List<String> lines) {
        List<String> colored = new ArrayList<>();
        for (String line : lines) {
            colored.add(colorize(line));
        }
        return colored;
    }

    public static void sendColored(CommandSender sender, String text) {
        sender.sendMessage(colorize(text));
    }

    public static String stripColors(String text) {
        return ChatColor.stripColor(text);
    }
}
