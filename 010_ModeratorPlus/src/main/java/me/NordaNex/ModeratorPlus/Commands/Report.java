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
 * Handles the report command: stores one report in the reports config under the next numeric key,
 * tells online staff, then puts the reporter on a per-player cooldown.
 */
public class Report implements CommandExecutor {

    private ModeratorPlus plugin; //Get plugin class
    private ChatUtils chat; //Get chat util class
    private FileConfiguration reportsConfig; //Get reports config

    /*
    Report class
     */
    public Report(ModeratorPlus plugin) {
        this.plugin = plugin; //Get plugin
        this.chat = plugin.getChat(); //Get chat
        this.reportsConfig = plugin.getReportsConfig(); //Get reports config
    }

    /*
    When command is ran
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) { //If sender is not a player
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player")); //Send must be a player
            return true;
        }
        Player p = (Player) sender; //Get player object
        if (!p.hasPermission("moderatorplus.report")) { //If player does not have report permission
            chat.sendMessage(p, plugin.getConfig().getString("no-permission")); //Send no permission
            // Returning false makes Bukkit also show the command's usage text, unlike the true
            // returns.
            return false;
        }
        if (!plugin.getConfig().getBoolean("report.module-enabled")) { //If reports is disabled
            chat.sendMessage(p, plugin.getConfig().getString("report.module-currently-disabled")); //Send module disabled message
            return true;
        }
        // The map is taken from the plugin, so entries outlive this command. Any entry, even 0,
        // blocks the player until the countdown task removes it.
        HashMap<UUID, Integer> cooldown = plugin.getReportCooldown(); //Get report cooldown
        if (cooldown.get(p.getUniqueId()) != null) { //If player has cooldown
            chat.sendMessage(p, plugin.getConfig().getString("report.on-cooldown").replace("%TIME%", plugin.getCooldown(cooldown.get(p.getUniqueId()))));
            return false;
        }
        if (args.length == 0) { //If no arguments were entered
            chat.sendMessage(p, plugin.getConfig().getString("report.not-enough-arguments")); //Send not enough arguments
            return false;
        }
        // Only online players are found here.
        Player target = Bukkit.getPlayer(args[0]); //Get player object from first argument
        if (target == null) { //If target player is not found
            chat.sendMessage(p, plugin.getConfig().getString("report.player-not-found")); //Send player not found
            return false;
        }
        StringBuilder message = new StringBuilder(); //Create stringbuilder object
        // The reason starts at the second argument. Every occurrence of the target's name is cut
        // from each word. For example, "/report Bob Bob is flying" becomes " is flying".
        for (int i = 1; i < args.length; i++) { //Iterate through arguments and append it to the message
            message.append(args[i].replace(target.getName(), "")).append(" ");
        }
        // This is empty only when no words follow the name. A word that is only the name still
        // leaves its trailing space.
        if (message.length() == 0) { //If message is blank
            chat.sendMessage(p, plugin.getConfig().getString("report.not-enough-arguments")); //Send not enough arguments
            return false;
        }
        // Drops the space appended after the final word. The length is at least 1 here.
        message.setLength(message.length() - 1); //Remove last space
        // The new key equals the number of existing keys. Keys 0, 1 and 2 put the new report under
        // 3, so keys must stay consecutive from 0 and removed reports must keep their key.
        int reportsAmount; //Create reports amount variable
        if (reportsConfig.getConfigurationSection("reports") == null) { //If reports section is null
            reportsAmount = 0; //Set reports amount to 0
        }
        else {
            reportsAmount = reportsConfig.getConfigurationSection("reports").getKeys(false).size(); //Else set reports amount to the reports section size
        }
        // The time is stored as text: month/day/year, then a 24-hour hour and minute.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm"); //Create date formatter
        Date date = new Date(); //Create date object
        reportsConfig.set("reports." + reportsAmount + ".reported", target.getName()); //Set reported person
        reportsConfig.set("reports." + reportsAmount + ".reporter", p.getName()); //Set reporter
        reportsConfig.set("reports." + reportsAmount + ".reason", message.toString()); //Set reason
        reportsConfig.set("reports." + reportsAmount + ".time", formatter.format(date)); //Set time
        // The reports GUI hides entries whose status is "removed". Any other status stays listed.
        reportsConfig.set("reports." + reportsAmount + ".status", "new"); //Set status of report to new
        plugin.saveReportsConfig(); //Save reports config
        chat.sendMessage(p, plugin.getConfig().getString("report.success-message").replace("%REPORTED%", target.getName())); //Send report success message
        chat.sendMessageToStaff(plugin.getConfig().getString("report.announcement").replace("%PLAYER%", p.getName()).replace("%REPORTED%", target.getName()).replace("%REASON%", message.toString())); //Send report announcement
        // This is read as a string. Only "true", in any letter case, turns the sound on.
        if (plugin.getConfig().getString("report.sound.enabled").equalsIgnoreCase("true")) { //If report sound is enabled in config
            for (Player staff : Bukkit.getOnlinePlayers()) { //Iterate through online players
                if (staff.hasPermission("moderatorplus.staff")) { //If player has staff permission
                    // The configured name must match a Sound constant exactly, or valueOf throws.
                    staff.playSound(staff.getLocation(), Sound.valueOf(plugin.getConfig().getString("report.sound.effect")), 10f, 10f); //Play the report sound
                }
            }
        }
        // The cooldown starts only after the report was stored, so rejected commands cost nothing.
        cooldown.put(p.getUniqueId(), plugin.getConfig().getInt("report.cooldown")); //Place player on cooldown
        // The task first runs 20 ticks after start, then every 20 ticks. It lowers the value until
        // it sees 0, then removes the entry. A cooldown of 5 clears on the sixth run, about 6
        // seconds at 20 ticks per second.
        new BukkitRunnable() { //Start bukkit runnable for cooldown

            @Override
            public void run() {
                if (cooldown.get(p.getUniqueId()) == 0) { //If cooldown is 0
                    cooldown.remove(p.getUniqueId()); //Remove player from cooldown
                    this.cancel(); //Cancel bukkit runnable
                }
                else {
                    cooldown.put(p.getUniqueId(), cooldown.get(p.getUniqueId())-1); //Else remove 1 from cooldown time
                }
            }
        }.runTaskTimer(plugin, 20, 20); //Run bukkit runnable every second
        return true;
    }
}
