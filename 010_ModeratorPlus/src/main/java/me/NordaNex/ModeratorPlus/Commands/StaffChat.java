package me.NordaNex.ModeratorPlus.Commands;

import java.util.Set;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles staff chat. One set holds players with staff chat mode on. The toggled set holds players
 * who turned staff chat off.
 */
public class StaffChat implements CommandExecutor {
    private ModeratorPlus plugin; //Get plugin
    private ChatUtils chat; //Get chat utils class

    /*
    Staff chat class
     */
    public StaffChat(ModeratorPlus plugin) {
        this.plugin = plugin; //Get plugin
        this.chat = plugin.getChat(); //Get chat
    }

    /*
    When command is ran
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) { //If sender is not a player
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player")); //Send must be a player to run this command
            return true;
        }
        Player p = (Player) sender; //Get player object
        if (!p.hasPermission("moderatorplus.staffchat")) { //If player does not have staff chat permission
            chat.sendMessage(p, plugin.getConfig().getString("no-permission")); //Send no permission
            return true;
        }
        Set<UUID> staffChatList = plugin.getStaffChatList(); //Get staff chat list
        Set<UUID> staffChatToggledList = plugin.getStaffChatToggledList(); //Get staff chat toggled list
        UUID playerUUID = p.getUniqueId(); //Get UUID for player
        if (args.length == 0) { //If no arguments were entered
            // A player who turned staff chat off cannot switch modes or send until they run
            // "toggle" again.
            if (staffChatToggledList.contains(p.getUniqueId())) { //If staff chat toggled list contains this player
                chat.sendMessage(p, plugin.getConfig().getString("staff-chat.toggled")); //Send toggled
                return true;
            }
            // With no arguments, the command flips the player's membership in the staff chat set.
            if (staffChatList.contains(p.getUniqueId())) { //If staff chat list contains this player
                staffChatList.remove(playerUUID); //Remove from staff chat list
                chat.sendMessage(p, plugin.getConfig().getString("staff-chat.disabled")); //Send staff chat disabled
            }
            else {
                staffChatList.add(playerUUID); //Add player to staff chat list
                chat.sendMessage(p,plugin.getConfig().getString("staff-chat.enabled")); //Send staff chat enabled
            }
        }
        else {
            // Only a lone "toggle", in any case, switches. "toggle" followed by more words is sent
            // as a message instead.
            if (args.length == 1 && args[0].equalsIgnoreCase("toggle")) { //If length is 1 and first argument is toggle
                // The player always leaves the staff chat set first, so they are never in both
                // sets after toggling.
                staffChatList.remove(p.getUniqueId()); //Remove the player from staff chat list
                if (staffChatToggledList.contains(p.getUniqueId())) { //If staff chat toggled list contains the player
                    staffChatToggledList.remove(p.getUniqueId()); //Remove them from the list
                    // Leaving the toggled set turns staff chat back on, hence the toggled-on
                    // message.
                    chat.sendMessage(p, plugin.getConfig().getString("staff-chat.toggled-on")); //Send toggled on
                }
                else {
                    staffChatToggledList.add(p.getUniqueId()); //Add player to staff chat toggled list
                    chat.sendMessage(p, plugin.getConfig().getString("staff-chat.toggled-off")); //Send toggled off
                }
                return true;
            }
            if (staffChatToggledList.contains(p.getUniqueId())) { //If staff chat toggled list contains the player
                chat.sendMessage(p, plugin.getConfig().getString("staff-chat.toggled")); //Send toggled
                return true;
            }
            // The message keeps a trailing space. For example, "hi", "all" gives "hi all ".
            StringBuilder message = new StringBuilder(); //Create stringbuilder object for the message
            for (String arg : args) { //Iterate through the arguments
                message.append(arg).append(" "); //Append argument to stringbuilder object and add a space
            }
            chat.sendMessageToStaffChat(chat.colorize(plugin.getConfig().getString("staff-chat.message").replace("%PLAYER%", p.getName()).replace("%MESSAGE%", message)));
        }
        return true;
    }
}
