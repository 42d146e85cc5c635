/*
 * Adds a "roster" subcommand to the SuperiorSkyblock command set, so an island's leader can record
 * players in a per-island roster. The roster is stored in the static IslandRosterHandler.rosters
 * map. Each island UUID maps to an IslandRosterData, whose map links a player UUID to a role
 * number from 0 (Recruit) to 4 (Coleader). In the argument array, index 1 is the action ("add" or
 * "remove"), index 2 is the player name and index 3 is the role.
 */
package com.obrozo.roster;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.commands.SuperiorCommand;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Only execute has behaviour. The other overrides return fixed settings.
 */
public class IslandRosterCommand implements SuperiorCommand {
    @Override
    public List<String> getAliases() {
        return Arrays.asList("roster");
    }

    @Override
    public String getPermission() {
        // An empty permission string is returned, so no permission node is named for this command.
        return "";
    }

    @Override
    public String getUsage(Locale locale) {
        return "roster add <ign> (Recruit,Member,Moderator,Officer,Coleader)";
    }

    @Override
    public String getDescription(Locale locale) {
        return "description";
    }

    @Override
    public int getMinArgs() {
        // The declared argument range is 3 to 4. "remove" needs exactly 3, and "add" needs exactly
        // 4.
        return 3;
    }

    @Override
    public int getMaxArgs() {
        return 4;
    }

    @Override
    public boolean canBeExecutedByConsole() {
        // execute casts the sender to Player without a check, which depends on this returning
        // false.
        return false;
    }

    @Override
    public boolean displayCommand() {
        return true;
    }

    @Override
    public void execute(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] strings) {
        SuperiorPlayer player = SuperiorSkyblockAPI.getPlayer((Player) commandSender);
        // A sender without an island is silently ignored.
        Island island = player.getIsland();
        if (island == null) return;
        // Only the holder of the last role in the ladder passes. Everyone else gets the
        // leader-only message.
        if (!player.getPlayerRole().isLastRole()) {
            ((Player) commandSender).sendMessage(ChatColor.RED + "Only island leaders can use this command");
            return;
        }
        // The player is looked up by name, so a player who has never joined can still be added.
        OfflinePlayer toAdd = Bukkit.getOfflinePlayer(strings[2]);
        if (toAdd == null) { ((Player) commandSender).sendMessage(ChatColor.RED + "Player could not be found"); return; }
        if (strings[1].equalsIgnoreCase("add")) {
            if (strings.length != 4) { ((Player) commandSender).sendMessage(ChatColor.RED + "Usage: /island roster add <ign> (Recruit,Member,Moderator,Officer,Coleader)"); return; }
            // Role names map to numbers, with "admin" as an alias for 3. For example, "add Steve
            // officer" stores 3, and an unknown role prints usage and stores nothing.
            int i = -1;
            if (strings[3].equalsIgnoreCase("recruit")) i = 0;
            else if (strings[3].equalsIgnoreCase("member")) i = 1;
            else if (strings[3].equalsIgnoreCase("moderator")) i = 2;
            else if (strings[3].equalsIgnoreCase("officer") || strings[3].equalsIgnoreCase("admin")) i = 3;
            else if (strings[3].equalsIgnoreCase("coleader")) i = 4;
            else { ((Player) commandSender).sendMessage(ChatColor.RED + "Usage: /island roster add <ign> (Recruit,Member,Moderator,Officer,Coleader)"); return; }
            // Roster data is created lazily on an island's first "add".
            if (!IslandRosterHandler.rosters.containsKey(island.getUniqueId())) IslandRosterHandler.rosters.put(island.getUniqueId(), new IslandRosterData(island.getUniqueId()));
            IslandRosterData data = IslandRosterHandler.rosters.get(island.getUniqueId());
            // Re-adding a player already on the roster overwrites their role number.
            if (data.roster.containsKey(toAdd.getUniqueId())) data.roster.remove(toAdd.getUniqueId());
            data.roster.put(toAdd.getUniqueId(), i);
            ((Player) commandSender).sendMessage(ChatColor.GREEN + "Player added to roster");
        }
        // This is a separate if, not an else. An action other than "add" or "remove" passes both
        // checks and does nothing, without a message.
        if (strings[1].equalsIgnoreCase("remove")) {
            if (strings.length != 3) { ((Player) commandSender).sendMessage(ChatColor.RED + "Usage: /island roster add <ign> (Recruit,Member,Moderator,Officer,Coleader)"); return; }
            // Fails if the island has no roster yet, or if the player is not on it.
            if (!IslandRosterHandler.rosters.containsKey(island.getUniqueId()) || !IslandRosterHandler.rosters.get(island.getUniqueId()).roster.containsKey(toAdd.getUniqueId())) { ((Player) commandSender).sendMessage(ChatColor.RED + "Player could not be found on the list"); return; }
            IslandRosterHandler.rosters.get(island.getUniqueId()).roster.remove(toAdd.getUniqueId());
            ((Player) commandSender).sendMessage(ChatColor.RED + "Player successfully removed");
        }
    }

    @Override
    public List<String> tabComplete(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] strings) {
        return null;
    }
}
