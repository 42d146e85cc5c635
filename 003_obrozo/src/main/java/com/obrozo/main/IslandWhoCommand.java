/*
 * Adds the "who" island subcommand. It looks up an island by name and sends the player its name,
 * description, leader, creation date, and members split into online and offline. Member names are
 * green when the sender belongs to that island and red otherwise. The class also holds static
 * helpers that format a long with US thousands separators or shorten it with an M or B suffix,
 * plus the WorthProfile holder.
 */
package com.obrozo.main;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.commands.SuperiorCommand;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import com.obrozo.warzoneblock.Outpost;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class IslandWhoCommand implements SuperiorCommand
{

    @Override
    public List<String> getAliases()
    {
        return Arrays.asList(
                "who"
        );
    }

    @Override
    public String getPermission()
    {
        return "";
    }

    @Override
    public String getUsage(java.util.Locale locale)
    {
        return "who <island_name>";
    }

    @Override
    public String getDescription(java.util.Locale locale)
    {
        return "Who";
    }

    @Override
    public int getMinArgs()
    {
        return 2;
    }

    @Override
    public int getMaxArgs()
    {
        return 2;
    }

    @Override
    public boolean canBeExecutedByConsole()
    {
        return false;
    }

    @Override
    public boolean displayCommand()
    {
        return false;
    }

    @Override
    public void execute(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] args)
    {
        if (!(commandSender instanceof Player))
        {
            commandSender.sendMessage(ChatColor.RED + "Only players can use this command");
            return;
        }
        // args[0] is the subcommand word, so with two arguments required the island name is in
        // args[1].
        String islandName = args[1];
        Island island = SuperiorSkyblockAPI.getGrid().getIsland(islandName);
        Island playerIsland = SuperiorSkyblockAPI.getPlayer((Player) commandSender).getIsland();
        // Compared with equals, so only members of the looked-up island see green names.
        boolean myIsland = playerIsland != null && playerIsland.equals(island);
        if (island == null)
        {
            ((Player) commandSender).sendMessage(ChatColor.RED + "Island not found");
            return;
        }
        ((Player) commandSender).sendMessage(Outpost.title(ChatColor.DARK_GRAY + "-------[ " + ChatColor.GOLD + "Island " + island.getName() + ChatColor.DARK_GRAY + " ]-------"));
        ((Player) commandSender).sendMessage("Description: " + ChatColor.AQUA + island.getDescription());
        ((Player) commandSender).sendMessage("Leader: " + ChatColor.RED + island.getOwner().getName());
        ((Player) commandSender).sendMessage("Created: " + ChatColor.YELLOW + island.getCreationTimeDate());
        // Members are sorted into the two lists in the order the island returns them.
        List<SuperiorPlayer> players = island.getIslandMembers(true);
        ArrayList<SuperiorPlayer> onlinePlayers = new ArrayList<>();
        ArrayList<SuperiorPlayer> offlinePlayers = new ArrayList<>();
        players.forEach((member) ->
        {
            if (member.isOnline())
                onlinePlayers.add(member);
            else
                offlinePlayers.add(member);
        });
        String onlineNames = "";
        // Names are joined with white ", " separators, with none after the last. An empty list
        // prints nothing after the colon.
        for (int i = 0; i < onlinePlayers.size(); i++)
        {
            onlineNames += (myIsland ? ChatColor.GREEN : ChatColor.RED) + onlinePlayers.get(i).getName();
            if(!(i == onlinePlayers.size() - 1))
                onlineNames += ChatColor.WHITE + ", ";
        }
        String offlineNames = "";
        for (int i = 0; i < offlinePlayers.size(); i++)
        {
            offlineNames += (myIsland ? ChatColor.GREEN : ChatColor.RED) + offlinePlayers.get(i).getName();
            if(!(i == offlinePlayers.size() - 1))
                offlineNames += ChatColor.WHITE + ", ";
        }
        ((Player) commandSender).sendMessage("Members Online "  + ChatColor.GRAY + "(" + ChatColor.YELLOW + onlinePlayers.size() + ChatColor.GRAY + ")" + ChatColor.WHITE + ": " + onlineNames);
        ((Player) commandSender).sendMessage("Members Offline "  + ChatColor.GRAY + "(" + ChatColor.YELLOW + offlinePlayers.size() + ChatColor.GRAY + ")" + ChatColor.WHITE + ": " + offlineNames);
        ((Player) commandSender).sendMessage(Outpost.title(ChatColor.DARK_GRAY + "--------------------------------"));
    }

    /**
     * Groups digits with commas regardless of server locale: 1234567 becomes "1,234,567".
     */
    public static String seperateThousands(long number)
    {
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }

    /**
     * Values below one million, negatives included, use comma grouping. Values up to a billion get
     * "M", up to a trillion get "B", and anything larger is returned as plain digits.
     */
    public static String truncateNumber(long number)
    {
        long million = 1000000;
        if (number < million)
        {
            return seperateThousands(number);
        }

        long billion = 1000000000;
        long trillion = 1000000000000L;
        if (number >= million && number < billion)
        {
            // For 2,345,678 the fraction is 2.3, printed as "2.30M".
            float fraction = calculateFraction(number, million);
            return String.format("%.2f", fraction) + "M";
        }
        else if (number >= billion && number < trillion)
        {
            float fraction = calculateFraction(number, billion);
            return String.format("%.2f", fraction) + "B";
        }
        return Long.toString(number);
    }

    /**
     * Rounds number / divisor to the nearest tenth in integer math by scaling by 10 and adding
     * half the divisor before dividing. For 2,345,678 and one million this gives 23,956,780 /
     * 1,000,000 = 23, and 23 * 0.1 = 2.3. As a result, the second printed decimal is normally 0.
     */
    static float calculateFraction(long number, long divisor)
    {
        long truncate = (number * 10 + (divisor / 2)) / divisor;
        float fraction = truncate * 0.1f;
        return fraction;
    }

    /**
     * Holds an island id, a worth value and spawner counts per entity type; the count map starts
     * empty.
     */
    public static class WorthProfile
    {
        public UUID island;
        public int worth;
        public HashMap<EntityType, Integer> spawnerCounts = new HashMap<>();

        public WorthProfile(UUID island, int worth)
        {
            this.island = island;
            this.worth = worth;
        }
    }

    @Override
    public List<String> tabComplete(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] args)
    {
        return null;
    }

}
