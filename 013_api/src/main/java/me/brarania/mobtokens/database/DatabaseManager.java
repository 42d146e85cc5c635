package me.brarania.mobtokens.database;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import me.brarania.mobtokens.MobTokens;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps every player's mob coins in data.yml of the data folder, keyed by UUID.
 */
public class DatabaseManager {

    private MobTokens plugin;
    private File file;
    private YamlConfiguration data;
    private PlayerDataCache playerDataCache = new PlayerDataCache(this);

    public DatabaseManager(MobTokens plugin) {
        this.plugin = plugin;
        file = new File(plugin.getDataFolder(), "data.yml");
        data = YamlConfiguration.loadConfiguration(file);
    }

    public PlayerDataCache getPlayerDataCache() {
        return playerDataCache;
    }

    public Profile loadProfile(UUID uuid) {
        return new Profile(uuid, data.getInt(uuid.toString()));
    }

    public void saveProfile(Profile profile) {
        data.set(profile.getUuid().toString(), profile.getMobCoins());
        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save " + file + ": " + e);
        }
    }
}
