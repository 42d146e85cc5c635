package me.nordanex.chatcolorgui.cmds;

import me.nordanex.chatcolorgui.ChatColorGUI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /chatcolor opens the chat colour menu; /chatcolor reset <player> resets another online player's
 * chat colour. Any other use shows the usage.
 */
public class CMDChatColor implements CommandExecutor {
    private ChatColorGUI plugin;

    public CMDChatColor(ChatColorGUI plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (args.length == 0 && sender instanceof Player) {
            plugin.chatColorGUI.openChatColorInventory((Player) sender);
            return true;
        }
        if (args.length != 2 || !args[0].equalsIgnoreCase("reset")) {
            return false;
        }
        if (!sender.hasPermission("chatcolorgui.reset.others")) {
            sender.sendMessage(plugin.chat.colorize(plugin.getConfig().getString("no-permission")));
            return true;
        }
        Player target = Bukkit.getPlayer(args[1]);
        // An offline player is answered as one without a colour.
        if (target == null || !plugin.dataConfig.contains("player-chat-colors." + target.getUniqueId())) {
            String message = plugin.getConfig().getString("reset-player-chat-color-invalid");
            sender.sendMessage(plugin.chat.colorize(plugin.getConfig().getString("prefix") + message.replace("%PLAYER%", args[1])));
            return true;
        }
        plugin.resetPlayerChatColor(target);
        String message = plugin.getConfig().getString("reset-player-target");
        sender.sendMessage(plugin.chat.colorize(plugin.getConfig().getString("prefix") + message.replace("%PLAYER%", target.getName())));
        return true;
    }
}
