// Stand-in for SuperiorSkyblock2's SuperiorCommand: a sub-command of /is that another plug-in registers.
package com.bgsoftware.superiorskyblock.api.commands;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;

import java.util.List;
import java.util.Locale;

import org.bukkit.command.CommandSender;

public interface SuperiorCommand {
    boolean canBeExecutedByConsole();

    boolean displayCommand();

    void execute(SuperiorSkyblock plugin, CommandSender sender, String[] args);

    List<String> getAliases();

    String getDescription(Locale locale);

    int getMaxArgs();

    int getMinArgs();

    String getPermission();

    String getUsage(Locale locale);

    List<String> tabComplete(SuperiorSkyblock plugin, CommandSender sender, String[] args);
}
