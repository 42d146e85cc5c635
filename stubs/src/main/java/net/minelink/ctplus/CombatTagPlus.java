// Stand-in for the CombatTagPlus plug-in: a player who hits or is hit by another player is tagged in combat for
// 15 seconds.
package net.minelink.ctplus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class CombatTagPlus extends JavaPlugin implements Listener {
    private final TagManager tagManager = new TagManager();

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPlayerHit(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
            tagManager.tag((Player) event.getEntity(), (Player) event.getDamager());
        }
    }
}
