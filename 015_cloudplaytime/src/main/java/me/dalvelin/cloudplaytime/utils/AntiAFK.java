/*
 * Marks players as AFK when a periodic position sample shows no horizontal movement, and clears
 * the mark when they later move and turn. init starts a repeating task. For each online player not
 * already AFK, the task compares the current X and Z with the previous sample in startingLocation
 * and then stores a new sample. onJoin, onQuit and onMove keep the samples and the afkPlayers map
 * in step. setAFK and removeAFK send the matching messages through messageUtils.
 */
package me.dalvelin.cloudplaytime.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import me.dalvelin.cloudplaytime.Main;
import me.dalvelin.cloudplaytime.files.FileManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * startingLocation holds each player's last sampled position. afkPlayers holds the players
 * currently marked AFK, with the spot where they went AFK.
 */
public class AntiAFK implements Listener {

    private Map<UUID, Location> afkPlayers = new HashMap<>();
    private Map<UUID, Location> startingLocation = new HashMap<>();

    public void init() {
        Main.getInstance().getLogger().log(Level.INFO, "Loading Anti-AFK System");
        // The first check waits one full interval, and the repeating task then runs once per
        // interval. With the default of 300 seconds, that is 20 * 300 = 6000 ticks. The timer is
        // read here and again when this delayed task fires, so later config edits only take effect
        // if init runs again.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {

            @Override
            public void run() {
                BukkitScheduler scheduler = Main.getInstance().getServer().getScheduler();
                scheduler.scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        for (Player player: Bukkit.getOnlinePlayers()) {
                            if (!isAFK(player)){
                                // Without a sample, for example after onMove dropped it, this pass
                                // only records one, and the comparison waits for the next pass.
                                if (!startingLocation.isEmpty() && startingLocation.containsKey(player.getUniqueId())) {
                                    Location currentLocation = player.getLocation();
                                    Location starterLocation = startingLocation.get(player.getUniqueId());
                                    double ogX = starterLocation.getX();
                                    double ogZ = starterLocation.getZ();
                                    // Both differences must stay strictly below 0.5 blocks. A
                                    // sample at x=10.0 with a current x of 10.4 counts as idle,
                                    // but 10.5 does not. Height and facing play no part here.
                                    double x = currentLocation.getX();
                                    double z = currentLocation.getZ();
                                    // No horizontal movement since the last check marks the player as AFK
                                    if (!((ogZ-z)>= .5) && !((ogZ-z)<= -.5) && !((ogX-x)>=0.5) && !((ogX-x)<= -0.5)) {
                                        setAFK(player, currentLocation);
                                    }
                                    // Reseeds the sample so the next pass measures from this
                                    // position.
                                    startingLocation.put(player.getUniqueId(), player.getLocation());
                                    continue;
                                }
                                startingLocation.put(player.getUniqueId(), player.getLocation());
                            }
                        }
                    }
                }, 0, 20L * getAntiAFKTime());
            }
        }, 20L * getAntiAFKTime());

    }

    /**
     * Membership in afkPlayers alone decides; the stored location is not looked at.
     */
    public boolean isAFK(Player player) {
        if (afkPlayers.isEmpty()) return false;
        if(!afkPlayers.containsKey(player.getUniqueId())) return false;
        return true;
    }

    public void setAFK(Player player, Location loc) {
        Main.getInstance().messageUtils.sendMessage(player, "Messages.Now-AFK", null);
        afkPlayers.put(player.getUniqueId(), loc);
        startingLocation.put(player.getUniqueId(), loc);

    }

    /**
     * Reseeding at the current position starts a fresh idle interval from where the player
     * resumed.
     */
    public void removeAFK(Player player) {
        Main.getInstance().messageUtils.sendMessage(player, "Messages.Not-AFK", null);
        afkPlayers.remove(player.getUniqueId());
        startingLocation.put(player.getUniqueId(), player.getLocation());
    }

    /**
     * 300 is returned if the key is missing, is not a number, or reading the config throws.
     */
    public Integer getAntiAFKTime() {
        try {
            // The value is in seconds; init multiplies it by 20 to get ticks.
            return FileManager.getInstance().getConfig("config").getInt("Anti-AFK-Timer", 300);
        } catch (Exception e) {
            return 300;
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player p = event.getPlayer();
        UUID playerUUID = p.getUniqueId();
        if (afkPlayers.containsKey(playerUUID) || startingLocation.containsKey(playerUUID)) {
            Location playerLocation = null;
            // startingLocation wins over afkPlayers. setAFK fills both maps, so an AFK player's
            // first qualifying move only drops the sample, and removeAFK runs on a later move.
            if (startingLocation.containsKey(playerUUID)) playerLocation = startingLocation.get(playerUUID);
            else if (afkPlayers.containsKey(playerUUID)) playerLocation = afkPlayers.get(playerUUID);
            if (playerLocation == null) return;
            double ogX = playerLocation.getX();
            double ogZ = playerLocation.getZ();
            double x = p.getLocation().getX();
            double z = p.getLocation().getZ();
            // A move counts only when the yaw differs from the stored location's yaw and X or Z is
            // at least 0.5 away. A player who walks from x=10 to x=11 without turning is not
            // treated as moving.
            if (p.getLocation().getYaw() != playerLocation.getYaw()) {
                if (((ogZ-z)>= .5) || ((ogZ-z)<= -.5) || ((ogX-x)>=.5) || ((ogX-x)<= -.5)) {
                    if (startingLocation.containsKey(playerUUID)) {
                        startingLocation.remove(playerUUID);
                    } else if (afkPlayers.containsKey(playerUUID)) {
                        removeAFK(p);
                    }
                    return;
                }
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Seeds a sample at the join position so the next timer pass can already compare against
        // it.
        startingLocation.put(event.getPlayer().getUniqueId(), event.getPlayer().getLocation());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Only the sample is dropped. A player who quits while AFK is still in afkPlayers when they
        // rejoin.
        startingLocation.remove(event.getPlayer().getUniqueId());
    }

}
