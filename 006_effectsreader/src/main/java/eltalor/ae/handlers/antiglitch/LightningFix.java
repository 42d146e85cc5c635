package eltalor.ae.handlers.antiglitch;

import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * The entities next to a LIGHTNING effect take no damage from the lightning itself, once.
 */
public class LightningFix implements Listener {
    public static Collection<UUID> ignoreDamage = ConcurrentHashMap.newKeySet();

    @EventHandler(ignoreCancelled = true)
    public void onLightning(EntityDamageEvent e) {
        if (e.getCause() == EntityDamageEvent.DamageCause.LIGHTNING && ignoreDamage.remove(e.getEntity().getUniqueId())) {
            e.setCancelled(true);
        }
    }
}
