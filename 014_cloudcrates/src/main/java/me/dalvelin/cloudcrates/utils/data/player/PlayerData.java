package me.dalvelin.cloudcrates.utils.data.player;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/**
 * Which crate menu each player is in (PlayerType), by player id.
 */
public class PlayerData {

    private static PlayerData instance;

    private final Map<UUID, PlayerType> types = new ConcurrentHashMap<>();

    public static PlayerData getInstance() {
        if (instance == null) {
            instance = new PlayerData();
        }
        return instance;
    }

    public void addPlayer(Player player, PlayerType type) {
        types.put(player.getUniqueId(), type);
    }

    public boolean containsPlayer(Player player) {
        return types.containsKey(player.getUniqueId());
    }

    public PlayerType getType(Player player) {
        return types.get(player.getUniqueId());
    }

    public void removePlayer(Player player) {
        types.remove(player.getUniqueId());
    }
}
