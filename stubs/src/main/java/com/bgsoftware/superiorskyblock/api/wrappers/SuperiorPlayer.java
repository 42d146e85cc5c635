// Stand-in for SuperiorSkyblock2's SuperiorPlayer: a player with the island and role they have.
package com.bgsoftware.superiorskyblock.api.wrappers;

import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.island.PlayerRole;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class SuperiorPlayer {
    private final UUID uuid;
    private final String name;
    private Island island;
    private PlayerRole role = PlayerRole.MEMBER;

    public SuperiorPlayer(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public OfflinePlayer asOfflinePlayer() {
        return Bukkit.getOfflinePlayer(name);
    }

    public Player asPlayer() {
        return Bukkit.getPlayer(name);
    }

    public Island getIsland() {
        return island;
    }

    public String getName() {
        return name;
    }

    public PlayerRole getPlayerRole() {
        return role;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return asPlayer() != null;
    }

    public void setIsland(Island island) {
        this.island = island;
    }

    public void setPlayerRole(PlayerRole role) {
        this.role = role;
    }
}
