/*
 * Tracks the UUIDs of players who have already reclaimed, persisted as a JSON array in
 * players.json inside the plugin data folder. The constructor makes sure the file exists.
 * loadPlayers replaces the in-memory list with the file's contents. addPlayer appends and saves
 * immediately, and savePlayers rewrites the whole file from the list.
 */
package gg.welrefen.reclaim.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import gg.welrefen.reclaim.Reclaim;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PlayerStorage {

    public final Gson GSON_INSTANCE = new GsonBuilder().create();
    private List<UUID> players = new ArrayList<>();
    private Reclaim plugin;
    private File playersFile;

    public PlayerStorage(Reclaim plugin) {
        this.plugin = plugin;

        playersFile = new File(plugin.getDataFolder(), "players.json");

        if (!playersFile.exists()) {
            try {
                playersFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void savePlayers() {
        try (FileWriter writer = new FileWriter(playersFile)) {
            GSON_INSTANCE.toJson(players, writer);
        } catch (IOException e) {
            plugin.getLogger().severe("Error occured while saving players!");
        }
    }

    public void loadPlayers() {
        try (FileReader reader = new FileReader(playersFile)) {
            // If reading fails with an IOException, the list keeps whatever it held before this
            // call.
            players = GSON_INSTANCE.fromJson(reader, new TypeToken<List<UUID>>() {
            }.getType());

            // an empty file yields null
            if (players == null) {
                players = new ArrayList<>();
            }
        } catch (IOException e) {
            plugin.getLogger().severe("Error occured while saving tokens!*");
        }
    }

    public boolean hasReclaimed(Player player) {
        // This is a linear scan of the list, so its cost grows with the number of recorded
        // players.
        return players.contains(player.getUniqueId());
    }

    public void addPlayer(Player player) {
        // This guard keeps the list free of duplicates, which matters when several ranks match in
        // one command.
        if (players.contains(player.getUniqueId())) {
            return;
        }

        players.add(player.getUniqueId());
        // Saving on every addition means a reclaim is recorded on disk even if the server stops
        // without running onDisable.
        savePlayers();
    }
}
