/*
 * Writes the default config, looks up WorldGuard and registers the flight and cleanup listeners on
 * enable. It also holds the shared list of players given flight here, which both listeners change
 * through getActiveUsers.
 */
package ca.sybenix.flight;

import ca.sybenix.flight.listeners.CleanupListeners;
import ca.sybenix.flight.listeners.FlyListeners;

import com.google.common.collect.Lists;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    /**
     * UUIDs of players given flight by the move listener. Since it is a plain list, callers check
     * contains before adding to avoid duplicates.
     */
    private List<UUID> fly_players;
    private WorldGuardPlugin wg;

    public void onEnable() {

        saveDefaultConfig();

        fly_players = Lists.newArrayList();
        wg = (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");

        getServer().getPluginManager().registerEvents(new CleanupListeners(), this);
        getServer().getPluginManager().registerEvents(new FlyListeners(), this);

    }

    /**
     * Turns flight off only for tracked players who are still online, so flight granted some other
     * way is left alone on shutdown.
     */
    public void onDisable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (fly_players.contains(p.getUniqueId())) {
                p.setAllowFlight(false);
                p.setFlying(false);
            }
        }

        fly_players.clear();
        fly_players = null;
        wg = null;
    }

    public static Main getInstance() {
        return getPlugin(Main.class);
    }

    public WorldGuardPlugin getWGPlugin() {
        return wg;
    }

    /**
     * Returns the live list rather than a copy, so the listeners' add and remove calls change this
     * shared state directly.
     */
    public List<UUID> getActiveUsers() {
        return fly_players;
    }

}
