package eltalor.ae.handlers.antiglitch;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Items kept over a death (KEEP_ON_DEATH) are taken out of the player's death drops, so they are not doubled.
 */
public class RemoveDeathItems implements Listener {
    private static final Map<UUID, List<ItemStack>> kept = new ConcurrentHashMap<>();

    public static void add(UUID player, ItemStack item) {
        kept.computeIfAbsent(player, key -> new CopyOnWriteArrayList<>()).add(item);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDeath(PlayerDeathEvent e) {
        List<ItemStack> items = kept.remove(e.getEntity().getUniqueId());
        if (items != null) {
            items.forEach(e.getDrops()::remove);
        }
    }
}
