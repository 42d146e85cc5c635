package eltalor.ae.enchanthandler.effects;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import eltalor.ae.Core;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

/**
 * For some seconds, hits do not knock the player back: the motion is reset on the tick after each hit.
 */
public class DisableKnockback implements Listener {
    private static final Map<UUID, Long> until = new ConcurrentHashMap<>();

    public static void disableKnockback(Player player, int duration) {
        until.put(player.getUniqueId(), System.currentTimeMillis() + duration * 1000L);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onHit(EntityDamageByEntityEvent e) {
        Long end = until.get(e.getEntity().getUniqueId());
        if (end != null && end > System.currentTimeMillis()) {
            Bukkit.getScheduler().runTaskLater(Core.getInstance(), () -> e.getEntity().setVelocity(new Vector(0, 0, 0)), 1);
        }
    }
}
