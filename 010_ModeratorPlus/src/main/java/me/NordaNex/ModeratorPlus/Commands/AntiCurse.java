/*
 * Manages the blacklisted-word list stored in config under anti-curse.blacklisted-words through
 * list, add and remove subcommands. The base permission gates all three, and add and remove each
 * need an extra permission. Words are stored lowercased with color codes stripped, and each change
 * is written to config, saved and reloaded before the player is told. Every rejected input returns
 * false, which makes Bukkit also show the command's usage text; an unknown subcommand returns true
 * with no message.
 */
package me.NordaNex.ModeratorPlus.Commands;

import java.util.List;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings("all")
public class AntiCurse implements CommandExecutor {
    private ModeratorPlus plugin;
    private ChatUtils chat;

    public AntiCurse(ModeratorPlus plugin) {
        this.plugin = plugin;
        chat = plugin.getChat();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
            return false;
        }
        Player p = (Player) sender;
        if (!p.hasPermission("moderatorplus.anticurse")) {
            chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
            return false;
        }

        if (args.length == 0) {
            chat.sendList(p, plugin.getConfig().getStringList("anti-curse.usage"));
            return false;
        }

        // Subcommand names are matched case-sensitively, so "LIST" falls through to the silent
        // final return.
        if (args[0].equals("list")) {
            if (plugin.getBlacklistedWords().size() == 0) {
                chat.sendMessage(p, plugin.getConfig().getString("anti-curse.no-words"));
                return false;
            }

            // List.toString gives "[a, b]"; the regex removes only the leading and trailing
            // brackets, leaving "a, b".
            chat.sendMessage(p, plugin.getConfig().getString("anti-curse.list")
                    .replace("%WORDS%", plugin.getBlacklistedWords().toString().replaceAll("(^\\[|]$)", "")));

            return true;
        } else if (args[0].equals("add")) {
            if (!p.hasPermission("moderatorplus.anticurse.add")) {
                chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
                return false;
            }

            if (args.length != 2) {
                chat.sendMessage(p, "&c/anticurse add <word>");
                return false;
            }

            String word = args[1];
            List<String> blacklistedWords = plugin.getBlacklistedWords();

            // The lookup uses the same lowercasing and color stripping as storage, so "BAD" is
            // found when "bad" is stored, though the reply echoes the word as typed.
            if (blacklistedWords.contains(ChatColor.stripColor(word.toLowerCase()))) {
                chat.sendMessage(p, plugin.getConfig().getString("anti-curse.word-exists").replace("%WORD%", word));
                return false;
            }

            blacklistedWords.add(ChatColor.stripColor(word.toLowerCase()));

            // Setting, saving and then reloading keeps the file and the loaded config in step
            // before the confirmation text is read from config.
            plugin.getConfig().set("anti-curse.blacklisted-words", blacklistedWords);
            plugin.saveConfig();
            plugin.reloadConfig();

            chat.sendMessage(p, plugin.getConfig().getString("anti-curse.word-added").replace("%WORD%", word));
            return true;
        } else if (args[0].equals("remove")) {
            if (!p.hasPermission("moderatorplus.anticurse.remove")) {
                chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
                return false;
            }

            if (args.length != 2) {
                chat.sendMessage(p, "&c/anticurse remove <word>");
                return false;
            }

            // Remove normalizes the word the same way add stores it.
            String word = ChatColor.stripColor(args[1].toLowerCase());
            List<String> blacklistedWords = plugin.getBlacklistedWords();

            if (!blacklistedWords.contains(word)) {
                // Unlike add, the replies here show the normalized word, not the text the player
                // typed.
                chat.sendMessage(p, plugin.getConfig().getString("anti-curse.word-unknown").replace("%WORD%", word));
                return false;
            }

            blacklistedWords.remove(word);

            plugin.getConfig().set("anti-curse.blacklisted-words", blacklistedWords);
            plugin.saveConfig();
            plugin.reloadConfig();

            chat.sendMessage(p, plugin.getConfig().getString("anti-curse.word-removed").replace("%WORD%", word));
            return true;
        }
        return true;
    }
}
