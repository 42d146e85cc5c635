/*
 * Used in place of plain join handling when AuthMe is running, so the PIN check starts only after
 * an AuthMe login.
 */
package me.privoto.ppt.listeners;

import fr.xephi.authme.events.LoginEvent;
import fr.xephi.authme.events.LogoutEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

class AuthMeSupport implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onLogin(final LoginEvent event) {
        JoinAndLeaveListener.handleJoin(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onLogout(final LogoutEvent event) {
        // Logout clears PIN state while the player stays connected, so a later login runs the join
        // check again.
        JoinAndLeaveListener.handleLeave(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerQuit(final PlayerQuitEvent event) {
        JoinAndLeaveListener.handleLeave(event.getPlayer());
    }
}
