/*
 * Plugin entry point that wires config-driven rank rewards to a one-time reclaim command. On
 * enable it loads the reclaimed-player list and the rank map before registering the executor,
 * because the executor reads both through the getters below. On disable it writes the list back to
 * disk.
 */
package gg.welrefen.reclaim;

import gg.welrefen.reclaim.commands.ReclaimCommand;
import gg.welrefen.reclaim.storage.PlayerStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

public class Reclaim extends JavaPlugin {

    private Map<String, List<String>> ranks = new HashMap<>();
    private PlayerStorage playerStorage = null;

    @Override
    public void onEnable() {
        // This runs before the storage is built because writing config.yml also creates the data
        // folder that players.json is placed in.
        saveDefaultConfig();

        if(playerStorage == null)
            playerStorage = new PlayerStorage(this);

        playerStorage.loadPlayers();

        loadRanks();
        getCommand("reclaim").setExecutor(new ReclaimCommand(this));
    }

    @Override
    public void onDisable() {
        playerStorage.savePlayers();
    }

    public void loadRanks() {
        // The config must contain a "ranks" section, or this call fails. Entries are added to the
        // existing map without clearing it, so a second call overwrites ranks that are still
        // present but keeps ranks that were removed.
        Set<String> rankList = getConfig().getConfigurationSection("ranks").getKeys(false);
        for(String rank : rankList)
            ranks.put(rank, getConfig().getStringList("ranks." + rank));
    }

    public Map<String, List<String>> getRanks() {
        return ranks;
    }

    public PlayerStorage getPlayerStorage() {
        return playerStorage;
    }
}
