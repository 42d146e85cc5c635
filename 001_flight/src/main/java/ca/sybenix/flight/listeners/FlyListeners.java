/*
 * Grants flight when a non-creative player moves into a region named in the fly-regions config
 * list, and takes it away when a tracked player moves to a location outside those regions. The
 * tracking list on the plugin tells this listener which players it granted flight to.
 */
package ca.sybenix.flight.listeners;

import ca.sybenix.flight.Main;
import ca.sybenix.flight.utils.WGUtils;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class FlyListeners implements Listener {

    @EventHandler
    public void onFly(PlayerMoveEvent e) {

        Player p = e.getPlayer();

        // Creative players are skipped entirely, so this listener never grants or revokes their
        // flight.
        if (p.getGameMode() == GameMode.CREATIVE)
            return;

        String region = WGUtils.getRegion(e.getTo());

        // Only players without flight are granted it. A player who already had flight from
        // elsewhere is never added to the list, so leaving the region will not revoke it.
        if (!p.getAllowFlight() && region != null
                && Main.getInstance().getConfig().getStringList("fly-regions").contains(region)) {

            p.setAllowFlight(true);
            p.setFlying(true);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    Main.getInstance().getConfig().getString("message.enable")));

            if (!Main.getInstance().getActiveUsers().contains(p.getUniqueId()))
                Main.getInstance().getActiveUsers().add(p.getUniqueId());
        }

        else if (Main.getInstance().getActiveUsers().contains(p.getUniqueId())
                && (region == null || !Main.getInstance().getConfig().getStringList("fly-regions").contains(region))) {

            // Reached only for tracked players whose destination region is null or not listed. For
            // example, flying from a listed region into an unlisted one turns flight off and drops
            // the player's UUID.
            p.setAllowFlight(false);
            p.setFlying(false);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    Main.getInstance().getConfig().getString("message.disable")));
            Main.getInstance().getActiveUsers().remove(p.getUniqueId());
        }

    }

}
