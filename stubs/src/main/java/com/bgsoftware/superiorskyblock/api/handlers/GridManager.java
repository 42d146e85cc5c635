// Stand-in for SuperiorSkyblock2's GridManager: the islands, each on its own square of the world "world" along x, and the
// players the plug-in knows.
package com.bgsoftware.superiorskyblock.api.handlers;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class GridManager {
    private final List<Island> islands = new ArrayList<>();
    private final Map<UUID, SuperiorPlayer> players = new LinkedHashMap<>();

    /** A new island for the owner, on the next free square. */
    public Island createIsland(SuperiorPlayer owner, String name) {
        Island island = new Island(name, owner, new Location(Bukkit.getWorld("world"),
                (islands.size() + 1) * 1000 + 0.5, 100, 0.5));
        islands.add(island);
        return island;
    }

    public void deleteIsland(Island island) {
        islands.remove(island);
        island.getIslandMembers(true).forEach(player -> player.setIsland(null));
    }

    public Island getIsland(String name) {
        return islands.stream().filter(island -> island.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Island getIslandAt(Location location) {
        return islands.stream().filter(island -> island.isInside(location)).findFirst().orElse(null);
    }

    public Island getIslandByUUID(UUID uuid) {
        return islands.stream().filter(island -> island.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    public List<Island> getIslands() {
        return islands;
    }

    public SuperiorPlayer player(UUID uuid, String name) {
        return players.computeIfAbsent(uuid, key -> new SuperiorPlayer(uuid, name));
    }

    public SuperiorPlayer player(String name) {
        return players.values().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst()
                .orElse(null);
    }
}
