package me.NordaNex.ModeratorPlus.Commands;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Handles the request command: stores the whole argument text as a help request, tells online
 * staff, then starts a per-player cooldown.
 */
public class Request implements CommandExecutor {

    private ModeratorPlus plugin; //Get plugin class
    private ChatUtils chat; //Get chat utils class
    private FileConfiguration requestsConfig; //Get requests configuration

    /*
    Request class
     */
    public Request(ModeratorPlus plugin) {
        this.plugin = plugin; //Get plugin
        this.chat = plugin.getChat(); //Get chat
        this.requestsConfig = plugin.getRequestsConfig(); //Get requests configuration
    }

    /*
    When command is ran
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) { //If sender is not a player
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player")); //Send must be a player
            return false;
        }
        Player p = (Player) sender; //Get player object
        if (!p.hasPermission("moderatorplus.request")) { //If player does not have request permission
            chat.sendMessage(p, plugin.getConfig().getString("no-permission")); //Send no permission
            return false;
        }
        if (!plugin.getConfig().getBoolean("request.module-enabled")) { //If request module is disabled
            chat.sendMessage(p, plugin.getConfig().getString("request.module-currently-disabled")); //Send module currently disabled
            return true;
        }
        // This is the help cooldown map, separate from the report cooldown. Any entry blocks the
        // player until the countdown task removes it.
        HashMap<UUID, Integer> cooldown = plugin.getHelpCooldown(); //Get help cooldown
        if (cooldown.get(p.getUniqueId()) != null) { //If player has cooldown
            chat.sendMessage(p, plugin.getConfig().getString("request.on-cooldown").replace("%TIME%", plugin.getCooldown(cooldown.get(p.getUniqueId()))));
            return true;
        }
        if (args.length == 0) { //If arguments length is 0
            chat.sendMessage(p, plugin.getConfig().getString("request.not-enough-arguments")); //Send not enough arguments
            return false;
        }
        StringBuilder message = new StringBuilder(); //Create StringBuilder object
        // Every argument becomes part of the message, joined by single spaces. For example,
        // "need", "help" gives "need help ".
        for (String arg : args) { //Iterate through the arguments
            message.append(arg).append(" "); //Add the arguments to the string builder
        }
        // The arguments are non-empty here, so there is always a trailing space to drop.
        message.setLength(message.length()-1); //Remove the last space
        // This is blank only when the sole argument was an empty string.
        if (message.length() == 0) { //If message is blank
            chat.sendMessage(p, plugin.getConfig().getString("request.not-enough-arguments")); //Send not enough arguments
            return false;
        }
        // The new key equals the number of existing keys. Keys 0 and 1 put the new request under
        // 2, so keys must stay consecutive from 0.
        int requestsAmount;
        if (requestsConfig.getConfigurationSection("requests") == null) { //If requests section is null
            requestsAmount = 0; //Set requests amount to 0
        }
        else {
            requestsAmount = requestsConfig.getConfigurationSection("requests").getKeys(false).size(); //Else, set requests amount to the size of the current section for requests
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm"); //Get date formatter
        Date date = new Date(); //Create date object
        requestsConfig.set("requests." + requestsAmount + ".requester", p.getName()); //Set the requester
        requestsConfig.set("requests." + requestsAmount + ".message", message.toString()); //Set the message
        requestsConfig.set("requests." + requestsAmount + ".time", formatter.format(date)); //Set the time
        // The requests GUI hides entries whose status is "removed".
        requestsConfig.set("requests." + requestsAmount + ".status", "new"); //Set the status to new
        plugin.saveRequestsConfig(); //Save the requests config
        chat.sendMessage(p, plugin.getConfig().getString("request.success-message")); //Send request success message
        chat.sendMessageToStaff(plugin.getConfig().getString("request.announcement").replace("%PLAYER%", p.getName()).replace("%MESSAGE%", message.toString())); //Send the request announcement
        // Only the string "true", in any letter case, enables the sound.
        if (plugin.getConfig().getString("request.sound.enabled").equalsIgnoreCase("true")) { //If request sound is enabled
            for (Player staff : Bukkit.getOnlinePlayers()) { //Iterate through the online players
                if (staff.hasPermission("moderatorplus.staff")) { //If player has staff permission
                    // The configured name must match a Sound constant exactly, or valueOf throws.
                    staff.playSound(staff.getLocation(), Sound.valueOf(plugin.getConfig().getString("request.sound.effect")), 10f, 10f); //Play the request sound effect
                }
            }
        }
        // The cooldown is set only after the request was stored and announced.
        cooldown.put(p.getUniqueId(), plugin.getConfig().getInt("request.cooldown")); //Put player on cooldown
        // The task runs every 20 ticks, after a first delay of 20 ticks. A cooldown of 3 is
        // removed on the fourth run, about 4 seconds at 20 ticks per second.
        new BukkitRunnable() { //Start bukkit runnable

            @Override
            public void run() {
                if (cooldown.get(p.getUniqueId()) == 0) { //If player's cooldown is 0
                    cooldown.remove(p.getUniqueId()); //Remove player from cooldown
                    this.cancel(); //Cancel bukkit runnable
                }
                else {
                    cooldown.put(p.getUniqueId(), cooldown.get(p.getUniqueId())-1); //Else remove 1 from cooldown time
                }
            }
        }.runTaskTimer(plugin, 20, 20);
        return true;
    }
}
