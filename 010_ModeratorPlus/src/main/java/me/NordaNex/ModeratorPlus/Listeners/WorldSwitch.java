/*
 * Keeps vanished staff hidden from a non-staff player after that player changes world, by hiding
 * each online member of the plugin's vanish set from them. Players with the staff permission are
 * left untouched and still see vanished staff.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import java.util.Set;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModeratorPlus;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class WorldSwitch implements Listener {

    private ModeratorPlus plugin;

    public WorldSwitch(ModeratorPlus plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerChangedWorldEvent e) {
        Player p = e.getPlayer();

        if (p == null)
            return;

        Set<UUID> vanishList = plugin.getVanishList();

        if (!p.hasPermission("moderatorplus.staff")) {
            for (UUID staffUUID : vanishList) {
                if (vanishList.contains(staffUUID)) {
                    Player staff = Bukkit.getPlayer(staffUUID);
                    // A vanished UUID with no online player gets null from Bukkit.getPlayer and is
                    // skipped.
                    if (staff == null)
                        continue;

                    p.hidePlayer(staff);
                }
            }
        }
    }
}
