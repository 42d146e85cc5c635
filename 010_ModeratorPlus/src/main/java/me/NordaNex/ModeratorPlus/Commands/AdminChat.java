/*
 * Handles the admin chat command for players who hold the adminchat permission, and only while the
 * module is enabled in config. Two player sets from the plugin drive it: a mode set whose
 * membership a bare command flips, and a toggled set whose members are refused both that flip and
 * direct messages. With no arguments the mode flips, with "toggle" membership in the toggled set
 * flips, and any other arguments are sent to admin chat at once.
 */
package me.NordaNex.ModeratorPlus.Commands;

import java.util.Set;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings("all")
public class AdminChat implements CommandExecutor {
    private ModeratorPlus plugin;
    private ChatUtils chat;

    public AdminChat(ModeratorPlus plugin) {
        this.plugin = plugin;
        chat = plugin.getChat();
    }

    /**
     * Every path returns true, so Bukkit never adds the command's usage text, and each failure is
     * reported only through a config message.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
            return true;
        }
        Player p = (Player) sender;
        if (!p.hasPermission("moderatorplus.adminchat")) {
            chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
            return true;
        }
        if (!plugin.getConfig().getBoolean("admin-chat.module-enabled")) {
            chat.sendMessage(p, plugin.getConfig().getString("admin-chat.module-currently-disabled"));
            return true;
        }
        Set<UUID> adminChatList = plugin.getAdminChatList();
        Set<UUID> adminChatToggledList = plugin.getAdminChatToggledList();
        UUID playerUUID = p.getUniqueId();

        // A player in the toggled set gets the toggled message and no change; otherwise membership
        // in the mode set flips, so a player not in it is added and told admin chat is enabled.
        if (args.length == 0) {
            if (adminChatToggledList.contains(p.getUniqueId())) {
                chat.sendMessage(p, plugin.getConfig().getString("admin-chat.toggled"));
                return true;
            }
            if (adminChatList.contains(p.getUniqueId())) {
                adminChatList.remove(playerUUID);
                chat.sendMessage(p, plugin.getConfig().getString("admin-chat.disabled"));
            } else {
                adminChatList.add(playerUUID);
                chat.sendMessage(p, plugin.getConfig().getString("admin-chat.enabled"));
            }
        } else if (args.length == 1 && args[0].equalsIgnoreCase("toggle")) {
            // Clearing the mode before changing the toggled set means this path never leaves a
            // player in both sets.
            adminChatList.remove(p.getUniqueId());
            if (adminChatToggledList.contains(p.getUniqueId())) {
                adminChatToggledList.remove(p.getUniqueId());
                chat.sendMessage(p, plugin.getConfig().getString("admin-chat.toggled-on"));
            } else {
                adminChatToggledList.add(p.getUniqueId());
                chat.sendMessage(p, plugin.getConfig().getString("admin-chat.toggled-off"));
            }
        } else {
            if (adminChatToggledList.contains(p.getUniqueId())) {
                chat.sendMessage(p, plugin.getConfig().getString("admin-chat.toggled"));
                return true;
            }
            // Each argument is followed by a space, so the arguments hi and all fill %MESSAGE%
            // with "hi all " including the trailing space.
            StringBuilder message = new StringBuilder();
            for (String arg : args) {
                message.append(arg).append(" ");
            }
            chat.sendMessageToAdminChat(chat.colorize(plugin.getConfig().getString("admin-chat.message")
                    .replace("%PLAYER%", p.getName())
                    .replace("%MESSAGE%", message)));
        }
        return true;
    }
}
