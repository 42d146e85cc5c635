// Stand-in for the SuperiorSkyblock2 plug-in: the grid of islands in memory and its /is (island, islands) command with
// create, invite, accept and leave, beside the sub-commands other plug-ins register.
package com.bgsoftware.superiorskyblock;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.commands.SuperiorCommand;
import com.bgsoftware.superiorskyblock.api.handlers.GridManager;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.island.PlayerRole;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SuperiorSkyblockPlugin extends JavaPlugin implements SuperiorSkyblock {
    private final GridManager grid = new GridManager();
    private final Map<String, SuperiorCommand> commands = new HashMap<>();
    /** Who invited each player, by the invited player. */
    private final Map<SuperiorPlayer, Island> invites = new HashMap<>();

    @Override
    public void onLoad() {
        Command is = new Command("is") {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                run(sender, args);
                return true;
            }
        };
        is.setAliases(Arrays.asList("island", "islands"));
        ((CraftServer) getServer()).getCommandMap().register("superiorskyblock2", is);
    }

    @Override
    public GridManager getGrid() {
        return grid;
    }

    public void registerCommand(SuperiorCommand command) {
        command.getAliases().forEach(alias -> commands.put(alias.toLowerCase(Locale.ROOT), command));
    }

    private void run(CommandSender sender, String[] args) {
        SuperiorCommand registered = args.length == 0 ? null : commands.get(args[0].toLowerCase(Locale.ROOT));
        if (registered != null) {
            if (!(sender instanceof Player) && !registered.canBeExecutedByConsole()) {
                sender.sendMessage("Only players can run this command.");
            } else if (args.length < registered.getMinArgs() || args.length > registered.getMaxArgs()) {
                sender.sendMessage("Usage: " + registered.getUsage(Locale.ENGLISH));
            } else {
                registered.execute(this, sender, args);
            }
            return;
        }
        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can run this command.");
            return;
        }
        SuperiorPlayer player = SuperiorSkyblockAPI.getPlayer((Player) sender);
        String sub = args.length == 0 ? "" : args[0].toLowerCase(Locale.ROOT);
        if (sub.equals("create") && args.length == 2) {
            if (player.getIsland() != null) {
                sender.sendMessage("You already have an island.");
            } else if (grid.getIsland(args[1]) != null) {
                sender.sendMessage("An island named " + args[1] + " already exists.");
            } else {
                ((Player) sender).teleport(grid.createIsland(player, args[1]).getTeleportLocation(null));
                sender.sendMessage("Your island " + args[1] + " was created.");
            }
        } else if (sub.equals("invite") && args.length == 2) {
            Player invited = Bukkit.getPlayer(args[1]);
            if (player.getIsland() == null || invited == null) {
                sender.sendMessage(player.getIsland() == null ? "You have no island." : args[1] + " is not online.");
                return;
            }
            invites.put(SuperiorSkyblockAPI.getPlayer(invited), player.getIsland());
            sender.sendMessage("You invited " + invited.getName() + " to your island.");
            invited.sendMessage(sender.getName() + " invited you to their island: /is accept " + sender.getName());
        } else if (sub.equals("accept") && player.getIsland() == null && invites.containsKey(player)) {
            Island island = invites.remove(player);
            island.addMember(player, PlayerRole.MEMBER);
            island.getIslandMembers(true).stream().filter(SuperiorPlayer::isOnline).forEach(member ->
                    member.asPlayer().sendMessage(player.getName() + " joined the island " + island.getName() + "."));
        } else if (sub.equals("accept")) {
            sender.sendMessage("You have no invite to accept.");
        } else if (sub.equals("leave") && player.getIsland() != null && !player.getPlayerRole().isLastRole()) {
            Island island = player.getIsland();
            island.kickMember(player);
            sender.sendMessage("You left the island " + island.getName() + ".");
        } else if (sub.equals("leave")) {
            sender.sendMessage(player.getIsland() == null ? "You have no island." : "The leader cannot leave.");
        } else {
            sender.sendMessage("Usage: /is <create <name>|invite <player>|accept|leave|"
                    + String.join("|", commands.keySet().stream().sorted().toList()) + ">");
        }
    }
}
