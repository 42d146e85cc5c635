/*
 * Translates '&' colour codes and sends the result to a player, a sender or the console. It also
 * reads message text and lists from Core's extras config. The static and instance colour methods
 * do the same translation.
 */
package io.nginx.olympuspatches.util;

import io.nginx.olympuspatches.base.BaseManager;
import io.nginx.olympuspatches.main.Core;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Util extends BaseManager {

    public Util(Core c) {
        super(c);
    }

    public static String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public void dispatchCommand(String command) {
        // Runs as the console sender, with the console's permissions.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
    }

    public static void msg(Player p, String s) {
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
    }

    public String colorize(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    public void sendConsoleMessage(String msg) {
        Bukkit.getConsoleSender().sendMessage(colorize(msg));
    }

    public String getMessage(String msg) {
        // Puts "messages." before the key, so a key "x" is read from messages.x.
        return colorize(Core.getInstance().extras.getConfig().getString("messages." + msg));
    }

    public List<String> getMessageList(String msg) {
        List<String> colored = new ArrayList<>();
        // The key is used as the full path here, with no "messages." part.
        for (String s : Core.getInstance().extras.getConfig().getStringList(msg)) {
            colored.add(colorize(s));
        }
        return colored;
    }

    public void sendMessage(CommandSender p, String msg) {
        // An empty message sends nothing, not even the prefix.
        if (msg.isEmpty()) {
            return;
        }
        String prefix = Core.getInstance().extras.getConfig().getString("messages.prefix");
        // The prefix is joined before colouring, so colour codes in the prefix also work.
        p.sendMessage(colorize(prefix + msg));
    }

    public void sendMessageWithoutPrefix(CommandSender p, String msg) {
        p.sendMessage(colorize(msg));
    }

    public void sendList(CommandSender p, List<String> list) {
        for (String msg : list) {
            p.sendMessage(colorize(msg));
        }
    }
}
