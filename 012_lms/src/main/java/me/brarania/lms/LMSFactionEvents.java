/*
 * Cancels faction power loss for any player whose name is in the instance's participant list,
 * skipping events already cancelled; constructing it registers the listener.
 */
package me.brarania.lms;

import com.massivecraft.factions.event.PowerLossEvent;

import java.util.ArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class LMSFactionEvents implements Listener {

    private ArrayList<String> lmsPlayers;

    public LMSFactionEvents(LMS instance) {
        lmsPlayers = instance.getLMSPlayers();
        instance.getServer().getPluginManager().registerEvents(this, instance);
    }

    @EventHandler
    public void onPowerLoss(PowerLossEvent event) {
        if (event.isCancelled()) return;
        if (lmsPlayers.contains(event.getfPlayer().getPlayer().getName())) {
            event.setCancelled(true);
        }
    }
}
