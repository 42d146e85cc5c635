/*
 * Cancels item pickups for any player who is in moderator mode or frozen, checking the plugin's
 * mod-mode map by UUID and its frozen check on each pickup event.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import java.util.HashMap;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerPickupItem implements Listener {
    private ModeratorPlus plugin;
    public PlayerPickupItem(ModeratorPlus plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerPickupItem(PlayerPickupItemEvent e) {
        Player p = e.getPlayer();
        HashMap<UUID, ModData> modMode = plugin.getModModePlayers();

        // Either condition alone is enough; a player in neither keeps the normal pickup.
        if (modMode.containsKey(p.getUniqueId()) || plugin.isFrozen(p)) {
            e.setCancelled(true);
        }
    }
}
