/*
 * Overrides island accept so it first honors roster entries. A player with no island who names an
 * island, or an online player on it, and who appears in that island's roster joins directly with a
 * role derived from the roster value. Every other case is forwarded to SuperiorSkyblock's own
 * accept command with the same arguments. If that gives a previously islandless player an island,
 * Main's join hook runs.
 */
package com.obrozo.main;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.commands.SuperiorCommand;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.island.PlayerRole;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import com.obrozo.roster.IslandRosterData;
import com.obrozo.roster.IslandRosterHandler;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IslandAcceptCommand implements SuperiorCommand {

    @Override
    public List<String> getAliases() {
        return Arrays.asList("acceptisland");
    }

    @Override
    public String getPermission() {
        return "";
    }

    @Override
    public String getUsage(Locale locale) {
        return "/island accept";
    }

    @Override
    public String getDescription(Locale locale) {
        return "";
    }

    @Override
    public int getMinArgs() {
        return 0;
    }

    @Override
    public int getMaxArgs() {
        return 10;
    }

    @Override
    public boolean canBeExecutedByConsole() {
        return false;
    }

    @Override
    public boolean displayCommand() {
        return true;
    }

    @Override
    public void execute(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] strings) {

        SuperiorPlayer player = SuperiorSkyblockAPI.getPlayer((Player) commandSender);
        Island oldIsland = player.getIsland();
        // strings[0] is never read, here or when forwarding, so strings[1] is the player or island
        // name.
        if (oldIsland == null && strings.length > 1)
        {
            SuperiorPlayer toJoinPlayer = SuperiorSkyblockAPI.getPlayer(strings[1]);
            Island island = null;
            // An online player's island is tried first; otherwise the argument is looked up
            // through the grid as an island name.
            if (toJoinPlayer != null && toJoinPlayer.isOnline() && toJoinPlayer.getIsland() != null)
            {
                island = toJoinPlayer.getIsland();
            }
            if (island == null)
            {
                island = superiorSkyblock.getGrid().getIsland(strings[1]);
            }
            if (island != null && IslandRosterHandler.rosters.containsKey(island.getUniqueId()))
            {
                IslandRosterData data = IslandRosterHandler.rosters.get(island.getUniqueId());
                if (data.roster.containsKey(((Player) commandSender).getUniqueId()))
                {
                    int i = data.roster.get(((Player) commandSender).getUniqueId());
                    PlayerRole role = island.getOwner().getPlayerRole();
                    // Starts at the owner's role and steps back 4 - i times with getPreviousRole,
                    // stopping at the first role. Example: i = 2 steps back twice, and any i of 4
                    // or more keeps the owner's role.
                    for (int x = 0; x < 4 - i; x++)
                    {
                        if (!role.isFirstRole())
                        {
                            role = role.getPreviousRole();
                        }
                    }
                    island.addMember(player, role);
                    island.getIslandMembers(true).forEach(member -> {
                        if (member.isOnline())
                        {
                            member.asPlayer().sendMessage(ChatColor.GOLD + player.getName() + ChatColor.YELLOW + "" + ChatColor.BOLD + " joined your island");
                        }
                    });
                    player.asPlayer().teleport(island.getTeleportLocation(World.Environment.NORMAL));
                    // Removing the roster entry makes it usable once. This path returns without
                    // calling Main's join hook.
                    data.roster.remove(((Player) commandSender).getUniqueId());
                    return;
                }
            }
        }
        {
            String command = "superiorskyblock2:is accept";
            // Rebuilds the forwarded command from every argument after the first, each preceded by
            // a space.
            for (int i = 0; i < strings.length; i++)
            {
                if (i != 0) {
                    command += " "+strings[i];
                }
            }
            Bukkit.dispatchCommand(commandSender, command);
            // The island is read again after dispatch. The hook runs only when the player had no
            // island before and has one now.
            if (player.getIsland() != oldIsland && oldIsland == null)
            {
                Main.Instance.PlayerJoinIsland((Player) commandSender, player.getIsland());
            }
        }
    }

    @Override
    public List<String> tabComplete(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] strings) {
        return null;
    }
}
