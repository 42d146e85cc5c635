/*
 * Lists up to five islands with the most online members, counted from each online player's island.
 * Each line shows the island name and its online count over its member total. The line is green
 * for the sender's own island and red otherwise.
 */
package com.obrozo.main;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.commands.SuperiorCommand;
import com.bgsoftware.superiorskyblock.api.island.Island;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IslandListCommand implements SuperiorCommand {
    @Override
    public List<String> getAliases() {
        return Arrays.asList("list");
    }

    @Override
    public String getPermission() {
        return "";
    }

    @Override
    public String getUsage(Locale locale) {
        return "list";
    }

    @Override
    public String getDescription(Locale locale) {
        return "Online list";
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
        return false;
    }

    @Override
    public void execute(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] strings) {
        if(!(commandSender instanceof Player))
        {
            commandSender.sendMessage(ChatColor.RED + "Only players can use this command");
            return;
        }

        Island ii = SuperiorSkyblockAPI.getPlayer((Player)commandSender).getIsland();

        // A random UUID is used when the sender has no island, so it matches no listed island and
        // every line is red.
        UUID uuid = UUID.randomUUID();
        if (ii != null)
        {
            uuid = ii.getUniqueId();
        }

        HashMap<UUID, Integer> online = new HashMap<UUID, Integer>();
        for (Player player : Bukkit.getOnlinePlayers())
        {
            Island island = SuperiorSkyblockAPI.getPlayer(player).getIsland();
            if(island != null)
            {
                // An island's first online player inserts 0, then each player adds 1. For example,
                // three online players on one island give it a count of 3.
                if (!online.containsKey(island.getUniqueId()))
                {
                    online.put(island.getUniqueId(), 0);
                }
                online.replace(island.getUniqueId(), online.get(island.getUniqueId()) + 1);
            }
        }

        int i = 1;
        commandSender.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "-- TOP ONLINE ISLANDS --");
        // Sorted by count, highest first, and cut to five. Islands with equal counts come out in
        // HashMap iteration order, which is unspecified.
        for(Map.Entry<UUID, Integer> entry : online.entrySet().stream().sorted(Map.Entry.<UUID, Integer>comparingByValue().reversed()).limit(5).collect(Collectors.toList())) {
            Island island = SuperiorSkyblockAPI.getGrid().getIslandByUUID(entry.getKey());
            // Example: an island with 2 of its 5 members online prints its name followed by "2/5
            // online".
            commandSender.sendMessage((entry.getKey().equals(uuid) ? ChatColor.GREEN : ChatColor.RED) + island.getName() + ChatColor.GRAY + " - " + ChatColor.YELLOW + entry.getValue() + "/" + island.getIslandMembers(true).size() + "" + ChatColor.GRAY + " online");
            i++;
        }
    }

    @Override
    public List<String> tabComplete(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] strings) {
        return null;
    }
}
