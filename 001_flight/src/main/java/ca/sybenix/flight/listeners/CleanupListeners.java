/*
 * Takes flight away from tracked players when an event moves them out of the move listener's
 * control: death, plugin or command teleports, world changes, game mode changes and quitting. Each
 * handler removes the player's UUID from the shared list first. Flight is turned off only if it is
 * still allowed.
 */
package ca.sybenix.flight.listeners;

import ca.sybenix.flight.Main;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class CleanupListeners implements Listener {

    @EventHandler
    public void onCleanup(PlayerDeathEvent e) {

        Player p = e.getEntity();

        // The UUID is removed even when flight was already off. Because of that, a later move into
        // a listed region grants flight again through the first branch of the move handler.
        if (Main.getInstance().getActiveUsers().contains(p.getUniqueId())) {
            Main.getInstance().getActiveUsers().remove(p.getUniqueId());

            if (p.getAllowFlight()) {
                p.setAllowFlight(false);
                p.setFlying(false);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Main.getInstance().getConfig().getString("message.disable")));
            }
        }
    }

    @EventHandler
    public void onCleanup(PlayerTeleportEvent e) {

        // Only plugin and command teleports are handled here. Other causes, such as ender pearls,
        // leave tracking unchanged, and the move handler decides again once the player moves.
        if (e.getCause() != PlayerTeleportEvent.TeleportCause.PLUGIN
                && e.getCause() != PlayerTeleportEvent.TeleportCause.COMMAND)
            return;

        Player p = e.getPlayer();

        if (Main.getInstance().getActiveUsers().contains(p.getUniqueId())) {
            Main.getInstance().getActiveUsers().remove(p.getUniqueId());

            if (p.getAllowFlight()) {
                p.setAllowFlight(false);
                p.setFlying(false);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Main.getInstance().getConfig().getString("message.disable")));
            }
        }
    }

    @EventHandler
    public void onCleanup(PlayerChangedWorldEvent e) {

        Player p = e.getPlayer();

        if (Main.getInstance().getActiveUsers().contains(p.getUniqueId())) {
            Main.getInstance().getActiveUsers().remove(p.getUniqueId());

            if (p.getAllowFlight()) {
                p.setAllowFlight(false);
                p.setFlying(false);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Main.getInstance().getConfig().getString("message.disable")));
            }
        }
    }

    @EventHandler
    public void onCleanup(PlayerGameModeChangeEvent e) {

        Player p = e.getPlayer();

        if (Main.getInstance().getActiveUsers().contains(p.getUniqueId())) {
            Main.getInstance().getActiveUsers().remove(p.getUniqueId());

            if (p.getAllowFlight()) {
                // Allowed flight is kept for a switch to creative, since that mode flies by
                // default. For example, going from survival to creative only stops the current
                // flight, while going to adventure also removes permission.
                if (e.getNewGameMode() != GameMode.CREATIVE)
                    p.setAllowFlight(false);
                p.setFlying(false);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        Main.getInstance().getConfig().getString("message.disable")));
            }
        }
    }

    @EventHandler
    public void onCleanup(PlayerQuitEvent e) {

        Player p = e.getPlayer();

        if (Main.getInstance().getActiveUsers().contains(p.getUniqueId())) {
            Main.getInstance().getActiveUsers().remove(p.getUniqueId());

            // No message is sent here because the player is leaving. The flags are still reset so
            // the player does not log back in with flight.
            if (p.getAllowFlight()) {
                p.setAllowFlight(false);
                p.setFlying(false);
            }
        }
    }

}
