package me.NordaNex.ModeratorPlus.Listeners;

import me.NordaNex.ModeratorPlus.ModeratorPlus;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Cancels player-versus-player damage when either side is frozen, in mod mode or, if config
 * forbids it, vanished.
 */
public class EntityDamageByEntity implements Listener {

    private ModeratorPlus plugin;

    /**
     * Initialize the class received from the main class
     *
     * @param plugin the main class of the plugin
     */
    public EntityDamageByEntity(ModeratorPlus plugin){
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e){
        // Only direct player-on-player hits are handled. Damage whose damager is not a Player
        // passes through.
        if(!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player)) return;

        Player damager = (Player) e.getDamager();
        Player damaged = (Player) e.getEntity();

        // disable pvp when frozen
        if(plugin.isFrozen(damaged) || plugin.isFrozen(damager)){
            // The checks only ever cancel and never undo a cancel, so any single rule is enough to
            // stop the hit.
            e.setCancelled(true);
        }

        // disable pvp when in mod mode
        if(plugin.getModModePlayers().containsKey(damaged.getUniqueId()) || plugin.getModModePlayers().containsKey(damager.getUniqueId())){
            e.setCancelled(true);
        }

        // disable pvp for vanished players
        if(plugin.getConfig().getString("mod-mode.vanish-can-hit-others").equalsIgnoreCase("false")){
            if(plugin.getVanishList().contains(damager.getUniqueId()) || plugin.getVanishList().contains(damaged.getUniqueId())){
                e.setCancelled(true);
            }
        }
    }
}
