// Stand-in for SuperiorSkyblock2's static API: players, the grid of islands and the /is sub-commands.
package com.bgsoftware.superiorskyblock.api;

import com.bgsoftware.superiorskyblock.SuperiorSkyblockPlugin;
import com.bgsoftware.superiorskyblock.api.commands.SuperiorCommand;
import com.bgsoftware.superiorskyblock.api.handlers.GridManager;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public final class SuperiorSkyblockAPI {
    private SuperiorSkyblockAPI() {
    }

    public static GridManager getGrid() {
        return getSuperiorSkyblock().getGrid();
    }

    public static Island getIslandAt(Location location) {
        return getGrid().getIslandAt(location);
    }

    public static SuperiorPlayer getPlayer(Player player) {
        return getGrid().player(player.getUniqueId(), player.getName());
    }

    /** The player of that name who has played here, or null. */
    public static SuperiorPlayer getPlayer(String name) {
        Player online = Bukkit.getPlayer(name);
        return online != null ? getPlayer(online) : getGrid().player(name);
    }

    public static SuperiorSkyblock getSuperiorSkyblock() {
        return (SuperiorSkyblockPlugin) Bukkit.getPluginManager().getPlugin("SuperiorSkyblock2");
    }

    public static void registerCommand(SuperiorCommand command) {
        ((SuperiorSkyblockPlugin) getSuperiorSkyblock()).registerCommand(command);
    }
}
