// Stand-in for the Factions API's FPlayers: the faction player of each Bukkit player.
package com.massivecraft.factions;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class FPlayers {
    private static final FPlayers INSTANCE = new FPlayers();
    private final Map<UUID, FPlayer> players = new ConcurrentHashMap<>();

    public static FPlayers getInstance() {
        return INSTANCE;
    }

    public FPlayer getByPlayer(Player player) {
        return players.computeIfAbsent(player.getUniqueId(), id -> new FPlayer(player));
    }
}
