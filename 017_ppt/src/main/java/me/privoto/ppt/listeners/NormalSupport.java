/*
 * Without AuthMe, a plain join starts the PIN check and a quit clears the player's PIN state, both
 * through the static handlers in JoinAndLeaveListener.
 */
package me.privoto.ppt.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

class NormalSupport implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerJoin(final PlayerJoinEvent event) {
        JoinAndLeaveListener.handleJoin(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerQuit(final PlayerQuitEvent event) {
        JoinAndLeaveListener.handleLeave(event.getPlayer());
    }
}
