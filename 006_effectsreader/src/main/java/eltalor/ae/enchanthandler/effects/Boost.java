package eltalor.ae.enchanthandler.effects;

import java.util.Collection;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Entities a BOOST threw up take no damage from their next fall.
 */
public class Boost implements Listener {
    public static Collection<UUID> ignoreFall = ConcurrentHashMap.newKeySet();

    @EventHandler(ignoreCancelled = true)
    public void onFall(EntityDamageEvent e) {
        if (e.getCause() == EntityDamageEvent.DamageCause.FALL && ignoreFall.remove(e.getEntity().getUniqueId())) {
            e.setCancelled(true);
        }
    }
}
