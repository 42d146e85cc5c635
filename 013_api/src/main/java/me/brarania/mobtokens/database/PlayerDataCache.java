package me.brarania.mobtokens.database;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * The profiles in use: a player's profile is loaded on join (or at its first use) and saved when they quit.
 */
public class PlayerDataCache implements Listener {

    private DatabaseManager databaseManager;
    private Map<UUID, Profile> profiles = new HashMap<>();

    public PlayerDataCache(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
    }

    public Profile getProfile(UUID uuid) {
        return profiles.computeIfAbsent(uuid, databaseManager::loadProfile);
    }

    public void saveProfiles() {
        profiles.values().forEach(databaseManager::saveProfile);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        getProfile(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Profile profile = profiles.remove(event.getPlayer().getUniqueId());
        if (profile != null) {
            databaseManager.saveProfile(profile);
        }
    }
}
