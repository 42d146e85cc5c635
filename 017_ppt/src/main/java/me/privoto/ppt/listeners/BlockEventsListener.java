/*
 * Locks players while they are entering or creating a PIN by cancelling their actions. Each
 * handler first reads its own boolean under the PIN Block section of the main config and returns
 * early if that action is not blocked. It then cancels the event when the PIN manager reports the
 * player as either being pinned or creating a new PIN. Handlers run at HIGHEST priority, and all
 * but the interact handler skip events that are already cancelled. Clicks inside the PIN inventory
 * are passed over so that the keypad keeps working.
 */
package me.privoto.ppt.listeners;

import java.util.UUID;

import me.privoto.ppt.PinPrompt;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;

public class BlockEventsListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerMove(final PlayerMoveEvent event) {
        // The toggle is read before any PIN manager lookup, so a disabled block costs one config
        // read per move; an unset key with no default reads as false and leaves movement free.
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Move")) return;
        
        final UUID playerUUID = event.getPlayer().getUniqueId();

        // Both states lock the player the same way: entering an existing PIN and choosing a new
        // one.
        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }

    /**
     * This handler has no ignoreCancelled, so it still runs for interactions that arrive already
     * marked cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerInteract(final PlayerInteractEvent event) {
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Interact")) return;

        final UUID playerUUID = event.getPlayer().getUniqueId();

        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerTeleport(final PlayerTeleportEvent event) {
        // Stops any teleport of a locked player, whatever caused it, so they stay where the prompt
        // opened.
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Teleport")) return;

        final UUID playerUUID = event.getPlayer().getUniqueId();

        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockPlace(final BlockPlaceEvent event) {
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Block Place")) return;

        final UUID playerUUID = event.getPlayer().getUniqueId();

        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(final BlockBreakEvent event) {
        // The key is read exactly as Block Destory, so the config entry must use that spelling.
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Block Destory")) return;

        final UUID playerUUID = event.getPlayer().getUniqueId();

        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEntityDamage(final EntityDamageEvent event) {
        // Protects the locked player as the victim by cancelling any damage they would take.
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Take Damage")) return;

        final Entity entity = event.getEntity();

        // Damage to entities that are not players is never blocked.
        if (!(entity instanceof Player)) return;

        final UUID playerUUID = ((Player) entity).getUniqueId();

        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEntityDamageByEntity(final EntityDamageByEntityEvent event) {
        // Here the attacker is checked, so a locked player cannot hurt others; damage they receive
        // is covered by Take Damage above.
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Deal Damage")) return;

        final Entity damager = event.getDamager();

        if (!(damager instanceof Player)) return;

        final UUID playerUUID = ((Player) damager).getUniqueId();

        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onAsyncPlayerChat(final AsyncPlayerChatEvent event) {
        // This event can fire off the main server thread, so these PIN manager lookups may run
        // alongside main-thread code.
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Chat")) return;

        final UUID playerUUID = event.getPlayer().getUniqueId();

        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerCommandPreprocess(final PlayerCommandPreprocessEvent event) {
        // With this on, a locked player's commands are cancelled too, including this plugin's own
        // /pp.
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Commands")) return;

        final UUID playerUUID = event.getPlayer().getUniqueId();

        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEntityTarget(final EntityTargetEvent event) {
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Entity Targetting")) return;

        // The target is checked, so mobs stop targeting a locked player; a null target fails the
        // instanceof test and returns.
        final Entity entity = event.getTarget();

        if (!(entity instanceof Player)) return;

        final UUID playerUUID = ((Player) entity).getUniqueId();

        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlayerDropItem(final PlayerDropItemEvent event) {
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Dropping Items")) return;

        final UUID playerUUID = event.getPlayer().getUniqueId();

        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClick(final InventoryClickEvent event) {
        if (!PinPrompt.getInstance().getConfig().getBoolean("PIN Block.Modify Inventories")) return;

        final Inventory inventory = event.getClickedInventory();

        // A null clicked inventory, from a click outside the window, is ignored. Clicks inside the
        // PIN inventory are left to InventoryListener, which reads them as keypad presses.
        if (inventory == null || PinPrompt.getInstance().getInventoryManager().getPINInventory().equals(inventory)) return;

        final UUID playerUUID = ((Player) event.getWhoClicked()).getUniqueId();

        if (
            PinPrompt.getInstance().getPINManager().isPlayerBeingPinned(playerUUID)
                || PinPrompt.getInstance().getPINManager().isPlayerCreatingNewPin(playerUUID)
        ) {
            event.setCancelled(true);
        }
    }
}
