package eltalor.ae.enchanthandler.effectsreader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import eltalor.ae.Core;
import eltalor.ae.api.AEAPI;
import eltalor.ae.api.AEnchantmentType;
import eltalor.ae.enchanthandler.Argument;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Reads the effect lines of the enchantments on the items in play and runs them. An enchantment in config.yml has a
 * type (AEnchantmentType: what sets it off) and, for each level, its effect lines "TYPE:arg:arg..."; a line ending in
 * " @Victim" works on the other side of the activation. A WAIT line runs the lines after it that many ticks later.
 * Enchantment books do not go off. It also refuses the damage and the uses that INVINCIBLE and CANCEL_USE set on a
 * player.
 */
public class EnchantsReader implements Listener {
    private static final Map<String, Long> disabled = new ConcurrentHashMap<>();
    /** What each online player wore and held at the last check, as worn() lists it. */
    private final Map<UUID, List<ItemStack>> equipped = new HashMap<>();

    /** The enchantment named by code does not go off for the player for the given seconds. */
    public static void disableForTime(UUID player, String code, int seconds) {
        disabled.put(player + ":" + code.toLowerCase(Locale.ROOT), System.currentTimeMillis() + seconds * 1000L);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof LivingEntity) || !(e.getEntity() instanceof LivingEntity)) {
            return;
        }
        Argument attacker = new Argument(e.getDamager(), true);
        Argument victim = new Argument(e.getEntity(), false);
        if (e.getDamager() instanceof Player) {
            activate(((Player) e.getDamager()).getItemInHand(), AEnchantmentType.ATTACK, e, attacker, victim, null, false);
        }
        if (e.getEntity() instanceof Player) {
            for (ItemStack item : worn((Player) e.getEntity())) {
                activate(item, AEnchantmentType.DEFENSE, e, victim, attacker, null, false);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent e) {
        Argument miner = new Argument(e.getPlayer(), true);
        activate(e.getPlayer().getItemInHand(), AEnchantmentType.MINING, e, miner, miner, e.getBlock().getType(), false);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onDeath(EntityDeathEvent e) {
        Player killer = e.getEntity().getKiller();
        Argument dead = new Argument(e.getEntity(), false);
        if (killer != null) {
            activate(killer.getItemInHand(), AEnchantmentType.KILL, e, new Argument(killer, true), dead, null, false);
        }
        if (e.getEntity() instanceof Player) {
            Argument other = killer == null ? dead : new Argument(killer, true);
            for (ItemStack item : worn((Player) e.getEntity())) {
                activate(item, AEnchantmentType.DEATH, e, dead, other, null, false);
            }
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onInteract(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if (usageCancelled(e.getPlayer(), e.getItem())) {
            e.setCancelled(true);
            return;
        }
        Argument user = new Argument(e.getPlayer(), true);
        activate(e.getPlayer().getItemInHand(), AEnchantmentType.INTERACT, e, user, user, null, false);
    }

    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onConsume(PlayerItemConsumeEvent e) {
        if (usageCancelled(e.getPlayer(), e.getItem())) {
            e.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onItemBreak(PlayerItemBreakEvent e) {
        Argument user = new Argument(e.getPlayer(), true);
        activate(e.getBrokenItem(), AEnchantmentType.ITEM_BREAK, e, user, user, null, false);
    }

    /** An INVINCIBLE player takes no damage. */
    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onAnyDamage(EntityDamageEvent e) {
        if (e.getEntity().hasMetadata("aeInvincible")) {
            e.setCancelled(true);
        }
    }

    /** CANCEL_USE: the player may not use the material it names until its time has passed. */
    private static boolean usageCancelled(Player player, ItemStack item) {
        return item != null && player.hasMetadata("cancelUse") && player.getMetadata("cancelUse").get(0).asLong() > System.currentTimeMillis()
                && item.getType().name().equals(player.getMetadata("cancelUseMaterial").get(0).asString());
    }

    /**
     * Run each tick: an item put on or taken in hand runs its EQUIP enchantments as permanent, and the item that was
     * there before runs them again as removed.
     */
    public void checkEquipment() {
        equipped.keySet().removeIf(id -> Bukkit.getPlayer(id) == null);
        for (Player player : Bukkit.getOnlinePlayers()) {
            List<ItemStack> now = worn(player);
            now.replaceAll(item -> item == null ? null : item.clone());
            List<ItemStack> before = equipped.put(player.getUniqueId(), now);
            Argument holder = new Argument(player, true);
            for (int slot = 0; slot < now.size(); slot++) {
                ItemStack old = before == null ? null : before.get(slot);
                if (!AEAPI.getEnchantmentsOnItem(old).equals(AEAPI.getEnchantmentsOnItem(now.get(slot)))) {
                    activate(old, AEnchantmentType.EQUIP, null, holder, holder, null, true);
                    activate(now.get(slot), AEnchantmentType.EQUIP, null, holder, holder, null, false);
                }
            }
        }
    }

    private static List<ItemStack> worn(Player player) {
        List<ItemStack> items = new ArrayList<>(Arrays.asList(player.getInventory().getArmorContents()));
        items.add(player.getItemInHand());
        return items;
    }

    private void activate(ItemStack item, AEnchantmentType type, Event e, Argument holder, Argument other, Material mined, boolean removal) {
        if (item != null && item.getType() == Material.ENCHANTED_BOOK) {
            return;
        }
        for (Map.Entry<String, Integer> enchant : AEAPI.getEnchantmentsOnItem(item).entrySet()) {
            String path = "enchantments." + enchant.getKey();
            Long until = disabled.get(holder.getEntity().getUniqueId() + ":" + enchant.getKey());
            if (!type.name().equalsIgnoreCase(Core.getInstance().getConfig().getString(path + ".type"))
                    || until != null && until > System.currentTimeMillis()) {
                continue;
            }
            List<String> lines = Core.getInstance().getConfig().getStringList(path + ".levels." + enchant.getValue() + ".effects");
            run(lines, 0, enchant.getKey(), type, e, item, holder, other, mined, removal);
        }
    }

    private void run(List<String> lines, int from, String enchant, AEnchantmentType type, Event e, ItemStack item, Argument holder, Argument other, Material mined, boolean removal) {
        for (int i = from; i < lines.size(); i++) {
            String line = lines.get(i);
            boolean onVictim = line.endsWith(" @Victim");
            String[] parts = (onVictim ? line.substring(0, line.length() - " @Victim".length()) : line).split(":");
            String name = parts[0].trim().toUpperCase(Locale.ROOT);
            EffectType effectType = Arrays.stream(EffectType.values()).filter(t -> t.name().equals(name)).findFirst().orElse(EffectType.CUSTOM);
            RunnableEffect effect = new RunnableEffect(effectType);
            effect.setCustom(effectType == EffectType.CUSTOM);
            effect.setCustomEffect(name);
            effect.setArgs(Arrays.copyOfRange(parts, 1, parts.length));
            effect.setItem(item);
            effect.setEnchant(enchant);
            effect.setEnchantmentType(type);
            effect.setEvent(e);
            effect.setMaterial(mined);
            effect.setPermanent(type == AEnchantmentType.EQUIP);
            effect.setRemoval(removal);
            effect.setEffects(lines.subList(i + 1, lines.size()));
            effect.setAddFirstPlayer(true);
            effect.manageArgs(onVictim ? other : holder, onVictim ? holder : other);
            if (effectType == EffectType.WAIT) {
                int next = i + 1;
                effect.init(new BukkitRunnable() {
                    @Override
                    public void run() {
                        EnchantsReader.this.run(lines, next, enchant, type, e, item, holder, other, mined, removal);
                    }
                });
                return;
            }
            effect.init();
        }
    }
}
