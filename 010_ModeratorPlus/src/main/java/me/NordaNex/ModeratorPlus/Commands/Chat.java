/*
 * Implements a chat command with three subcommands for players who hold the chat permission. Mute
 * flips the plugin's chat-muted flag, slow sets or flips the chat-slowed flag and its cooldown,
 * and clear sends blank lines to online players. Each subcommand checks its own extra permission
 * and announces the result to everyone. The branches are separate if statements, but each one
 * tests a different exact first argument, so at most one runs; any other argument does nothing and
 * still returns true.
 */
package me.NordaNex.ModeratorPlus.Commands;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Chat implements CommandExecutor {
    private ModeratorPlus plugin;
    private ChatUtils chat;

    public Chat(ModeratorPlus plugin) {
        this.plugin = plugin;
        chat = plugin.getChat();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
            return true;
        }
        Player p = (Player) sender;
        // The prefix is colorized once and put in front of the broadcasts below, whose own text
        // gets & swapped for the section sign directly rather than going through colorize.
        String prefix = chat.colorize(plugin.getConfig().getString("prefix"));
        if (!p.hasPermission("moderatorplus.chat")) {
            chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
            return true;
        }
        if (args.length == 0) {
            chat.sendMessage(p, plugin.getConfig().getString("chat-usage"));
            return true;
        }
        if (args[0].equals("mute")) {
            if (!p.hasPermission("moderatorplus.chat.mute")) {
                chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
                return true;
            }
            // The flag flips, and the broadcast names the staff member and reports which of the
            // two states chat is now in.
            boolean isChatMuted = plugin.isChatMuted();
            if (isChatMuted) {
                plugin.setChatMuted(false);
                Bukkit.broadcastMessage(prefix + plugin.getConfig().getString("mute-chat.unmuted")
                        .replace("%STAFF%", p.getName()).replace("&", "\u00a7"));
            } else {
                plugin.setChatMuted(true);
                Bukkit.broadcastMessage(prefix + plugin.getConfig().getString("mute-chat.muted")
                        .replace("%STAFF%", p.getName()).replace("&", "\u00a7"));
            }
        }
        if (args[0].equals("slow")) {
            if (!p.hasPermission("moderatorplus.chat.slow")) {
                chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
                return true;
            }
            boolean isChatSlowed = plugin.isChatSlowed();
            // With a number the flag is forced on and the cooldown is saved to config; without one
            // the flag flips, and turning it on announces the cooldown already in config. For
            // example, "slow 5" stores 5 and announces 5 seconds.
            if (args.length == 2) {
                // The regex accepts digits only, so negatives and decimals are rejected, and the
                // exact string "0" is turned away separately.
                if (!args[1].matches("\\d+") || args[1].equals("0")) {
                    chat.sendMessage(p, plugin.getConfig().getString("slow-chat.invalid-number"));
                    return false;
                }
                if (!isChatSlowed) {
                    plugin.setChatSlowed(true);
                }
                int slow = Integer.parseInt(args[1]);
                plugin.getConfig().set("slow-chat.cooldown", slow);
                plugin.saveConfig();
                chat.sendAnnouncement(plugin.getConfig().getString("slow-chat.slowed-chat")
                        .replace("%PLAYER%", p.getName())
                        .replace("%SECONDS%", String.valueOf(slow)));
            } else {
                if (isChatSlowed) {
                    plugin.setChatSlowed(false);
                    chat.sendAnnouncement(plugin.getConfig().getString("slow-chat.unslowed-chat")
                            .replace("%PLAYER%", p.getName()));
                } else {
                    plugin.setChatSlowed(true);
                    chat.sendAnnouncement(plugin.getConfig().getString("slow-chat.slowed-chat")
                            .replace("%PLAYER%", p.getName())
                            .replace("%SECONDS%", String.valueOf(plugin.getConfig().getInt("slow-chat.cooldown"))));
                }
            }
        }
        if (args[0].equals("clear")) {
            if (!p.hasPermission("moderatorplus.chat.clear")) {
                chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
                return true;
            }
            for (Player player : Bukkit.getOnlinePlayers()) {
                // The bypass setting is read as a string and compared to "true" ignoring case;
                // when it matches, players with the staff permission get no blank lines, otherwise
                // every online player gets them.
                if (plugin.getConfig().getString("chat-clear-staff-bypass").equalsIgnoreCase("true")) {
                    if (player.hasPermission("moderatorplus.staff")) {
                        continue;
                    }
                    // One empty message is sent per configured line, so a value of 100 sends each
                    // affected player 100 blank lines.
                    for (int i = 0; i < plugin.getConfig().getInt("clear-chat.lines"); i++) {
                        player.sendMessage("");
                    }
                } else {
                    for (int i = 0; i < plugin.getConfig().getInt("clear-chat.lines"); i++) {
                        player.sendMessage("");
                    }
                }
            }
            Bukkit.broadcastMessage(prefix + plugin.getConfig().getString("clear-chat.success-message")
                    .replace("%STAFF%", p.getName()).replace("&", "\u00a7"));
        }
        return true;
    }
}
