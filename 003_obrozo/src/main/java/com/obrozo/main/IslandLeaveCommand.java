/*
 * Wraps the island leave subcommand. It records the player's island, forwards to
 * SuperiorSkyblock's own leave command, and calls Main's leave hook with the old island when the
 * player had one and it changed.
 */
package com.obrozo.main;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.commands.SuperiorCommand;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class IslandLeaveCommand implements SuperiorCommand {
    @Override
    public List<String> getAliases() {
        return Arrays.asList("leaveisland");
    }

    @Override
    public String getPermission() {
        return "";
    }

    @Override
    public String getUsage(Locale locale) {
        return "/island leave";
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

        // The island is captured before dispatch because the hook needs the island that was left,
        // which the player no longer reports afterwards once the leave has succeeded.
        Bukkit.dispatchCommand(commandSender, "superiorskyblock2:is leave");

        // The comparison is by reference, and a player who had no island never triggers the hook.
        if (player.getIsland() != oldIsland && oldIsland != null)
        {
            Main.Instance.PlayerLeaveIsland((Player) commandSender, oldIsland);
        }
    }

    @Override
    public List<String> tabComplete(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] strings) {
        return null;
    }
}
