/*
 * Handles the reclaim command for in-game players. It checks the stored list so that each player
 * can reclaim only once. For every configured rank the player holds, it runs that rank's console
 * commands, and it records the player if at least one rank matched.
 */
package gg.welrefen.reclaim.commands;

import gg.welrefen.reclaim.Reclaim;

import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReclaimCommand implements CommandExecutor {

    private Reclaim plugin;

    public ReclaimCommand(Reclaim plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("This command can only be ran ingame!");
            return true;
        }

        Player player = (Player) sender;
        if (plugin.getPlayerStorage().hasReclaimed(player)) {
            player.sendMessage(ChatColor.DARK_RED + "You have already reclaimed your rewards!!");
            return true;
        }
        boolean hasRank = false;

        // A player with several matching permissions gets the rewards of all of them. Because the
        // map is a HashMap, the order in which ranks are processed is not fixed.
        for (Map.Entry<String, List<String>> rankEntry : plugin.getRanks().entrySet()) {
            String rank = rankEntry.getKey();
            List<String> commands = rankEntry.getValue();
            if (!player.hasPermission("reclaim." + rank)) {
                continue;
            }
            hasRank = true;
            player.sendMessage(ChatColor.GREEN + "Sucessfully reclaimed rewards for " + rank);

            for (String command : commands) {
                // Each configured command is a format string. For example, "give %s diamond 1" for
                // player Steve becomes "give Steve diamond 1" and then runs as the console.
                command = String.format(command, player.getName());

                Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
            }
            // This runs once per matched rank. After the first call, addPlayer returns early
            // because the UUID is already recorded, so the file is saved only once.
            plugin.getPlayerStorage().addPlayer(player);
        }

        if (!hasRank) {
            player.sendMessage(ChatColor.DARK_RED + "You do not have permission to reclaim!");
        }

        return true;
    }
}
