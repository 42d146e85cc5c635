/*
 * Serves /timeplayedtop by showing a leaderboard page from topPlayerUtils. The page is 1 when no
 * argument is given, otherwise the first argument. A non-integer argument gets Invalid-Page, and
 * one above getTotalPages() gets Page-Limit.
 */
package me.dalvelin.cloudplaytime.cmds;

import me.dalvelin.cloudplaytime.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

//Shows the top players list, optionally at the given page number

public class TimePlayedTopCMD implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(args.length == 0) {
            Main.getInstance().topPlayerUtils.getPage(sender, 1, 1, Main.getInstance().playerUtils.getPositionPlayers());
        } else if(args.length > 0) {
            // Only the first argument is read, and any extra words are ignored; with 5 pages,
            // "/timeplayedtop 5 extra" shows page 5.
            if(Main.getInstance().rewardUtils.isInteger(args[0])) {
                if(Integer.valueOf(args[0]) > Main.getInstance().topPlayerUtils.getTotalPages()) {
                    Main.getInstance().messageUtils.sendMessage(sender, "Messages.Page-Limit", null);
                } else {
                    Main.getInstance().topPlayerUtils.getPage(sender, Integer.valueOf(args[0]), Integer.valueOf(args[0]), Main.getInstance().playerUtils.getPositionPlayers());
                }
            } else {
                Main.getInstance().messageUtils.sendMessage(sender, "Messages.Invalid-Page", null);
            }
        } else {
            Main.getInstance().topPlayerUtils.getPage(sender, 1, 1, Main.getInstance().playerUtils.getPositionPlayers());
        }
        // Returning true keeps Bukkit from printing the usage text.
        return true;
    }
}
