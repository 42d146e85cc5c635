/*
 * Turns off or reshapes several vanilla entity and crop behaviours, each behind its own boolean
 * read from getCore().config on every event. Most handlers cancel the event outright. The creeper
 * handler deletes the entity instead. The sugar cane handler cancels growth and schedules a
 * next-tick task that writes blocks directly. All handlers skip events that earlier listeners
 * already cancelled.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTeleportEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PatchEntity extends ListenerBase {

    public PatchEntity(Core core) {
        super(core);
    }


    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onBlazeDrown(EntityDamageEvent e) {
        if (getCore().config.getConfig().getBoolean("general.blaze-water")) {
            Entity entity = e.getEntity();
            // Only drowning damage to a blaze is cancelled; other damage to blazes, and drowning
            // of other mobs, still applies.
            if (entity instanceof Blaze && e.getCause().equals(EntityDamageEvent.DamageCause.DROWNING)) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onVillagerInteract(PlayerInteractEntityEvent e) {
        if (getCore().config.getConfig().getBoolean("general.villager-interact")) {
            // Any right-click on a villager is cancelled, for every player, with no permission or
            // op check.
            if (e.getRightClicked() instanceof Villager) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onEntityExplosionDMG(EntityDamageEvent e) {
        if (getCore().config.getConfig().getBoolean("general.entity-explosion-damage")) {
            // There is no entity type check here, so entity explosion damage is cancelled for
            // every victim, players included; BLOCK_EXPLOSION damage is not affected.
            if (e.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_EXPLOSION)) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onCreeperSuffocate(EntityDamageEvent e) {
        if (getCore().config.getConfig().getBoolean("general.suffocation-creeper")) {
            Entity entity = e.getEntity();
            // The damage event itself is not cancelled; the creeper is deleted from the world, so
            // it leaves without dying or dropping anything.
            if (entity instanceof Creeper && e.getCause().equals(EntityDamageEvent.DamageCause.SUFFOCATION)) {
                e.getEntity().remove();
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onEndermenTeleportation(EntityTeleportEvent e) {
        if (getCore().config.getConfig().getBoolean("general.endermen-teleport")) {
            Entity entity = e.getEntity();
            if (entity instanceof Enderman) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onSugarCaneGrow(BlockGrowEvent e) {
        // The material is read before the config check and kept final so the scheduled task can
        // test it later.
        final Material material = e.getBlock().getType();

        if(getCore().config.getConfig().getBoolean("miscellaneous.fast-sugarcane")) {
            if (material == Material.SUGAR_CANE_BLOCK) {
                // Cancelling stops the normal growth step; the task below places the cane itself.
                e.setCancelled(true);
            }
            // The task is scheduled whenever the flag is on, even for other crops, but then does
            // nothing because it checks the material again. runTask runs it on the main thread on
            // the next tick, after this event has finished.
            new BukkitRunnable() {
                @Override
                public void run() {
                    if (material == Material.SUGAR_CANE_BLOCK) {
                        // Two blocks straight above the event's block are set: for a block at y=64
                        // these are y=65 and y=66, so cane gains two blocks per growth event.
                        // Whatever those blocks held is overwritten.
                        int y = e.getBlock().getY() + 1;
                        int y1 = e.getBlock().getY() + 2;
                        int x = e.getBlock().getX();
                        int z = e.getBlock().getZ();
                        Block b1 = e.getBlock().getWorld().getBlockAt(x, y, z);
                        Block b2 = e.getBlock().getWorld().getBlockAt(x, y1, z);
                        b1.setType(Material.SUGAR_CANE_BLOCK);
                        b2.setType(Material.SUGAR_CANE_BLOCK);
                    }
                }
            }.runTask(getCore());
        }
    }
}
