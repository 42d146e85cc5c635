/*
 * Handles /timeplayed by branching first on whether any arguments were given, then on whether the
 * sender holds the configured admin permission, then on argument count and first word. Every reply
 * goes through messageUtils.sendMessage with a config message key and a placeholder map. Times
 * come from playerUtils and are formatted by TimeUtils.checkTime, and leaderboard pages are drawn
 * by topPlayerUtils from playerUtils.getPositionPlayers(). The method always returns true, so
 * Bukkit never prints the command's usage text.
 */
package me.dalvelin.cloudplaytime.cmds;

import java.util.HashMap;

import me.dalvelin.cloudplaytime.Main;
import me.dalvelin.cloudplaytime.files.DataFile;
import me.dalvelin.cloudplaytime.files.FileManager;
import me.dalvelin.cloudplaytime.utils.TimeUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

//This is the main command of the plugin.
//If no permission = /timeplayed, /timeplayed <player> or /timeplayed top <page>
//If permission = /timeplayed, /timeplayed <player>, /timeplayed help, /timeplayed top <page>, /timeplayed reload, /timeplayed clear, /timeplayed reset <player> and /timeplayed set <player> <time>

public class TimePlayedCMD implements CommandExecutor {

    /**
     * Looked up again on every command, so a reload takes effect at once; "timeplayed.admin" is
     * used only when the config lookup throws.
     */
    public String getPermission() {
        try {
            return FileManager.getInstance().getConfig("config").getString("Admin-Command.Command-Permission");
        } catch (Exception e) {
            return "timeplayed.admin";
        }
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // One map is filled per branch with the placeholder keys that branch's message expects,
        // and it is cleared before returning.
        HashMap<String, String> placeholders = new HashMap<>();

        //If we didn't provide anything....
        if(args.length == 0) {
            // With no arguments a player sees their own summary, while the console has no playtime
            // of its own and gets Not-Player instead.
            if (sender instanceof Player) {
                //Send the player the main plugin message
                Player player = (Player) sender;
                Main.getInstance().messageUtils.sendMainMessage(player);
            } else {
                if(!(sender instanceof Player)) {
                    Main.getInstance().messageUtils.sendMessage(sender, "Messages.Not-Player", null);
                }
            }
        }
        //If the command sender has permission (admin command...)
        else if(sender.hasPermission(getPermission())) {
            // A single word is first tried as an online player name and only then matched against
            // subcommands, so an online player named "top" or "help" is shown as a time check.
            if(args.length == 1){
                if(Bukkit.getPlayer(args[0]) == null) {
                    if(args[0].equalsIgnoreCase("help")) {
                        // The version comes from the plugin's description file, not from config.
                        placeholders.put("%version%", Main.getInstance().getDescription().getVersion().toString());
                        Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Help-Message", placeholders);
                    } else if(args[0].equalsIgnoreCase("reload")) {
                        // The main config is reloaded before the data file, and the confirmation
                        // is sent only after both reloads have run.
                        FileManager.getInstance().reloadConfig("config");
                        DataFile.getConfig().reload();
                        Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Config-Reloaded", null);
                    } else if(args[0].equalsIgnoreCase("clear")) {
                        // Wipes stored playtime for every player, not just those online.
                        Main.getInstance().playerUtils.clearPlayers();
                        Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Progress-Cleared", null);
                    } else if(args[0].equalsIgnoreCase("top")) {
                        // A bare "top" shows page one.
                        Main.getInstance().topPlayerUtils.getPage(sender, 1, 1, Main.getInstance().playerUtils.getPositionPlayers());
                    } else {
                        //Invalid because input isn't a known subcommand or an online player
                        Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Invalid-Usage", null);
                    }
                } else {
                    // Bukkit.getPlayer matches names loosely, so the resolved name is used here
                    // rather than the typed text; for example "ste" can resolve to "Steve".
                    placeholders.put("%player%", Bukkit.getPlayer(args[0]).getName());
                    placeholders.put("%time%", TimeUtils.checkTime(Main.getInstance().playerUtils.getTime(Bukkit.getPlayer(args[0]))));
                    Main.getInstance().messageUtils.sendMessage(sender, "Messages.Player-Time-Check", placeholders);
                    placeholders.clear();
                }
            } else if(args.length == 2) {
                // Reset only works on online players, and the stored entry is keyed by the
                // player's UUID string.
                if(args[0].equalsIgnoreCase("reset")) {
                    if(Bukkit.getPlayer(args[1]) != null) {
                        Main.getInstance().playerUtils.resetTime(Bukkit.getPlayer(args[1]).getUniqueId().toString());
                        // %target% echoes the name as typed, not the resolved player name.
                        placeholders.put("%target%", args[1]);
                        Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Progress-Reset", placeholders);
                    } else {
                        //Player was tried to be reset is not online
                        placeholders.put("%player%", args[1]);
                        Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Player-Offline", placeholders);
                    }
                } else if(args[0].equalsIgnoreCase("top")){
                    // The page must parse as an integer and must not exceed the page count; with 3
                    // pages, "top 4" gets Page-Limit and "top x" gets Invalid-Page.
                    if(Main.getInstance().rewardUtils.isInteger(args[1])) {
                        if(Integer.valueOf(args[1]) > Main.getInstance().topPlayerUtils.getTotalPages()) {
                            Main.getInstance().messageUtils.sendMessage(sender, "Messages.Page-Limit", null);
                        } else {
                            Main.getInstance().topPlayerUtils.getPage(sender, Integer.valueOf(args[1]), Integer.valueOf(args[1]), Main.getInstance().playerUtils.getPositionPlayers());
                        }
                    } else {
                        Main.getInstance().messageUtils.sendMessage(sender, "Messages.Invalid-Page", null);
                    }
                } else if(args[0].equalsIgnoreCase("set")) {
                    // With two words, "set" still lacks a time, so an online target gets
                    // Invalid-Usage and an offline one gets Player-Offline.
                    if(Bukkit.getPlayer(args[1]) != null) {
                        //Invalid Usage
                        Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Invalid-Usage", null);
                    } else {
                        //Player target provided is offline
                        placeholders.put("%player%", args[1]);
                        Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Player-Offline", placeholders);
                    }
                } else {
                    //Invalid Usage
                    Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Invalid-Usage", null);
                }
            } else if(args.length == 3) {
                if(args[0].equalsIgnoreCase("set")) {
                    if(Bukkit.getPlayer(args[1]) != null) {
                        // The third word is the new total in seconds; for example "set Steve 3600"
                        // stores 3600, and %time% shows that value after it passes through
                        // checkTime.
                        if(Main.getInstance().rewardUtils.isInteger(args[2])) {
                            placeholders.put("%target%", args[1]);
                            placeholders.put("%time%", TimeUtils.checkTime(Integer.valueOf(args[2])));
                            // The time is stored before the confirmation is sent, so the message
                            // reflects a completed change.
                            Main.getInstance().playerUtils.setTime(Bukkit.getPlayer(args[1]), Integer.valueOf(args[2]));
                            Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Progress-Set", placeholders);
                        } else {
                            placeholders.put("%input%", args[2]);
                            Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Invalid-Number", placeholders);
                        }
                    } else {
                        //Player target provided is offline
                        placeholders.put("%player%", args[1]);
                        Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Player-Offline", placeholders);
                    }
                } else {
                    //Invalid Usage
                    Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.Invalid-Usage", null);
                }
            }
        } else {
            // Without the admin permission, only time checks and leaderboard pages are allowed.
            if(args.length == 1) {
                if(Bukkit.getPlayer(args[0]) == null) {
                    // "top" is the only subcommand open to everyone; any other unknown word gets
                    // No-Permission.
                    if(args[0].equalsIgnoreCase("top")) {
                        Main.getInstance().topPlayerUtils.getPage(sender, 1, 1, Main.getInstance().playerUtils.getPositionPlayers());
                    } else {
                        //Doesn't have permission or input wasn't top with layout or player is offline
                        Main.getInstance().messageUtils.sendMessage(sender, "Admin-Command.Messages.No-Permission", null);
                    }
                } else {
                    placeholders.put("%player%", Bukkit.getPlayer(args[0]).getName());
                    placeholders.put("%time%", TimeUtils.checkTime(Main.getInstance().playerUtils.getTime(Bukkit.getPlayer(args[0]))));
                    Main.getInstance().messageUtils.sendMessage(sender, "Messages.Player-Time-Check", placeholders);
                    placeholders.clear();
                }
            } else if(args.length > 1) {
                // With two or more words, only the second is read as a page number and the first
                // is not checked, so "/timeplayed top 2" and "/timeplayed foo 2" both show page 2.
                if(Main.getInstance().rewardUtils.isInteger(args[1])) {
                    if(Integer.valueOf(args[1]) > Main.getInstance().topPlayerUtils.getTotalPages()) {
                        Main.getInstance().messageUtils.sendMessage(sender, "Messages.Page-Limit", null);
                    } else {
                        Main.getInstance().topPlayerUtils.getPage(sender, Integer.valueOf(args[1]), Integer.valueOf(args[1]), Main.getInstance().playerUtils.getPositionPlayers());
                    }
                } else {
                    Main.getInstance().messageUtils.sendMessage(sender, "Messages.Invalid-Page", null);
                }
            } else {
                Main.getInstance().topPlayerUtils.getPage(sender, 1, 1, Main.getInstance().playerUtils.getPositionPlayers());
            }
        }
        // Clears the map on every path, including the ones that never cleared it.
        placeholders.clear();
        return true;
    }
}
