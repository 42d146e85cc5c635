package eltalor.ae.enchanthandler.effects;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

/**
 * The guards GUARD spawned, each with its owner; a guard that dies is forgotten.
 */
public class SpawnGuard implements Listener {
    public static Map<UUID, UUID> guards = new ConcurrentHashMap<>();

    @EventHandler
    public void onDeath(EntityDeathEvent e) {
        guards.remove(e.getEntity().getUniqueId());
    }
}
