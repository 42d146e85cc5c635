/*
 * Applies server-wide tweaks driven by config keys: hiding join, quit and death messages, stopping
 * leaf decay and rain, shielding listed item types from lava or explosions, blocking brewing
 * stands and enchanting tables, filtering commands by prefix and alerting staff about stacked
 * armor, tools or rods. Each handler reads its settings from getCore().config on every event, and
 * most either cancel the event or clear its message. Only the stacked-item check is deferred, to a
 * next-tick task. Handlers skip events already cancelled by other listeners.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;
import io.nginx.olympuspatches.util.Util;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.LeavesDecayEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PatchMisc extends ListenerBase {

    public PatchMisc(Core core) {
        super(core);
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onLeavesDecay(LeavesDecayEvent event) {
        // A true value turns decay off: the key names the behaviour being suppressed, not an
        // enable switch. The message keys below work the same way.
        if (getCore().config.getConfig().getBoolean("miscellaneous.natural-leaf-decay")) {
            event.setCancelled(true);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onPlayerDeath(PlayerDeathEvent event) {
        if (getCore().config.getConfig().getBoolean("miscellaneous.player-death-messages")) {
            // Setting null removes the broadcast line; the death itself is unchanged.
            event.setDeathMessage(null);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onPlayerJoin(PlayerJoinEvent e) {
        if(getCore().config.getConfig().getBoolean("miscellaneous.player-join-messages")) {
            e.setJoinMessage(null);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onPlayerLeave(PlayerQuitEvent e) {
        if(getCore().config.getConfig().getBoolean("miscellaneous.player-quit-messages")) {
            e.setQuitMessage(null);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onWeatherChange(WeatherChangeEvent e) {
        if(getCore().config.getConfig().getBoolean("miscellaneous.natural-weather-changes")) {
            // toWeatherState() is true only when rain is starting, so only that change is
            // cancelled; changes back to clear weather pass, which lets existing rain end.
            if (!e.toWeatherState()) {
                return;
            }

            e.setCancelled(true);
            e.getWorld().setWeatherDuration(0);
            e.getWorld().setThundering(false);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onEntityDamage(EntityDamageEvent e) {

        // Both deny lists hold Material names and are compared with the enum's toString, so an
        // entry must be spelled exactly as the upper-case constant, e.g. DIAMOND. An absent key
        // yields an empty list, which protects nothing. The lists are read for every damage event,
        // item or not.
        List<String> lava = getCore().config.getConfig().getStringList("miscellaneous.lavaburn-deny");
        List<String> explosion = getCore().config.getConfig().getStringList("miscellaneous.explosion-deny");

        Entity ent = e.getEntity();

        if (ent instanceof Item) {

            Item item = (Item) ent;

            // Lava, fire ticks and standing in fire all count against the lava list.
            if (e.getCause() == EntityDamageEvent.DamageCause.LAVA || e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK || e.getCause() == EntityDamageEvent.DamageCause.FIRE) {

                if (lava.contains(item.getItemStack().getType().toString())) {
                    e.setCancelled(true);
                }
            }

            // Block and entity explosions are checked against the second list; an item named in
            // both lists is protected from both kinds.
            if (e.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION || e.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) {
                if (explosion.contains(item.getItemStack().getType().toString())) {
                    e.setCancelled(true);
                }
            }
        }
    }


    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onBrewingStandClick(PlayerInteractEvent  e) {
        if (getCore().config.getConfig().getBoolean("general.brewing-stands")) {
            final Player p = e.getPlayer();
            final Action a = e.getAction();
            final Block b = e.getClickedBlock();
            // Only right-clicks on a block reach the type check; left-clicks still let a player
            // break an existing stand.
            if (a.equals(Action.RIGHT_CLICK_BLOCK)) {
                if (b.getType() == Material.BREWING_STAND) {
                    e.setCancelled(true);
                    p.sendMessage(Util.color("&c&l[!]&r&c Brewing stands are disabled on this server!"));
                }
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onBrewingStandPlace(BlockPlaceEvent e) {

        if (getCore().config.getConfig().getBoolean("general.brewing-stands")) {
            Player p = e.getPlayer();
            Block b = e.getBlockPlaced();
            // The same config key governs this handler and the click handler above, so one flag
            // disables both placing and using stands.
            if (b.getType() == Material.BREWING_STAND) {
                e.setCancelled(true);
                p.sendMessage(Util.color("&c&l[!]&r&c Brewing stands are disabled on this server!"));
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onEnchantingTablePlace(BlockPlaceEvent e) {
        if (getCore().config.getConfig().getBoolean("general.enchanting-tables")) {
            Block b = e.getBlock();
            Player p = e.getPlayer();
            if (b.getType() == Material.ENCHANTMENT_TABLE) {
                e.setCancelled(true);
                p.sendMessage(Util.color("&c&lError \u00bb &7Enchanting tables have been disabled!"));
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.NORMAL)
    public void onEnchantingTableSpawn(ItemSpawnEvent e) {
        if (getCore().config.getConfig().getBoolean("general.enchanting-tables")) {
            Item item = e.getEntity();
            Material type = item.getItemStack().getType();
            // Dropped enchanting table items are stopped as they spawn, so a broken or dropped
            // table leaves no item behind.
            if (type == Material.ENCHANTMENT_TABLE) {
                e.setCancelled(true);
            }
        }
    }

    /**
     * HIGH priority makes this run after NORMAL-priority listeners of the same event.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onCommandBlock(PlayerCommandPreprocessEvent e) {

        if(getCore().config.getConfig().getBoolean("command-blocker.enabled")) {

            Player p = e.getPlayer();
            String msg = e.getMessage();

            // Matching is by prefix, ignoring case, leading slash included. A "/pl" entry
            // therefore also catches "/plugins". Non-ops are blocked by this list, everyone by the
            // next one.
            for (String s : getCore().config.getConfig().getStringList("command-blocker.commands-op")) {
                // A match here cancels only for non-ops. The loop does not stop at the first hit,
                // so every matching entry sends its own message, and %command% is replaced by the
                // whole typed line, arguments included.
                if (msg.toLowerCase().startsWith(s.toLowerCase())) {
                    if (!p.isOp()) {
                        e.setCancelled(true);
                        p.sendMessage(Util.color(getCore().config.getConfig().getString("command-blocker.denied").replace("%command%", msg)));
                    }
                }
            }

            for (String s : getCore().config.getConfig().getStringList("command-blocker.commands-blocked")) {
                if (msg.toLowerCase().startsWith(s.toLowerCase())) {
                    // This list applies to ops as well and is checked even if the first list
                    // already cancelled, so a non-op typing a command on both lists gets two
                    // denial messages.
                    e.setCancelled(true);
                    p.sendMessage(Util.color(getCore().config.getConfig().getString("command-blocker.denied").replace("%command%", msg)));
                }
            }
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.HIGH)
    public void onStackedMaterialClick(InventoryClickEvent e) {

        if(getCore().config.getConfig().getBoolean("alerts.stacked-material-alert.enabled")) {

            // The clicked slot's stack is captured now and inspected by the task on the next
            // main-thread tick.
            final ItemStack item = e.getCurrentItem();

            new BukkitRunnable() {
                @Override
                public void run() {

                    if (getCore().config.getConfig().getBoolean("alerts.stacked-material-alert.op-bypass")) {
                        // With op-bypass set, an op clicking a stacked item raises no alert.
                        if (e.getWhoClicked().isOp()) return;
                    }

                    // An empty slot gives null or AIR, and either one ends the check.
                    if (item == null || item.getType() == Material.AIR) return;

                    // Stacks of one are normal; only amounts of two or more are reported, e.g. a
                    // slot holding 3 diamond swords.
                    if (item.getAmount() < 2) return;

                    // Fishing rods are matched by type because their name carries no armor or tool
                    // suffix, and they get their own label.
                    if (item.getType() == Material.FISHING_ROD) {
                        // Only online players holding the permission named by alerts.permission
                        // are told. %player% and %material% are filled in before Util.color runs,
                        // %amount% after; replaceAll reads each placeholder as a regular
                        // expression.
                        Bukkit.getOnlinePlayers().stream().filter(player -> player.hasPermission(getCore().config.getConfig().getString("alerts.permission"))).forEach(player ->
                                player.sendMessage(Util.color(getCore().config.getConfig().getString("alerts.stacked-material-alert.message").replaceAll("%player%", e.getWhoClicked().getName()).replaceAll("%material%", "fishing rods")).replaceAll("%amount%", String.valueOf(item.getAmount()))));
                        return;
                    }

                    // Suffixes are tested on the lower-cased enum name, e.g. DIAMOND_HELMET
                    // becomes diamond_helmet and matches _helmet.
                    String typeName = item.getType().toString().toLowerCase();

                    if (typeName.endsWith("_helmet") || typeName.endsWith("_chestplate") || typeName.endsWith("_leggings") || typeName.endsWith("_boots")) {
                        Bukkit.getOnlinePlayers().stream().filter(player -> player.hasPermission(getCore().config.getConfig().getString("alerts.permission"))).forEach(player ->
                                player.sendMessage(Util.color(getCore().config.getConfig().getString("alerts.stacked-material-alert.message").replaceAll("%player%", e.getWhoClicked().getName()).replaceAll("%material%", "stacked armor")).replaceAll("%amount%", String.valueOf(item.getAmount()))));
                    }  else if (typeName.endsWith("_sword") || typeName.endsWith("_pickaxe") || typeName.endsWith("_hoe") || typeName.endsWith("_axe") || typeName.endsWith("_shovel") || typeName.endsWith("_spade")) {
                        // The tool group covers swords, pickaxes, hoes, axes and both shovel
                        // spellings. Types in neither group, such as stacked blocks, trigger no
                        // alert.
                        Bukkit.getOnlinePlayers().stream().filter(player -> player.hasPermission(getCore().config.getConfig().getString("alerts.permission"))).forEach(player ->
                                player.sendMessage(Util.color(getCore().config.getConfig().getString("alerts.stacked-material-alert.message").replaceAll("%player%", e.getWhoClicked().getName()).replaceAll("%material%", "stacked tools")).replaceAll("%amount%", String.valueOf(item.getAmount()))));
                    }
                }
            }.runTask(getCore());
        }

    }
}
