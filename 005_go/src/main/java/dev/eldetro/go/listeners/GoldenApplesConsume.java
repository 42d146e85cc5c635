package dev.eldetro.go.listeners;

import dev.eldetro.go.GappleOptions;
import dev.eldetro.go.api.CrappleEvent;
import dev.eldetro.go.api.GappleEvent;
import dev.eldetro.go.api.GappleOptionsAPI;
import dev.eldetro.go.utils.XMaterial;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Golden apples (crapples) and enchanted golden apples (gapples) as EnderpearlConsume handles pearls: refused while
 * their kind is disabled or the player's cooldown runs; else a CrappleEvent or GappleEvent is fired, which may refuse
 * the apple, and the player's cooldown (the lowest of their cooldown permissions, in seconds) starts.
 */
public class GoldenApplesConsume implements Listener {

    private GappleOptions main;

    public GoldenApplesConsume(GappleOptions gappleOptions) {
        this.main = gappleOptions;
    }

    @EventHandler
    public void onAppleConsume(PlayerItemConsumeEvent e) {
        Player player = e.getPlayer();
        ItemStack item = e.getItem();
        ItemStack enchanted = XMaterial.ENCHANTED_GOLDEN_APPLE.parseItem();
        boolean gapple = item.getType() == enchanted.getType() && item.getDurability() == enchanted.getDurability();
        if (!gapple && item.getType() != XMaterial.GOLDEN_APPLE.parseMaterial()) return;

        if (!(gapple ? GappleOptionsAPI.gapplesEnabled : GappleOptionsAPI.crapplesEnabled)) {
            e.setCancelled(true);
            return;
        }

        HashMap<UUID, Integer> cooldownTime = gapple ? main.taskHandler.cooldownTime1 : main.taskHandler.cooldownTime;
        if (cooldownTime.containsKey(player.getUniqueId())) {
            e.setCancelled(true);
            return;
        }

        Event event = gapple ? new GappleEvent(player) : new CrappleEvent(player);
        Bukkit.getPluginManager().callEvent(event);
        if (((Cancellable) event).isCancelled()) {
            e.setCancelled(true);
            return;
        }

        int time = GappleOptions.getPermissionMin(permissionPrefixes[gapple ? 1 : 0], player);
        if (time <= 0) return;
        cooldownTime.put(player.getUniqueId(), time);
        if (gapple) {
            main.taskHandler.addToGappleCooldown(player.getUniqueId(), main);
        } else {
            main.taskHandler.addToCrappleCooldown(player.getUniqueId(), main);
        }
    }

    // The crapple and gapple cooldown permission prefixes: hidden, as the other listeners' strings are; none is held here.
    private static String[] permissionPrefixes = new String[2];
}
