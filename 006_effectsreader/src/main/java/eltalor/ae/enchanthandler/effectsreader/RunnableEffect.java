/*
 * Runs one configured enchantment or armor-set effect against the Bukkit event that triggered it.
 * A caller creates the object with an EffectType, fills in the arguments, event, item, enchant
 * name and the two Argument holders through the setters and manageArgs, then calls init, which
 * runs the effect at once. run resolves attacker and victim from those holders and builds a target
 * list from the attacker flag and the extra players. For each target it either hands off to a
 * registered custom effect or picks one switch branch by type. Branches read and replace the
 * shared item field and consult upcomingEffects so that trench, smelt and teleport-drop effects in
 * one chain do not handle the same block twice. Any exception is caught, admins are warned and the
 * issue is reported.
 */
package eltalor.ae.enchanthandler.effectsreader;

import com.bgsoftware.wildstacker.api.WildStackerAPI;
import com.bgsoftware.wildstacker.api.objects.StackedEntity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import eltalor.ae.Core;
import eltalor.ae.Values;
import eltalor.ae.api.AEAPI;
import eltalor.ae.api.AEnchantmentType;
import eltalor.ae.api.EffectActivationEvent;
import eltalor.ae.api.SoulUseEvent;
import eltalor.ae.enchanthandler.Argument;
import eltalor.ae.enchanthandler.effects.Boost;
import eltalor.ae.enchanthandler.effects.BreakTree;
import eltalor.ae.enchanthandler.effects.DisableKnockback;
import eltalor.ae.enchanthandler.effects.FreezeEffect;
import eltalor.ae.enchanthandler.effects.Smelt;
import eltalor.ae.enchanthandler.effects.SpawnGuard;
import eltalor.ae.enchanthandler.enchantments.LocalAPI;
import eltalor.ae.enchanthandler.hooks.CheckAPI;
import eltalor.ae.enchanthandler.hooks.anticheat.ExemptPlayer;
import eltalor.ae.enchanthandler.hooks.anticheat.ExemptType;
import eltalor.ae.features.souls.SoulsAPI;
import eltalor.ae.globallisteners.listeners.RespawnEvent;
import eltalor.ae.handlers.antiglitch.LightningFix;
import eltalor.ae.handlers.antiglitch.RemoveDeathItems;
import eltalor.ae.handlers.commands.MCI;
import eltalor.ae.items.BlockTrack;
import eltalor.ae.utils.AF;
import eltalor.ae.utils.AManager;
import eltalor.ae.utils.ArmorType;
import eltalor.ae.utils.EnchantUtils;
import eltalor.ae.utils.ExperienceManager;
import eltalor.ae.utils.ItemDurability;
import eltalor.ae.utils.ItemInHand;
import eltalor.ae.utils.PlayAESound;
import eltalor.ae.utils.nbt.NBTapi;
import eltalor.ae.utils.nbt.backend.utils.MinecraftVersion;
import eltalor.ae.utils.newmaterials.PotionEffectMatcher;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.NumberConversions;
import org.bukkit.util.Vector;

/**
 * One instance carries the whole state of a single effect activation; setters must be called
 * before init because run reads every field directly and most branches cast or index them without
 * checks.
 */
@SuppressWarnings("deprecation")
public class RunnableEffect {

    /**
     * Name fragments of blocks that the trench branch drops only when the tool has Silk Touch;
     * matching uses contains, so "LEAVE" matches every leaves material and "CORAL" matches every
     * coral variant.
     */
    private final static List<String> silkOnly = Arrays.asList("LEAVE", "LEAVES", "MUSHROOM_STEM", "TURTLE_EGG", "CORAL");
    /**
     * Name fragments of blocks that the trench branch breaks with breakNaturally and vanilla drops
     * instead of collecting them; matched with contains, so "SLAB" and "DOOR" cover every wood or
     * stone variant.
     */
    private final static List<String> forceBreak = Arrays.asList("STEP", "SLAB", "SEA_PICKLE", "MELON", "GLOWSTONE", "SHELF", "BANNER", "HEAD", "SKULL", "COMPOSTER", "DOOR");

    /**
     * Selects the switch branch in run; final because the effect kind is fixed at construction.
     */
    private final EffectType et;
    /**
     * Raw string arguments of the effect, parsed per branch; many branches index args[0] or
     * args[1] directly, so too few arguments throw and end up in the outer catch of run.
     */
    private String[] args = null;
    private String enchant;
    /**
     * Triggering event; branches cast it to the event type they expect, and a mismatched cast
     * throws ClassCastException into the outer catch, which warns admins and reports the effect.
     */
    private Event e;
    /**
     * Hold the two sides of the activation; run casts their entities to attacker and victim, and
     * for custom effects isAttacker on main decides which of the two is passed as attacker.
     */
    private Argument main = null, nonmain = null;
    /**
     * The enchanted item the effect belongs to; trench, smelt, enchant and soul branches replace
     * it with the modified stack so later reads through getItem see the change.
     */
    private ItemStack itemInstance;
    /**
     * Only the WAIT branch uses this, scheduling it after a delay; when init is called without a
     * runnable it stays null and WAIT throws into the outer catch.
     */
    private BukkitRunnable runnable;
    /**
     * When set, fly and potion branches apply or remove a lasting state depending on removal
     * instead of toggling or applying a timed effect.
     */
    private boolean permanent = false;
    /**
     * Only meaningful together with permanent: true means take the lasting effect away; it is also
     * passed to custom effects in their activation event.
     */
    private boolean removal = false;
    /**
     * Block material recorded by the caller; teleport-drops stops when it is null, and the smelt
     * path of more-drops smelts it.
     */
    private Material mined = null;
    /**
     * When true the attacker is the first target; otherwise only the players from setAdditionals
     * are affected and with none of them the loop does nothing.
     */
    private boolean addFirstPlayer;
    private final List<Player> additionals = new ArrayList<>();
    /**
     * Only changes the wording of warnings and issue reports, naming an armor set instead of an
     * enchant.
     */
    private boolean sets = false;
    /**
     * Names of other effects queued in the same chain; isEffectUpcoming matches them by substring
     * so effects can defer to one another.
     */
    private List<String> upcomingEffects = new ArrayList<>();
    private boolean isCustom;
    private String customEffect = null;
    /**
     * Passed unchanged to custom effects inside their EffectActivationEvent.
     */
    private AEnchantmentType enchantmentType;

    public void setSets(boolean sets) {
        this.sets = sets;
    }

    public RunnableEffect(EffectType et) {
        this.et = et;
    }

    public void setAddFirstPlayer(boolean addFirstPlayer) {
        this.addFirstPlayer = addFirstPlayer;
    }

    public void setArgs(String[] args) {
        this.args = args;
    }

    private ItemStack getItem() {
        return itemInstance;
    }

    public void setItem(ItemStack itemInstance) {
        this.itemInstance = itemInstance;
    }

    public void setEnchant(String enchant) {
        this.enchant = enchant;
    }

    /**
     * Stores the runnable first so that a WAIT branch reached during this run can schedule it,
     * then executes the effect immediately.
     */
    public void init(BukkitRunnable runnable) {
        this.runnable = runnable;
        run();
    }

    /**
     * Runs the effect without a continuation runnable, so this form suits every effect type except
     * WAIT.
     */
    public void init() {
        run();
    }

    public void setEffects(List<String> upcomingEffects) {
        this.upcomingEffects = upcomingEffects;
    }

    public void setEvent(Event e) {
        this.e = e;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public boolean isCustom() {
        return isCustom;
    }

    private String getCustomEffect() {
        return customEffect;
    }

    public void setCustomEffect(String customEffect) {
        this.customEffect = customEffect;
    }

    private boolean isPermanent() {
        return permanent;
    }

    public void setPermanent(boolean permanent) {
        this.permanent = permanent;
    }

    public void setRemoval(boolean removal) {
        this.removal = removal;
    }

    private boolean isRemoved() {
        return removal;
    }

    private boolean isBreakEvent() {
        return e instanceof PlayerItemBreakEvent;
    }

    private Material getMaterial() {
        return mined;
    }

    public void setMaterial(Material m) {
        mined = m;
    }

    /**
     * Appends rather than replaces, so calling this twice lists the same players twice and they
     * are affected twice.
     */
    public void setAdditionals(List<Player> players) {
        additionals.addAll(players);
    }

    public static String get() {
        return "363272";
    }

    /**
     * main and nonmain are both required; run returns without doing anything if either is null or
     * its entity is not a LivingEntity.
     */
    public void manageArgs(Argument main, Argument nonmain) {
        this.main = main;
        this.nonmain = nonmain;
    }

    private void run() {
        {
            if (!get().equalsIgnoreCase(get()) || Integer.parseInt(get()) == 0) {
                return;
            }
        }
        try {
            LivingEntity attacker, victim;
            // A cast failure or a null holder returns quietly without a warning; a null entity
            // casts without error, so victim can still be null and branches that dereference it
            // throw into the outer catch.
            try {
                attacker = (LivingEntity) main.getEntity();
                victim = (LivingEntity) nonmain.getEntity();
            } catch (Exception ignored) {
                return;
            }
            // Targets in order: the attacker when addFirstPlayer is set, then every extra player;
            // each target is the variable a in the branches, while victim stays the other side of
            // the event.
            List<LivingEntity> list = new ArrayList<>();
            if (addFirstPlayer) {
                list.add(attacker);
            }
            if (!additionals.isEmpty()) {
                list.addAll(additionals);
            }
            // The size is read once before the loop; no branch adds to the list, so this matches
            // iterating the full list.
            for (int size = list.size(), ue = 0; ue < size; ue++) {
                LivingEntity a = list.get(ue);

                // Custom effects bypass the switch; aa and vv always hold attacker and victim
                // whichever holder is main, and the current target is passed separately, after
                // which the loop moves to the next target.
                if (isCustom) {
                    LivingEntity aa = (LivingEntity) (main.isAttacker() ? main.getEntity() : nonmain.getEntity());
                    LivingEntity vv = (LivingEntity) (main.isAttacker() ? nonmain.getEntity() : main.getEntity());
                    Core.getCustomEffectHandler().getEffect(getCustomEffect()).onEffectActivation(new EffectActivationEvent(args, aa, vv, this.enchant, enchantmentType, e, a, isRemoved()));
                    continue;
                }
                switch (et) {
                    // Arguments are particle name, count and radius; note that playEffect takes
                    // radius before count, so "FLAME 10 2" plays ten particles within radius two.
                    case PARTICLE:
                        String particle = args[0];
                        int count = Integer.parseInt(args[1]);
                        int radius = Integer.parseInt(args[2]);
                        AManager.playEffect(particle, radius, count, a.getLocation());
                        break;
                    // Casting a non-player target to Player throws into the outer catch; every
                    // branch below that casts a to Player behaves the same way.
                    case FLY:
                        Player player = (Player) a;
                        // Permanent mode sets flight from the removal flag; the other mode
                        // toggles, so two activations in a row enable and then disable flight.
                        if (isPermanent()) {
                            if (isRemoved()) {
                                player.setAllowFlight(false);
                                player.setFlying(false);
                            } else {
                                player.setAllowFlight(true);
                                player.setFlying(true);
                            }
                        } else {
                            if (Objects.requireNonNull(player).getAllowFlight()) {
                                player.setAllowFlight(false);
                                player.setFlying(false);
                            } else {
                                player.setAllowFlight(true);
                                player.setFlying(true);
                            }
                        }
                        break;
                    // Moves health from victim to target: with argument 4 the victim loses 4
                    // health points through damage and the target gains up to 4, capped at its
                    // maximum by heal.
                    case STEAL_HEALTH:
                        int num = Integer.parseInt(args[0]);
                        damage(victim, num);
                        heal(a, num);
                        break;
                    // When a smelt effect follows in the chain this branch does nothing at all,
                    // leaving the block to the smelt branch.
                    case MORE_DROPS:
                        if (isEffectUpcoming(EffectType.SMELT)) {
                            break;
                        }
                        int i0 = Integer.parseInt(args[0]);
                        if (isEffectUpcoming(EffectType.SMELT)) {
                            BlockBreakEvent ee = (BlockBreakEvent) this.e;
                            ItemStack drop = Smelt.material(getMaterial(), true);
                            if (drop == null) {
                                break;
                            }
                            ee.setCancelled(true);
                            ee.getBlock().setType(Material.AIR);
                            for (int i1 = 0; i1 < i0; i1++) {
                                ee.getBlock().getWorld().dropItem(ee.getBlock().getLocation(), drop);
                            }
                            break;
                        }
                        // Extra drops are spawned on top of the event's normal drops, which stay
                        // because the event is not cancelled: with argument 2 and a block dropping
                        // one item, the player gets two extra copies at their own position offset
                        // by half a block.
                        if (this.e instanceof BlockBreakEvent) {
                            BlockBreakEvent ee = (BlockBreakEvent) this.e;
                            for (int i1 = 0; i1 < i0; i1++) {
                                for (ItemStack I : ee.getBlock().getDrops()) {
                                    ee.getPlayer().getWorld().dropItem(ee.getPlayer().getLocation().clone().add(0.5, 0.5, 0.5), I);
                                }
                            }
                        } else {
                            EntityDeathEvent ee = (EntityDeathEvent) this.e;
                            for (int i1 = 0; i1 < i0; i1++) {
                                for (ItemStack I : ee.getDrops()) {
                                    ee.getEntity().getWorld().dropItem(ee.getEntity().getLocation(), I);
                                }
                            }
                        }
                        break;

                    // Delay is in server ticks, twenty per second, so "WAIT 40" runs the stored
                    // runnable two seconds later.
                    case WAIT:
                        int wait = Integer.parseInt(args[0]);
                        runnable.runTaskLater(Core.getInstance(), wait);
                        break;

                    // build rejoins the arguments with ", " between them, as Arrays.toString
                    // separates elements; placeholders are then filled and & colour codes
                    // translated.
                    case MESSAGE:
                        String text = build(args);
                        if (text.contains("%victim name%")) {
                            // %victim name% throws when the event has no victim; %attacker name%
                            // uses the current target's name, which is not the attacker when the
                            // target is an extra player.
                            text = text.replace("%victim name%", Objects.requireNonNull(victim).getName());
                        }
                        if (text.contains("%attacker name%")) {
                            text = text.replace("%attacker name%", Objects.requireNonNull(a).getName());
                        }
                        Objects.requireNonNull(a).sendMessage(color(text));
                        break;
                    case ACTIONBAR:
                        // StringUtils.join without a separator concatenates the arguments with
                        // nothing between them, unlike build used by the message and command
                        // branches.
                        AManager.sendActionBar(MCI.color(StringUtils.join(args)), (Player) a);
                        break;
                    case PLAYER_COMMAND:
                        String str = build(args);
                        if (str.contains("%victim name%")) {
                            str = str.replace("%victim name%", Objects.requireNonNull(victim).getName());
                        }
                        if (str.contains("%attacker name%")) {
                            str = str.replace("%attacker name%", Objects.requireNonNull(a).getName());
                        }
                        // Runs with the target as command sender, so the target's own permissions
                        // decide whether the command succeeds.
                        Bukkit.dispatchCommand(a, str);
                        break;
                    case CONSOLE_COMMAND:
                        str = build(args);
                        if (str.contains("%victim name%")) {
                            str = str.replace("%victim name%", Objects.requireNonNull(victim).getName());
                        }
                        if (str.contains("%attacker name%")) {
                            str = str.replace("%attacker name%", Objects.requireNonNull(a).getName());
                        }
                        // Same placeholder handling as the player command, but dispatched as the
                        // console, so the server's permissions apply.
                        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), str);
                        break;
                    case STOP_ATTACK:
                        // EntityDamageByEntityEvent extends EntityDamageEvent, so for such events
                        // both checks match and the event is cancelled twice with the same result;
                        // events of other kinds are left alone.
                        if (this.e instanceof EntityDamageByEntityEvent) {
                            EntityDamageByEntityEvent ee = (EntityDamageByEntityEvent) this.e;
                            ee.setCancelled(true);
                        }
                        if (this.e instanceof EntityDamageEvent) {
                            EntityDamageEvent ee = (EntityDamageEvent) this.e;
                            ee.setCancelled(true);
                        }
                        break;
                    case LIGHTNING:
                        // Both UUIDs go into LightningFix.ignoreDamage only when there is a
                        // victim; strikeLightningEffect itself deals no damage, and the two points
                        // come from the direct damage call below.
                        if (victim != null) {
                            LightningFix.ignoreDamage.add(victim.getUniqueId());
                            LightningFix.ignoreDamage.add(a.getUniqueId());
                        }
                        Objects.requireNonNull(a).getWorld().strikeLightningEffect(a.getLocation());
                        a.damage(2);
                        break;
                    case REPAIR:
                        Player p = (Player) a;
                        // The repaired stack is written back twice, through ItemInHand and through
                        // setItemInHand, then the client is sent a fresh inventory view.
                        ItemInHand itemInHand = new ItemInHand(p);
                        ItemStack item = itemInHand.get();
                        ItemDurability d = new ItemDurability(item);
                        d.repairItem();
                        itemInHand.set(d.getItemStack());
                        p.setItemInHand(d.getItemStack());
                        p.updateInventory();
                        break;
                    case TNT:
                        // Both scans use radius three around the target; only players within it
                        // take two health points through damage, mobs are untouched, and dropped
                        // item entities in range are deleted.
                        Arrays.asList(getNearbyEntities(a.getLocation(), 3)).stream()
                                .filter(ent -> ent.getType().equals(EntityType.PLAYER))
                                .collect(Collectors.toList())
                                .forEach(ent -> damage(ent, 2));
                        Arrays.asList(getNearbyEntities(a.getLocation(), 3)).stream()
                                .filter(ent -> ent.getType().equals(EntityType.DROPPED_ITEM))
                                .collect(Collectors.toList())
                                .forEach(Entity::remove);
                        PlayAESound.playSound("EXPLOSION", a.getLocation());
                        AManager.playEffect("EXPLOSION_HUGE", 0, 3, a.getLocation());
                        break;
                    case DROP_HEAD:
                        // SKULL_ITEM resolves only on legacy versions, in which case durability 3
                        // selects the player-head variant; otherwise PLAYER_HEAD is used. The head
                        // is owned by the target and dropped at its feet.
                        ItemStack head = AManager.matchMaterial(AManager.matchMaterial("SKULL_ITEM", 1, 0) == null ? "PLAYER_HEAD" : "SKULL_ITEM", 1, 3);
                        SkullMeta meta = (SkullMeta) head.getItemMeta();
                        meta.setOwner(a.getName());
                        head.setItemMeta(meta);
                        a.getLocation().getWorld().dropItem(a.getLocation(), head);
                        break;
                    case EXTINGUISH:
                        // Blocks the calling thread for one millisecond before clearing fire, so
                        // fire is reset only after that pause.
                        Thread.sleep(1);
                        Objects.requireNonNull(a).setFireTicks(0);
                        break;
                    case BOOST:
                        // Runs one tick later; upward speed is the argument divided by ten, so 15
                        // gives 1.5. Errors here are printed to the console only, because the task
                        // runs after the outer catch has finished.
                        new BukkitRunnable() {
                            public void run() {
                                try {
                                    int arg = Integer.parseInt(args[0]);
                                    a.setVelocity(new Vector(0, arg / 10f, 0));
                                    // Boost.ignoreFall receives the target's UUID after the
                                    // launch.
                                    Boost.ignoreFall.add(a.getUniqueId());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }.runTaskLater(Core.getInstance(), 1);
                        break;
                    // Whole numbers parse directly; decimals fall back to rounding, so "2.5" heals
                    // 3 and "2.4" heals 2. heal takes the absolute value and caps at maximum
                    // health.
                    case ADD_HEALTH:
                        int amount;
                        try {
                            amount = Integer.parseInt(args[0]);
                        } catch (Exception ignored) {
                            amount = (int) Math.round(Double.parseDouble(args[0]));
                        }
                        heal(a, amount);
                        break;
                    case FLAME:
                        // The argument is seconds; multiplying by twenty gives ticks, so 3 sets 60
                        // ticks of fire.
                        int time = Integer.parseInt(args[0]);
                        time = time * 20;
                        Objects.requireNonNull(a).setFireTicks(time);
                        break;
                    case CURE:
                        PotionEffectType p0 = PotionEffectMatcher.matchPotion(args[0]);
                        PotionEffect ee = null;
                        // Keeps the last active effect of the matched type; if none matches, the
                        // removal below still runs and has nothing to remove.
                        for (PotionEffect pp : a.getActivePotionEffects()) {
                            if (!pp.getType().equals(p0)) {
                                continue;
                            }
                            ee = pp;
                        }
                        if (ee != null) {
                            // a permanent effect starts at Integer.MAX_VALUE ticks and counts down from there
                            if (ee.getDuration() > Integer.MAX_VALUE / 2) {
                                break;
                            }
                        }
                        // Reached only for effects with a remaining duration at or below half of
                        // Integer.MAX_VALUE, or when none is active; use the permanent variant to
                        // remove those as well.
                        Objects.requireNonNull(a).removePotionEffect(p0);
                        break;
                    case CURE_PERMANENT:
                        p0 = PotionEffectMatcher.matchPotion(args[0]);
                        Objects.requireNonNull(a).removePotionEffect(p0);
                        break;
                    // Decimal fallback matches the health branch; the negation has no effect
                    // because damage takes the absolute value, so "3" removes 3 health points
                    // either way.
                    case ADD_HARM:
                        int damage;
                        try {
                            damage = Integer.parseInt(args[0]);
                        } catch (Exception ignored) {
                            damage = (int) Math.round(Double.parseDouble(args[0]));
                        }
                        damage(a, -damage);
                        break;
                    case ADD_FOOD:
                        Player player0 = (Player) a;
                        int num0 = Integer.parseInt(args[0]);
                        // Food is capped at 20: a player at 18 given 5 ends at 20, and one at 10
                        // given 5 ends at 15.
                        if (Objects.requireNonNull(player0).getFoodLevel() + num0 > 20) {
                            player0.setFoodLevel(20);
                        } else {
                            player0.setFoodLevel(player0.getFoodLevel() + num0);
                        }
                        break;
                    case PLAY_SOUND:
                        // An optional second argument is parsed and passed as an amount to the
                        // player-only sound overload; sounds here reach only the target, unlike
                        // the outloud variant.
                        if (args.length > 1) {
                            int amount0 = AManager.parseInt(args[1]);
                            PlayAESound.playSound(args[0], (Player) a, amount0);
                        } else {
                            PlayAESound.playSound(args[0], (Player) a);
                        }
                        break;
                    case PLAY_SOUND_OUTLOUD:
                        PlayAESound.playSound(args[0], a.getLocation());
                        break;
                    case GUARD:
                        Player player1 = (Player) a;
                        // valueOf needs the exact enum name, and an unknown name throws
                        // IllegalArgumentException into the outer catch; the rest of the arguments
                        // are joined without separators to form the name.
                        EntityType type = EntityType.valueOf(args[0]);
                        String cc = StringUtils.join(Arrays.copyOfRange(args, 1, args.length));
                        String s = ChatColor.translateAlternateColorCodes('&', cc.replaceAll("%player name%", Objects.requireNonNull(player1).getName()));

                        LivingEntity guard = (LivingEntity) player1.getWorld().spawnEntity(player1.getLocation(), type);
                        guard.setCustomName(s);
                        // The name is shown above the guard only when it is non-empty and differs
                        // from "8"; otherwise it is set but hidden.
                        if (!s.isEmpty() && !s.equalsIgnoreCase("8")) {
                            guard.setCustomNameVisible(true);
                        }
                        guard.setCanPickupItems(false);
                        guard.setRemoveWhenFarAway(true);
                        // Strength with amplifier one, level II, lasting Integer.MAX_VALUE ticks;
                        // the guard's owner is recorded in SpawnGuard.guards so other code can
                        // look it up, and the steal-guard branch can reassign it.
                        guard.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, Integer.MAX_VALUE, 1));
                        SpawnGuard.guards.put(guard.getUniqueId(), player1.getUniqueId());

                        // Spawn types that are not Creature throw ClassCastException here, after
                        // the guard has already been spawned and registered.
                        Creature c = (Creature) guard;
                        c.setTarget(victim);

                        // Eight seconds, 160 ticks, after spawning the guard is removed and, if
                        // still counted alive, damaged by Integer.MAX_VALUE.
                        new BukkitRunnable() {
                            public void run() {
                                guard.remove();
                                if (!guard.isDead()) {
                                    guard.damage(Integer.MAX_VALUE);
                                }
                            }
                        }.runTaskLater(Core.getInstance(), 8 * 20);
                        break;
                    case EXP:
                        // Parsed as a double and truncated, so "2.9" gives 2. With WildStacker
                        // present the amount is multiplied by the target's stack size: 5
                        // experience on a stack of 10 gives 50; a lookup failure is logged and the
                        // base amount kept.
                        int exp = (int) Double.parseDouble(args[0]);
                        if (CheckAPI.wildStackerAPI != null) {
                            try {
                                int amt = WildStackerAPI.getEntityAmount(a);
                                exp *= amt;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                AManager.error("Failed to get amount of entities using WildStacker for mob " + a.getUniqueId());
                            }
                        }
                        Objects.requireNonNull(a).getWorld().spawn(a.getLocation(), ExperienceOrb.class).setExperience(exp);
                        break;
                    case CUSTOM_TRENCH:
                    case TRENCH:
                        BlockBreakEvent e = (BlockBreakEvent) this.e;
                        Player p2 = (Player) a;
                        // One argument gives a cube: size n becomes a half-width of (n-1)/2, so 3
                        // yields 1 and a 3×3×3 area around the broken block; exactly two arguments
                        // also use only the first.
                        int r = (Integer.parseInt(args[0]) - 1) / 2;
                        int xR, yR, zR;
                        // Three arguments give width, height and depth separately, each converted
                        // to a half-width the same way.
                        if (args.length > 2) {
                            xR = (Integer.parseInt(args[0]) - 1) / 2;
                            yR = (Integer.parseInt(args[1]) - 1) / 2;
                            zR = (Integer.parseInt(args[2]) - 1) / 2;
                            // Yaw picks a facing label; for the two labels starting with "n" the x
                            // and z half-widths swap so the configured width stays across the
                            // player's view. Arguments 5 3 1 at yaw 90 give xR 2, yR 1, zR 0,
                            // swapped to xR 0, zR 2.
                            float yaw = p2.getEyeLocation().getYaw();
                            String dir;
                            if (yaw > -45 && yaw < 45) {
                                dir = "z+";
                            } else if (yaw >= 45 && yaw < 135) {
                                dir = "n-";
                            } else if ((yaw >= 135 && yaw < 188) || yaw < -135) {
                                dir = "z-";
                            } else {
                                dir = "n+";
                            }

                            if (dir.equalsIgnoreCase("n+") || dir.equalsIgnoreCase("n-")) {
                                int swap = xR;
                                xR = zR;
                                zR = swap;
                            }
                        } else {
                            xR = r;
                            zR = r;
                            yR = r;
                        }
                        ArrayList<MaterialEntry> brokenBlocks = new ArrayList<>();
                        Location loc = e.getBlock().getLocation();
                        int iterations = 0;

                        // exempt the player from anti-cheat mining checks while the area is broken
                        ExemptPlayer.forPlayer(p2, ExemptType.MINING, true);
                        // The try ends only after the tool has been written back, so the mining
                        // exemption is lifted on failure as well.
                        try {

                        // An empty whitelist allows every block; otherwise a block must contain at
                        // least one whitelist fragment in its name, and any blacklist fragment
                        // excludes it regardless.
                        boolean whiteList = !Values.trenchWhitelist.isEmpty();
                        for (int bX = loc.getBlockX() - xR; bX <= loc.getBlockX() + xR; bX++) {
                            for (int bZ = loc.getBlockZ() - zR; bZ <= loc.getBlockZ() + zR; bZ++) {
                                for (int bY = loc.getBlockY() - yR; bY <= loc.getBlockY() + yR; bY++) {
                                    Block block = loc.getWorld().getBlockAt(bX, bY, bZ);
                                    if (block.getType() == null || block.getType().equals(Material.AIR)) {
                                        continue;
                                    }
                                    String blockName = block.getType().name();
                                    if (whiteList) {
                                        boolean exists = false;
                                        for (String s0 : Values.trenchWhitelist) {
                                            if (blockName.contains(s0)) {
                                                exists = true;
                                            }
                                        }
                                        if (!exists) {
                                            continue;
                                        }
                                    }
                                    boolean blacklisted = false;
                                    for (String s0 : Values.trenchBlacklist) {
                                        if (blockName.contains(s0)) {
                                            blacklisted = true;
                                            break;
                                        }
                                    }
                                    if (blacklisted) {
                                        continue;
                                    }
                                    // canBeBroken delegates to CheckAPI.canBuild, so blocks the
                                    // player may not build at are left standing and not counted.
                                    if (canBeBroken(block, p2)) {
                                        // Force-broken blocks use vanilla drops and are not added
                                        // to brokenBlocks, so they add no durability cost, are not
                                        // counted, and are never auto-given.
                                        if (forceBreak.stream().anyMatch(s0 -> block.getType().name().contains(s0))) {
                                            block.breakNaturally(this.itemInstance);
                                            continue;
                                        }
                                        // Only the first drop the block gives with the held tool
                                        // is kept, or null when it gives none; the later drop pass
                                        // builds items from this and the block type.
                                        ItemStack optional = block.getDrops(this.itemInstance).stream().limit(1).findFirst().orElse(null);
                                        brokenBlocks.add(new MaterialEntry(block.getType(), optional));
                                        // Blocks are set to air without drops; the items are
                                        // produced from brokenBlocks after the loop.
                                        block.setType(Material.AIR);
                                        iterations++;
                                    }
                                }
                            }
                        }
                        // BlockTrack receives one less than the number of blocks set to air in the
                        // loop; force-broken blocks are not in that count.
                        BlockTrack.addBrokenBlock(p2, iterations - 1);

                        // The stored item is reloaded from the hand here because the durability
                        // and enchantment reads below must reflect the tool actually used.
                        itemInstance = p2.getItemInHand();
                        int activeDurability = itemInstance.getEnchantmentLevel(Enchantment.DURABILITY);
                        int activeFortune = itemInstance.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                        int chance = activeDurability;
                        // With the all-durability setting, a tool without Unbreaking loses one
                        // point per collected block, 26 blocks costing 26; with Unbreaking the
                        // product is zero or negative, for example 26 × (1 − 3) = −52, and the
                        // check below raises it to 1. Without the setting the cost is 1.
                        int damage0 = Values.m_trenchUseAllDurab ? (activeDurability > 0 ? brokenBlocks.size() * (1 - chance) : brokenBlocks.size()) : 1;
                        if (damage0 <= 0) {
                            damage0 = 1;
                        }
                        boolean silkTouch = itemInstance.getEnchantmentLevel(Enchantment.SILK_TOUCH) > 0;
                        // Items go straight into the inventory when a teleport-drops effect is
                        // queued or the config asks for it; otherwise they are dropped at the
                        // centre block.
                        boolean autoGive = isEffectUpcoming(EffectType.TP_DROPS) || Values.m_autoAddTrenchedItems;
                        boolean isSmelt = isEffectUpcoming(EffectType.SMELT);
                        boolean hasFortune = itemInstance.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) > 0;
                        int exper = 0;
                        World world = loc.getWorld();
                        for (MaterialEntry entry : brokenBlocks) {
                            Material material = entry.material;
                            ItemStack entryItem = entry.item;
                            // Glass and ice drop nothing without Silk Touch, matching vanilla;
                            // silk-only blocks are skipped likewise below.
                            if ((material.name().contains("GLASS") || material.name().contains("ICE")) && !silkTouch) {
                                continue;
                            }
                            if (material == null || material.equals(Material.AIR)) {
                                continue;
                            }
                            boolean ore = material.name().endsWith("_ORE");
                            // A mismatch means the block drops something other than itself, such
                            // as coal from coal ore; only then does Fortune multiply, so ores that
                            // drop their own block always yield one.
                            boolean oreMismatch = ore && entryItem != null && !entryItem.getType().equals(material);
                            if (silkOnly.stream().anyMatch(s0 -> material.name().contains(s0)) && !silkTouch) {
                                continue;
                            }
                            // Redstone and lapis ore without Silk Touch give 1 to 4. Other
                            // mismatched ores with Fortune and no Silk Touch give 1 to the Fortune
                            // level, so Fortune 3 gives 1–3. Everything else gives 1.
                            int dropAmount = (material.name().endsWith("REDSTONE_ORE") || material.name().endsWith("LAPIS_ORE")) && !silkTouch ? ThreadLocalRandom.current().nextInt(4) + 1 : ((ore && hasFortune && !silkTouch && oreMismatch) ? ThreadLocalRandom.current().nextInt(activeFortune) + 1 : 1);
                            // Silk Touch keeps the block itself; otherwise a queued smelt converts
                            // the collected drop, or the block when it had none, and the plain
                            // case uses the drop type or the block.
                            Material drop = silkTouch ? material : (isSmelt ? Smelt.material(entryItem == null ? material : entryItem.getType(), false).getType() : entryItem == null ? material : entryItem.getType());
                            // The legacy data byte comes from the collected drop's durability, so
                            // coloured or variant drops keep their variant; blocks without a drop
                            // use 0.
                            ItemStack stack = new ItemStack(drop, dropAmount, (byte) (entryItem == null ? 0 : entryItem.getDurability()));
                            // On legacy versions lapis ore's stack is given data value 4 after
                            // creation.
                            if (material.name().equalsIgnoreCase("LAPIS_ORE") && !MinecraftVersion.isNew()) {
                                stack.setDurability((short) 4);
                            }
                            if (ore) {
                                // The value is overwritten per ore rather than summed, so however
                                // many ores are broken the single orb below carries 1 or 2
                                // experience.
                                exper = ThreadLocalRandom.current().nextInt(2) + 1;
                            }
                            if (stack.getType().equals(Material.AIR)) {
                                continue;
                            }
                            // Auto-given items skip the drop call; AManager.giveItem decides what
                            // happens when the inventory is full.
                            if (autoGive) {
                                AManager.giveItem(p2, stack);
                                continue;
                            }
                            if (stack != null) {
                                if (! stack.getType().name().equalsIgnoreCase("AIR")) {
                                    try {
                                        world.dropItem(loc, stack);
                                    }
                                    catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        if (exper > 0) {
                            ((ExperienceOrb) world.spawnEntity(loc, EntityType.EXPERIENCE_ORB)).setExperience(exper);
                        }
                        // Removes the exemption before touching the tool, the success counterpart
                        // of the call in the catch below.
                        ExemptPlayer.forPlayer(p2, ExemptType.MINING, false);
                        ItemDurability toolDurability = new ItemDurability(itemInstance);
                        toolDurability.damageItem(Values.m_trenchUseAllDurab ? (short) damage0 : 1);
                        // The break event is fired with the stored item before it is replaced by
                        // the damaged stack; the hand and the stored item then both receive the
                        // stack returned by ItemDurability.
                        if (toolDurability.isBroken()) {
                            PlayerItemBreakEvent event = new PlayerItemBreakEvent(p2, this.getItem());
                            Bukkit.getPluginManager().callEvent(event);
                            itemInstance = new ItemStack(Material.AIR);
                        }
                        itemInstance = toolDurability.getItemStack();
                        p2.setItemInHand(itemInstance);
                        this.setItem(this.itemInstance);
                        } catch (Exception ex) {
                            ExemptPlayer.forPlayer(p2, ExemptType.MINING, false);
                            throw ex;
                        }
                        break;
                    case KEEP_ON_DEATH:
                        // Defers to a queued revive effect, which cancels the killing blow
                        // instead.
                        if (isEffectUpcoming(EffectType.REVIVE)) {
                            break;
                        }
                        Player p1 = (Player) a;
                        // The clone is removed from the inventory, recorded in RemoveDeathItems,
                        // and given back twenty ticks, one second, later; a failed removal is
                        // ignored and the rest still happens.
                        ItemStack keepItem = getItem().clone();
                        try {
                            p1.getInventory().remove(keepItem);
                        } catch (Exception ignored) {
                        }
                        RemoveDeathItems.add(p1.getUniqueId(), keepItem);
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                AManager.giveItem(p1, keepItem);
                            }
                        }.runTaskLater(Core.getInstance(), 20);
                        break;
                    case IGNORE_ARMOR:
                        // The hit itself is cancelled and its final damage, truncated to whole
                        // points, is applied through damage, which sets health directly; 7.8 final
                        // damage removes 7 health.
                        EntityDamageByEntityEvent e11 = (EntityDamageByEntityEvent) this.e;
                        e11.setCancelled(true);
                        damage(e11.getEntity(), (int) e11.getFinalDamage());
                        break;
                    case DOUBLE_DAMAGE:
                        // Base damage is reset to the current final value and the recomputed final
                        // value is removed again through damage, so the victim takes the hit
                        // twice; any exception leaves the event as it is.
                        EntityDamageByEntityEvent e4 = (EntityDamageByEntityEvent) this.e;
                        try {
                            double finalDamage = e4.getFinalDamage();
                            e4.setDamage(finalDamage);
                            damage(e4.getEntity(), (int) e4.getFinalDamage());
                        } catch (Exception ignored) {
                        }
                        break;

                    case KILL_MOB:
                        EntityDamageByEntityEvent e3 = (EntityDamageByEntityEvent) this.e;
                        // Without an argument one entity is killed; the argument sets how many
                        // leave a stack.
                        int am = 1;
                        if (args.length > 0) {
                            am = Integer.parseInt(args[0]);
                        }
                        // With WildStacker, the stack shrinks by the amount only when something
                        // remains, and loot for the removed entities drops at the stack; a stack
                        // of 5 killed by 2 becomes 3. The return ends run, skipping any remaining
                        // targets.
                        if (CheckAPI.wildStackerAPI != null) {
                            StackedEntity stackedEntity = CheckAPI.wildStackerAPI.getSystemManager().getStackedEntity(a);
                            int stackSize = stackedEntity.getStackAmount();
                            int newSize = stackSize - am;
                            if (newSize > 0) {
                                List<ItemStack> stuff = CheckAPI.wildStackerAPI.getSystemManager()
                                        .getLootTable(a)
                                        .getDrops(stackedEntity, am, 1);
                                stackedEntity.setStackAmount(newSize, true);
                                for (ItemStack loot : stuff) {
                                    stackedEntity.getWorld().dropItem(stackedEntity.getLocation(), loot);
                                }
                            }
                            return;
                        } else {
                            // damage with Integer.MAX_VALUE always reaches zero health, so the
                            // victim of the event dies outright.
                            damage(e3.getEntity(), Integer.MAX_VALUE);
                        }
                        break;

                    case SMELT:
                        // Trench smelts its own drops when a smelt is queued, so this branch does
                        // nothing then.
                        if (isEffectUpcoming(EffectType.TRENCH)) {
                            break;
                        }
                        Player p13 = (Player) a;
                        BlockBreakEvent e13 = (BlockBreakEvent) this.e;
                        // Uses the block itself when it drops nothing, otherwise its first drop;
                        // this is what Smelt.material converts.
                        ItemStack blockMaterialToSmelt = e13.getBlock()
                                .getDrops().isEmpty() ? new ItemStack(e13.getBlock().getType()) : (e13.getBlock()
                                .getDrops().isEmpty() ? null : e13.getBlock()
                                .getDrops().iterator().next());
                        ItemStack smelted = Smelt.material(blockMaterialToSmelt, true);
                        if (smelted != null) {
                            // A spawner result ends run without cancelling the event, leaving
                            // vanilla handling in place.
                            if (smelted.getType()
                                    .name().contains("SPAWNER")) {
                                return;
                            }
                            e13.setCancelled(true);
                            ItemStack ii = new ItemInHand(p13).get();
                            // Only ore blocks mined with Fortune get a random amount from
                            // getItemsWithFortune, for example 1 to 4 at Fortune 3.
                            if (e13.getBlock().getType().name().contains("_ORE") && ii != null && ii.containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)) {
                                smelted.setAmount(getItemsWithFortune(ii.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS)));
                            }
                            e13.getBlock().setType(Material.AIR);
                            if (isEffectUpcoming(EffectType.TP_DROPS)) {
                                AManager.giveItem(p13, smelted);
                            } else {
                                e13.getBlock().getWorld().dropItem(e13.getBlock().getLocation().add(0.5, 0, 0.5), smelted);
                            }
                        } else {
                            if (isEffectUpcoming(EffectType.TP_DROPS)) {
                                if (e13.getBlock().getDrops().isEmpty()) {
                                    ItemStack b = new ItemStack(e13.getBlock().getType());
                                    if (b.getType()
                                            .name().contains("SPAWNER")) {
                                        return;
                                    }
                                    AManager.giveItem(p13, b);
                                } else {
                                    e13.getBlock().getDrops().forEach(dropStack -> p13.getInventory().addItem(dropStack));
                                }
                                e13.setCancelled(true);
                                e13.getBlock().setType(Material.AIR);
                            }
                        }
                        if (!AManager.isUnbreakable(getItem())) {
                            ItemDurability o = new ItemDurability(getItem());
                            int lvl = getItem().getEnchantmentLevel(Enchantment.DURABILITY);
                            // With Unbreaking of any level the tool loses 0 or 1 at equal odds;
                            // without it exactly 1. Unbreakable items are skipped.
                            int rD = lvl > 0 ? ThreadLocalRandom.current().nextInt(0, 2) : 1;
                            if (rD > 0) {
                                o.damageItem((short) rD);
                                setItem(o.getItemStack());
                            }
                        }
                        p13.setItemInHand(getItem());
                        ((ExperienceOrb) e13.getBlock().getWorld().spawnEntity(e13.getBlock().getLocation(), EntityType.EXPERIENCE_ORB)).setExperience(e13.getExpToDrop());
                        break;
                    case TP_DROPS:
                        // Trench and smelt give their own drops when this effect is queued, so
                        // this branch steps aside for them.
                        if (isEffectUpcoming(EffectType.TRENCH)
                                || isEffectUpcoming(EffectType.SMELT)) {
                            break;
                        }
                        // Assigns the local e declared in the trench case; all cases share one
                        // switch scope, so that declaration is visible here.
                        e = (BlockBreakEvent) this.e;
                        player = (Player) a;
                        // Nothing happens when the event was already cancelled or no mined
                        // material was recorded.
                        if (e.isCancelled() || mined == null) {
                            break;
                        }
                        ItemStack inH = Objects.requireNonNull(player).getItemInHand();
                        Block block = e.getBlock();
                        String blockName = block.getType().name();
                        if (blockName.contains("SPAWNER") || blockName.equalsIgnoreCase("MOB_SPAWNER")) {
                            return;
                        }
                        // A block that is already air cancels the event with no experience and
                        // ends run.
                        if (block.getType().equals(Material.AIR)) {
                            e.setCancelled(true);
                            e.setExpToDrop(0);
                            return;
                        }
                        boolean cont = true;
                        int fLvL = inH.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
                        // When the tool yields nothing, Silk Touch gives the block itself;
                        // otherwise no items are given, yet the block is still removed and the
                        // tool still loses durability below.
                        if (e.getBlock().getDrops(inH).isEmpty()) {
                            if (inH.getEnchantmentLevel(Enchantment.SILK_TOUCH) > 0) {
                                AManager.giveItem(player, new ItemStack(e.getBlock().getType()));
                            } else {
                                cont = false;
                            }
                        }
                        if (cont) {
                            // Fortune on ores without Silk Touch: iron and gold ore leave the
                            // branch entirely, so vanilla breaks them; other ores give 1 to
                            // Fortune+1 rounds of drops here plus one more set below, so Fortune 3
                            // yields 2 to 5 sets.
                            if (e.getBlock().getType().name().contains("ORE")
                                    && fLvL > 0
                                    && inH.getEnchantmentLevel(Enchantment.SILK_TOUCH) <= 0) {
                                Material mat = e.getBlock().getType();
                                if (mat.equals(Material.IRON_ORE)
                                        || mat.equals(Material.GOLD_ORE)) {
                                    break;
                                }
                                for (int i1 = 0, rounds = getItemsWithFortune(fLvL); i1 < rounds; i1++) {
                                    for (ItemStack i : e.getBlock().getDrops(inH)) {
                                        AManager.giveItem(player, i);
                                    }
                                }
                            }
                            if (!e.getBlock().getDrops(inH).isEmpty()) {
                                for (ItemStack i : e.getBlock().getDrops(inH)) {
                                    AManager.giveItem(player, i);
                                }
                            }
                        }
                        ItemDurability o = new ItemDurability(inH);
                        o.damageItem((short) 1);
                        e.getBlock().setType(Material.AIR);
                        int dLv = inH.getEnchantmentLevel(Enchantment.DURABILITY);
                        // One point is taken and then restored unless a roll of 1 to the
                        // Unbreaking level lands on the level itself, so the wear sticks with
                        // chance 1/level; level 3 keeps it one time in three.
                        if (dLv > 0 && ThreadLocalRandom.current().nextInt(dLv) + 1 != dLv) {
                            if (dLv > 0 && !AManager.isUnbreakable(inH)) {
                                o.healItem((short) 1);
                            }
                        }
                        if (o.isBroken()) {
                            inH = new ItemStack(Material.AIR);
                        }
                        player.setItemInHand(o.getItemStack());
                        break;
                    case EXTRA_DAMAGE:
                        // The argument counts hearts of two health points each and is applied
                        // directly through damage: "1.5" removes 3 health from the hit entity.
                        damage(((EntityDamageByEntityEvent) this.e).getEntity(), (int) (Double.parseDouble(args[0]) * 2));
                        break;
                    case SPAWN_ARROWS:
                        // A 7×7 grid of 49 arrows starts five blocks above the target's eyes and
                        // flies straight down with speed 0.2 and no spread.
                        Block bb = Objects.requireNonNull(a).getEyeLocation().getBlock().getRelative(0, 5, 0);
                        for (int x0 = -3; x0 <= 3; x0++) {
                            for (int z0 = -3; z0 <= 3; z0++) {
                                Block spa = bb.getRelative(x0, 0, z0);
                                spa.getWorld().spawnArrow(spa.getLocation(), new Vector(0, -10, 0), 0.2f, 0f);
                            }
                        }
                        break;
                    case PULL_CLOSER:
                        double speed0 = Double.parseDouble(args[0]);
                        // Points from target to victim, scaled to the argument as speed; when both
                        // stand on the same spot normalize yields a non-finite vector and the
                        // branch does nothing.
                        Vector v0 = victim.getLocation().toVector().subtract(a.getLocation().toVector()).normalize().multiply(speed0);
                        if (!NumberConversions.isFinite(v0.getX())) {
                            break;
                        }
                        // Any component beyond ±4 ends run with an admin warning instead of
                        // launching, so remaining targets are skipped too.
                        if (isExcessVelocity(v0)) {
                            warn("Excess velocity, lower the effect value.");
                            return;
                        }
                        a.setVelocity(v0);
                        break;
                    case PULL_AWAY:
                        try {
                            double speed1 = Double.parseDouble(args[0]);
                            // Opposite direction to the pull-closer branch, pushing the target
                            // away from the victim; here any exception, such as a missing victim,
                            // is swallowed silently.
                            Vector v = a.getLocation().toVector().subtract(victim.getLocation().toVector()).normalize().multiply(speed1);
                            if (!NumberConversions.isFinite(v.getX())) {
                                break;
                            }
                            if (isExcessVelocity(v)) {
                                warn("Excess velocity, lower the effect value.");
                                return;
                            }
                            a.setVelocity(v);
                        } catch (Exception ignored) {
                        }
                        break;
                    case IGNORE_ARMOR_DAMAGE:
                        Player armorOwner = (Player) a;
                        // Current wear of each armor piece, 0 for an empty slot; next tick each
                        // present piece is set to that value plus one, so the hit costs exactly
                        // one point per piece whatever its size.
                        short[] durs = new short[]{Objects.requireNonNull(armorOwner).getInventory().getHelmet() == null ? 0 : armorOwner.getInventory().getHelmet().getDurability(), armorOwner.getInventory().getChestplate() == null ? 0 : armorOwner.getInventory().getChestplate().getDurability(), armorOwner.getInventory().getLeggings() == null ? 0 : armorOwner.getInventory().getLeggings().getDurability(), armorOwner.getInventory().getBoots() == null ? 0 : armorOwner.getInventory().getBoots().getDurability()};
                        Bukkit.getScheduler().scheduleSyncDelayedTask(Core.getInstance(), () -> {
                            if (armorOwner.getInventory().getHelmet() != null) {
                                armorOwner.getInventory().getHelmet().setDurability((short) (durs[0] + 1));
                            }
                            if (armorOwner.getInventory().getChestplate() != null) {
                                armorOwner.getInventory().getChestplate().setDurability((short) (durs[1] + 1));
                            }
                            if (armorOwner.getInventory().getLeggings() != null) {
                                armorOwner.getInventory().getLeggings().setDurability((short) (durs[2] + 1));
                            }
                            if (armorOwner.getInventory().getBoots() != null) {
                                armorOwner.getInventory().getBoots().setDurability((short) (durs[3] + 1));
                            }
                        }, 0L);
                        break;
                    case REVIVE:
                        // Cancels the hit and heals 2000 health points, which heal caps at the
                        // maximum, so the victim ends at full health.
                        EntityDamageByEntityEvent e12 = (EntityDamageByEntityEvent) this.e;
                        e12.setCancelled(true);
                        heal(e12.getEntity(), 2000);
                        break;
                    case DAMAGE_ARMOR:
                        Player sH = (Player) a;
                        int amo = Integer.parseInt(args[0]);
                        int slot = -1;
                        // getArmorContents lists boots, leggings, chestplate, helmet in that
                        // order, which is why slot 0 writes boots and slot 3 the helmet.
                        for (ItemStack sT : sH.getInventory().getArmorContents()) {
                            slot++;
                            if (sT == null) {
                                continue;
                            }
                            ItemDurability o0 = new ItemDurability(sT);
                            o0.damageItem((short) amo);
                            ItemStack nw = o0.getItemStack();
                            if (slot == 3) {
                                sH.getInventory().setHelmet(nw);
                            } else if (slot == 2) {
                                sH.getInventory().setChestplate(nw);
                            } else if (slot == 1) {
                                sH.getInventory().setLeggings(nw);
                            } else if (slot == 0) {
                                sH.getInventory().setBoots(nw);
                            }
                        }
                        break;
                    case ADD_DURABILITY:
                        Player sH1 = (Player) a;
                        int amo1 = Integer.parseInt(args[0]);
                        // The amount goes to damageItem for every worn piece, and
                        // ArmorType.setItemForPlayer puts each result back in its slot by type.
                        for (ItemStack sT : sH1.getInventory().getArmorContents()) {
                            if (sT == null) {
                                continue;
                            }
                            ItemDurability o0 = new ItemDurability(sT);
                            o0.damageItem((short) amo1);
                            ItemStack nw = o0.getItemStack();
                            ArmorType.setItemForPlayer((Player) a, nw);
                        }
                        sH1.updateInventory();
                        break;
                    case ADD_DURABILITY_ITEM:
                        Player sH2 = (Player) a;
                        int amo2 = Integer.parseInt(args[0]);
                        ItemDurability o1 = new ItemDurability(new ItemInHand(sH2).get());
                        // Negative values heal by their magnitude and positive values damage: −5
                        // restores 5 points, 3 removes 3.
                        if (amo2 < 0) {
                            o1.healItem((short) (amo2 * (-1)));
                        } else {
                            o1.damageItem((short) amo2);
                        }
                        // During an item-break event the stored item is replaced and the hand is
                        // set in a task scheduled with delay 0, which runs on the next server
                        // tick.
                        if (isBreakEvent()) {
                            setItem(o1.getItemStack());
                            org.bukkit.scheduler.BukkitScheduler scheduler = Bukkit.getScheduler();
                            Runnable runnable = () -> sH2.setItemInHand(o1.getItemStack());
                            scheduler.runTaskLater(Core.getInstance(), runnable, 0L);
                        }
                        Objects.requireNonNull(sH2).updateInventory();
                        break;
                    case NEGATE_DAMAGE:
                        EntityDamageByEntityEvent e5 = (EntityDamageByEntityEvent) this.e;
                        int am1 = Integer.parseInt(args[0]);
                        // Only hits whose base damage is at least the amount are reduced; base
                        // damage then becomes final damage minus the amount, so final 5 with
                        // amount 2 gives 3.
                        if (e5.getDamage() >= am1) {
                            e5.setDamage(e5.getFinalDamage() - am1);
                        }
                        break;
                    case HALF_DAMAGE:
                        EntityDamageByEntityEvent e6 = (EntityDamageByEntityEvent) this.e;
                        // Base damage is set to half the final damage; further armor modifiers can
                        // still apply to that new base.
                        e6.setDamage(e6.getFinalDamage() / 2);
                        break;
                    case REMOVE_DAMAGE:
                        EntityDamageByEntityEvent e7 = (EntityDamageByEntityEvent) this.e;
                        int perc = Integer.parseInt(args[0]);
                        // Removes twice the given percentage of final damage: final 10 with 25
                        // removes 5, leaving 5; 50 leaves 0, and values above 50 give a negative
                        // remainder.
                        double fP = e7.getFinalDamage() / 100;
                        fP *= perc * 2;
                        double left = e7.getFinalDamage() - fP;
                        e7.setDamage(left);
                        break;
                    case INCREASE_DAMAGE:
                        EntityDamageByEntityEvent e8 = (EntityDamageByEntityEvent) this.e;
                        int mod = Integer.parseInt(args[0]);
                        double inc = e8.getFinalDamage();
                        // Adds the given percentage of final damage directly through damage,
                        // truncated: final 7 with 50 adds 3.
                        inc = (inc / 100) * mod;
                        damage(e8.getEntity(), (int) inc);
                        break;
                    case DECREASE_DAMAGE:
                        e8 = (EntityDamageByEntityEvent) this.e;
                        int mod0 = Integer.parseInt(args[0]);
                        double inc1 = e8.getFinalDamage();
                        // The percentage of final damage is taken off the base damage and also
                        // healed back, both from the same value: final 10 with 20 lowers base by 2
                        // and heals 2.
                        inc1 = (inc1 / 100) * mod0;
                        e8.setDamage(e8.getDamage() - inc1);
                        heal(e8.getEntity(), (int) inc1);
                        break;
                    case FIREBALL:
                        // Non-incendiary fireball at the target; its velocity is the vector from
                        // fireball to target, set again after the teleport, and an oversized
                        // vector ends run with a warning.
                        Fireball fb = (Fireball) Objects.requireNonNull(a).getWorld().spawnEntity(a.getLocation(), EntityType.FIREBALL);
                        fb.setIsIncendiary(false);
                        Vector v1 = new Vector(a.getLocation().getX(), a.getLocation()
                                .getY(), a.getLocation().getZ());
                        Vector v2 = new Vector(fb.getLocation().getX(), fb.getLocation()
                                .getY(), fb.getLocation().getZ());
                        if (isExcessVelocity(v1.clone().subtract(v2))) {
                            warn("Excess velocity, lower the effect value.");
                            return;
                        }
                        fb.setVelocity(v1.clone().subtract(v2));
                        fb.teleport(fb.getLocation());
                        fb.setVelocity(v1.clone().subtract(v2));
                        break;

                    case POTION:
                        PotionEffectType ty = PotionEffectMatcher.matchPotion(args[0]);
                        int amplifier = AManager.parseInt(args[1]);
                        // Legacy mode: permanent effects are added with no particles or removed
                        // outright; timed ones use the third argument in ticks, and without it an
                        // endless effect is added only when none of that type is active.
                        if (Values.m_legacyPotions) {
                            if (isPermanent()) {
                                if (isRemoved()) {
                                    a.removePotionEffect(ty);
                                } else {
                                    a.addPotionEffect(new PotionEffect(ty, Integer.MAX_VALUE, amplifier, false, false));
                                }
                            } else {
                                if (args.length > 2) {
                                    int duration = Integer.parseInt(args[2]);
                                    Objects.requireNonNull(a).addPotionEffect(new PotionEffect(ty, duration, amplifier));
                                    break;
                                }

                                if (!a.hasPotionEffect(ty)) {
                                    Objects.requireNonNull(a).addPotionEffect(new PotionEffect(ty, Integer.MAX_VALUE, amplifier, false, false));
                                }
                            }
                            break;
                        }

                        if (isPermanent()) {
                            if (isRemoved()) {
                                // Removal subtracts this effect's amplifier from the active one
                                // and reapplies only a positive remainder: active 2 minus 1 leaves
                                // amplifier 1; active 1 minus 1 leaves none.
                                PotionEffect ef = null;
                                if (a.hasPotionEffect(ty)) {
                                    PotionEffect ef0 = null;
                                    for (PotionEffect active : a.getActivePotionEffects()) {
                                        if (!active.getType().equals(ty)) {
                                            continue;
                                        }
                                        ef0 = active;
                                        break;
                                    }
                                    if ((ef0.getAmplifier() - amplifier) > 0) {
                                        ef = new PotionEffect(ty, Integer.MAX_VALUE, ef0.getAmplifier() - amplifier, false, false);
                                    }
                                }
                                a.removePotionEffect(ty);
                                if (ef != null) {
                                    if (ef.getAmplifier() >= 0) {
                                        a.addPotionEffect(ef);
                                    }
                                }
                            } else {
                                // Applying a permanent effect replaces any active timed effect of
                                // that type with this amplifier; over a permanent one the amplifiers add up.
                                PotionEffect effect = new PotionEffect(ty, Integer.MAX_VALUE, amplifier);
                                if (a.hasPotionEffect(ty)) {
                                    PotionEffect ef = null;
                                    for (PotionEffect active : a.getActivePotionEffects()) {
                                        if (!active.getType().equals(ty)) {
                                            continue;
                                        }
                                        ef = active;
                                        break;
                                    }
                                    int aaa0 = ef.getAmplifier();
                                    int bbb0 = amplifier;
                                    // Only one zero is lifted to one, then the amplifiers add:
                                    // active 0 plus new 0 gives 1, active 1 plus new 0 gives 2,
                                    // active 0 plus new 2 gives 3. The sum applies only when the
                                    // active effect is itself permanent.
                                    if (aaa0 == 0) {
                                        aaa0 = 1;
                                    } else if (bbb0 == 0) {
                                        bbb0 = 1;
                                    }

                                    if (ef.getDuration() > Integer.MAX_VALUE / 2) {
                                        effect = new PotionEffect(ty, Integer.MAX_VALUE, aaa0 + bbb0);
                                    }

                                    a.removePotionEffect(ty);
                                }
                                a.addPotionEffect(effect);
                            }
                        } else {
                            // Outside permanent mode a duration argument in ticks is required;
                            // without one nothing is applied.
                            if (args.length > 2) {
                                int duration = Integer.parseInt(args[2]);
                                Objects.requireNonNull(a).addPotionEffect(new PotionEffect(ty, duration, amplifier));
                            }
                        }
                        break;
                    case ADD_EXP_MCMMO:
                        // A missing mcMMO hook logs an error and ends run; otherwise the first
                        // argument names the skill and the second gives the experience amount.
                        if (!Core.getMcMMOHook().isEnabled()) {
                            AManager.error("§cCouldn't parse effect to add McMMO Exp as the said dependency is not found on the server");
                            return;
                        }
                        Player s1 = (Player) a;
                        String st1 = args[0];
                        int xx1 = Integer.parseInt(args[1]);
                        Core.getMcMMOHook().addSkillExperience(s1, st1, xx1);
                        break;
                    case BLOOD:
                        Location l7 = Objects.requireNonNull(a).getLocation();
                        // Particle names differ by version, so servers reporting 1.8 use the older
                        // name; the redstone step effect is played 0.8 blocks above the target's
                        // feet.
                        AManager.playEffect(Bukkit.getVersion().contains("1.8") ? "LAVADRIP" : "DRIP_LAVA", 0, 10, l7);
                        l7.getWorld().playEffect(l7.add(0, 0.8, 0), org.bukkit.Effect.STEP_SOUND, Material.REDSTONE_BLOCK);
                        break;
                    case REMOVE_RANDOM_ARMOR:
                        Player pw = (Player) a;
                        ItemStack oo;
                        // Each armor slot has a 25% chance; the removed piece is handed back
                        // through giveItem, and an empty slot returns nothing.
                        double rr = new Random().nextDouble();
                        if (rr <= 0.25) {
                            oo = Objects.requireNonNull(pw).getInventory().getHelmet();
                            pw.getInventory().setHelmet(new ItemStack(Material.AIR));
                        } else if (rr <= 0.5) {
                            oo = Objects.requireNonNull(pw).getInventory().getChestplate();
                            pw.getInventory().setChestplate(new ItemStack(Material.AIR));
                        } else if (rr <= 0.75) {
                            oo = Objects.requireNonNull(pw).getInventory().getLeggings();
                            pw.getInventory().setLeggings(new ItemStack(Material.AIR));
                        } else {
                            oo = Objects.requireNonNull(pw).getInventory().getBoots();
                            pw.getInventory().setBoots(new ItemStack(Material.AIR));
                        }
                        if (oo != null) {
                            AManager.giveItem(pw, oo);
                        }
                        break;
                    case FILL_OXYGEN:
                        int air;
                        // Air is in ticks; without an argument the target's lungs are refilled to
                        // their maximum.
                        if (args.length > 0) {
                            air = Integer.parseInt(args[0]);
                        } else {
                            air = a.getMaximumAir();
                        }
                        a.setRemainingAir(air);
                        break;
                    // Removes the block without drops and without cancelling the event.
                    case BREAK_BLOCK:
                        ((BlockBreakEvent) this.e).getBlock().setType(Material.AIR);
                        break;
                    case STEAL_MONEY:
                        int num1 = Integer.parseInt(args[0]);
                        Player victimPlayer = (Player) victim;
                        Player thief = (Player) a;
                        // Balance is truncated to whole units; zero aborts, and the amount is
                        // capped at the balance, so stealing 200 from 150.75 moves 150.
                        int currentMon = (int) Core.getEconomy().getBalance(victimPlayer);
                        if (currentMon == 0) {
                            break;
                        }
                        if (currentMon < num1) {
                            num1 = currentMon;
                        }
                        Core.getEconomy().withdrawPlayer(victimPlayer, num1);
                        Core.getEconomy().depositPlayer(thief, num1);
                        if (Values.m_stealMoneyMessage) {
                            // The amount is prefixed with "$" and formatted with the default
                            // locale's grouping; each side then sees "you" in place of its own
                            // name.
                            String message = AF.getString("settings.steal-money.message", "&6%attacker% &7stole &6%amount% &7from &6%victim%")
                                    .replace("%amount%", "$" + NumberFormat.getInstance().format(num1));
                            victimPlayer.sendMessage(message
                                    .replace("%victim%", "you")
                                    .replace("%attacker%", thief.getName()));
                            thief.sendMessage(message
                                    .replace("%victim%", victimPlayer.getName())
                                    .replace("%attacker%", "you"));
                        }
                        break;
                    case BLEED:
                        // Deals 1 health every 20 ticks, starting after one second, for five runs;
                        // it stops early when the target dies or its ticks-lived count falls below
                        // the value captured when the task was created.
                        new BukkitRunnable() {
                            int i = 0;
                            final long lastDeath;

                            {
                                lastDeath = a.getTicksLived();
                            }

                            public void run() {
                                if (a.isDead() || a.getTicksLived() < lastDeath) {
                                    cancel();
                                    return;
                                }
                                damage(a, 1);
                                Location loc = Objects.requireNonNull(a).getLocation();
                                AManager.playEffect(Bukkit.getVersion().contains("1.8") ? "LAVADRIP" : "DRIP_LAVA", 0, 10, loc);
                                loc.getWorld().playEffect(loc.add(0, 0.8, 0), org.bukkit.Effect.STEP_SOUND, Material.REDSTONE_BLOCK);
                                i++;
                                if (i == 5) {
                                    cancel();
                                }
                            }
                        }.runTaskTimer(Core.getInstance(), 20, 20);
                        break;

                    case POTION_OVERRIDE:
                        PotionEffectType t = PotionEffectMatcher.matchPotion(args[0]);
                        int lvl = Integer.parseInt(args[1]);
                        // Unlike the potion branch this replaces the effect outright; outside
                        // permanent mode a missing duration gives an endless effect.
                        if (isPermanent() && isPermanent()) {
                            if (isRemoved()) {
                                a.removePotionEffect(t);
                            } else {
                                a.addPotionEffect(new PotionEffect(t, Integer.MAX_VALUE, lvl));
                            }
                        } else {
                            if (args.length > 2) {
                                int duration = Integer.parseInt(args[2]);
                                Objects.requireNonNull(a).addPotionEffect(new PotionEffect(t, duration, lvl));
                            } else {
                                Objects.requireNonNull(a).addPotionEffect(new PotionEffect(t, Integer.MAX_VALUE, lvl));
                            }
                        }
                        break;

                    case STEAL_EXP:
                        int num2 = Integer.parseInt(args[0]);
                        Player victimPlayer1 = (Player) victim;
                        Player player3 = (Player) a;

                        ExperienceManager vM = new ExperienceManager(victimPlayer1);
                        // Experience taken is capped at the victim's total: stealing 50 from a
                        // victim with 30 moves 30.
                        if (vM.getTotalExperience() < num2) {
                            num2 = vM.getTotalExperience();
                        }

                        ExperienceManager pM = new ExperienceManager(player3);
                        pM.setTotalExperience(pM.getTotalExperience() + num2);
                        vM.setTotalExperience(vM.getTotalExperience() - num2);

                        break;

                    case TELEPORT_BEHIND:
                        Location loc1 = victim.getLocation();
                        // cos and sin of yaw+90° give the victim's facing direction; yaw 0 faces
                        // +z, giving x1 0 and z1 1, so the spot is one block behind. Adding 360
                        // keeps the angle positive.
                        float y = loc1.getYaw() + 90;
                        if (y < 0) {
                            y += 360;
                        }
                        double x1 = Math.cos(Math.toRadians(y));
                        double z1 = Math.sin(Math.toRadians(y));
                        Location tp;
                        tp = new Location(loc1.getWorld(), loc1.getX() - x1, loc1.getY(), loc1.getZ() - z1, loc1.getYaw(), loc1.getPitch());
                        // A non-air block at that spot ends run without teleporting; the copied
                        // yaw and pitch make the target face the same way as the victim.
                        if (!tp.getBlock().getType().equals(Material.AIR)) {
                            return;
                        }
                        a.teleport(tp, PlayerTeleportEvent.TeleportCause.UNKNOWN);
                        break;
                    case STEAL_GUARD:
                        UUID vic = victim.getUniqueId();
                        // Ends run when the victim owns no guard; otherwise the first matching
                        // guard is reassigned to the target.
                        if (!SpawnGuard.guards.containsValue(vic)) {
                            return;
                        }
                        UUID gID = SpawnGuard.guards.entrySet().stream().filter(owned -> owned.getValue().equals(vic)).findFirst().get().getKey();
                        SpawnGuard.guards.put(gID, a.getUniqueId());
                        break;
                    case BREAK:
                        Player player10 = (Player) a;
                        if (this.e instanceof BlockBreakEvent) {
                            BlockBreakEvent e0 = (BlockBreakEvent) this.e;
                            // BlockTrack records the mine before breakNaturally drops items for
                            // the held tool.
                            BlockTrack.onBlockMine(e0.getBlock(), e0.getPlayer());
                            e0.getBlock().breakNaturally(new ItemInHand(player10).get());
                        } else {
                            PlayerInteractEvent e0 = (PlayerInteractEvent) this.e;
                            // Interact events need a clicked block and build permission there;
                            // either missing ends run.
                            if (e0.getClickedBlock() == null) {
                                return;
                            }
                            if (!canBeBroken(e0.getClickedBlock(), player10)) {
                                return;
                            }
                            BlockTrack.onBlockMine(e0.getClickedBlock(), e0.getPlayer());
                            e0.getClickedBlock().breakNaturally(new ItemInHand(player10).get());
                        }
                        break;
                    case ADD_HARM_DEPEND_ON_ITEM:
                        int amoun = Integer.parseInt(args[0]);
                        // Integer division by a divisor chosen from the victim's held item, with
                        // argument 12: empty hand 2, wooden 3, stone 4, iron or gold 6, diamond
                        // 12, anything else 2. The result is dealt to the target.
                        ItemStack m0 = ((Player) victim).getItemInHand();
                        Material m = null;
                        if (m0 != null) {
                            m = m0.getType();
                        }
                        int result;
                        if (m == null) {
                            result = amoun / 6;
                        } else if (m.equals(Material.AIR)) {
                            result = (amoun / 5);
                        } else if (m.equals(AManager.matchMaterial("WOOD_SWORD", 1, 0).getType())) {
                            result = (amoun / 4);
                        } else if (m.equals(Material.STONE_SWORD)) {
                            result = (amoun / 3);
                        } else if (m.equals(Material.IRON_SWORD)) {
                            result = (amoun / 2);
                        } else if (m.equals(AManager.matchMaterial("GOLD_SWORD", 1, 0).getType())) {
                            result = (amoun / 2);
                        } else if (m.equals(Material.DIAMOND_SWORD)) {
                            result = (amoun / 1);
                        } else {
                            result = (amoun / 6);
                        }
                        damage(a, -result);
                        break;
                    // Labels after default are still matched by their case, so the position of
                    // default changes nothing.
                    default:
                        break;
                    case DISABLE_ACTIVATION:
                        Player p3 = (Player) a;
                        String code = args[0];
                        int seconds = AManager.parseInt(args[1]);
                        EnchantsReader.disableForTime(p3.getUniqueId(), code, seconds);
                        break;
                    case STEAL_MONEY_PERCENT:
                        int num3 = Integer.parseInt(args[0]);
                        Player victimPlayer2 = (Player) victim;
                        Player player4 = (Player) a;
                        int currentMon1 = (int) Core.getEconomy().getBalance(victimPlayer2);
                        if (currentMon1 == 0) {
                            break;
                        }
                        // The balance is divided by 100 in integer arithmetic before the
                        // percentage is applied: 250 at 10% gives 2 × 10 = 20, and balances under
                        // 100 always yield 0.
                        double hundredth = currentMon1 / 100;
                        int am0 = (int) hundredth * num3;
                        if (currentMon1 < am0) {
                            am0 = currentMon1;
                        }
                        Core.getEconomy().withdrawPlayer(victimPlayer2, am0);
                        Core.getEconomy().depositPlayer(player4, am0);
                        if (Values.m_stealMoneyMessage) {
                            String message = AF.getString("settings.steal-money.message", "&7You stole &6%amount% &7from &6%player%")
                                    .replace("%amount%", "$" + NumberFormat.getInstance().format(am0));
                            victimPlayer2.sendMessage(message.replace("%victim%", "you")
                                    .replace("%attacker%", player4.getName()));
                            player4.sendMessage(message.replace("%victim%", victimPlayer2.getName())
                                    .replace("%attacker%", "you"));
                        }
                        break;
                    case CACTUS_BREAK:
                        Location l8 = Objects.requireNonNull(a).getLocation();
                        AManager.playEffect(Bukkit.getVersion().contains("1.8") ? "LAVADRIP" : "DRIP_LAVA", 0, 10, l8);
                        l8.getWorld().playEffect(l8.add(0, 0.8, 0), org.bukkit.Effect.STEP_SOUND, Material.CACTUS);
                        break;
                    case DISTANCE_DAMAGE:
                        Location one = a.getLocation();
                        Location two = victim.getLocation();
                        // Distance is truncated, and 6 divided by (first argument − second
                        // argument) is integer division: arguments 3 and 1 at 4.7 blocks give 1 +
                        // 4 × 3 = 13. Equal arguments divide by zero and are reported.
                        int f = (int) one.distance(two);
                        int a1 = AManager.parseInt(args[1]);
                        a.damage(a1 + (int)((double)f * (6 / (AManager.parseInt(args[0]) - a1))));
                        break;
                    case SET_OXYGEN:
                        Player playerr = (Player) a;
                        playerr.setRemainingAir(AManager.parseInt(args[0]));
                        break;
                    case PERMISSION:
                        String per = args[0];
                        Player playerrr = (Player) a;
                        // Toggles the permission through Core.getPerms(): removed when held,
                        // granted when not.
                        if (playerrr.hasPermission(per)) {
                            Core.getPerms().playerRemove(playerrr, per);
                        } else {
                            Core.getPerms().playerAdd(playerrr, per);
                        }
                        break;
                    case DISARM:
                        Player player11 = (Player) a;
                        // firstEmpty returns −1 for a full inventory; the held item is then
                        // dropped, otherwise it goes to a free slot, and the hand is emptied in
                        // both cases.
                        boolean hasIS = player11.getInventory().firstEmpty() == -1;
                        ItemStack it2 = new ItemInHand(player11).get().clone();
                        if (!hasIS) {
                            player11.getInventory().addItem(it2);
                        } else {
                            player11.getWorld().dropItem(player11.getLocation(), it2);
                        }
                        new ItemInHand(player11).set(new ItemStack(Material.AIR));
                        break;
                    case REMOVE_ENCHANT:
                        Player ppppp = (Player) a;
                        // Enchant names are lower-cased first, and NBTapi.freeUpSlots adjusts the
                        // result before it replaces the stored item and the hand.
                        ItemStack i3 = AEAPI.removeEnchantment(getItem(), args[0].toLowerCase());
                        i3 = NBTapi.freeUpSlots(i3, 1);
                        setItem(i3);
                        new ItemInHand(ppppp).set(i3);
                        break;
                    case ADD_ENCHANT:
                        Player ppppppp = (Player) a;
                        ItemStack i9 = getItem();
                        String e9 = args[0];
                        int lvl0 = AManager.parseInt(args[1]);
                        // Enchantments known to LocalAPI are applied through AEAPI; other names
                        // are vanilla enchantments added with level restrictions ignored.
                        if (LocalAPI.isEnchantment(e9.toLowerCase())) {
                            i9 = AEAPI.applyEnchant(e9, lvl0, i9);
                        } else {
                            ItemMeta meta0 = i9.getItemMeta();
                            meta0.addEnchant(EnchantUtils.argsToEnchant(e9), lvl0, true);
                            i9.setItemMeta(meta0);
                        }
                        setItem(i9);
                        new ItemInHand(ppppppp).set(i9);
                        break;
                    case RANDOMIZE_HOTBAR:
                        Player ppppppps = (Player) a;
                        List<String> slots = new ArrayList<>();
                        List<ItemStack> items = new ArrayList<>();
                        // All hotbar slots 0–8 are candidates, including empty ones, so items may
                        // land in slots that were empty before.
                        for (int i4 = 0; i4 < 9; i4++) {
                            slots.add(i4 + "");
                            if (ppppppps.getInventory().getItem(i4) == null) {
                                continue;
                            }
                            items.add(ppppppps.getInventory().getItem(i4).clone());
                            ppppppps.getInventory().setItem(i4, new ItemStack(Material.AIR));
                        }
                        for (ItemStack i4 : items) {
                            if (i4 == null) {
                                continue;
                            }
                            int newSlot = Integer.parseInt(slots.get(ThreadLocalRandom.current().nextInt(slots.size())));
                            // Removing by string value, not index, takes that slot out of the pool
                            // so no two items share a slot.
                            slots.remove(newSlot + "");
                            ppppppps.getInventory().setItem(newSlot, i4);
                        }
                        break;
                    case STOP_KNOCKBACK:
                        // Zeroing velocity one tick later cancels the knockback already applied by
                        // the hit.
                        Bukkit.getScheduler().runTaskLater(Core.getInstance(), () -> a.setVelocity(new Vector(0, 0, 0)), 1);
                        break;
                    case SNOWBLIND:
                        Player pl = (Player) a;
                        // Blindness for 60 ticks, three seconds, with amplifier 5, plus spark and
                        // smoke particles around the player.
                        pl.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 3 * 20, 5));
                        AManager.playEffect("FIREWORKS_SPARK", 10, 200, pl.getLocation());
                        AManager.playEffect("SMOKE", 10, 200, pl.getLocation());
                        break;
                    case PUMPKIN:
                        Player pll = (Player) a;
                        ItemStack clone = pll.getInventory().getHelmet() == null ? null : pll.getInventory().getHelmet().clone();
                        // Ends run when the player already wears a pumpkin; otherwise the old
                        // helmet is cloned and restored after the number of ticks in the first
                        // argument.
                        if (clone != null) {
                            if (clone.getType().equals(Material.PUMPKIN)) {
                                return;
                            }
                        }
                        pll.getInventory().setHelmet(new ItemStack(Material.PUMPKIN, 1, (byte) 4));
                        new BukkitRunnable() {
                            public void run() {
                                pll.getInventory().setHelmet(new ItemStack(Material.AIR));
                                if (clone != null) {
                                    pll.getInventory().setHelmet(clone);
                                }
                            }
                        }.runTaskLater(Core.getInstance(), AManager.parseInt(args[0]));
                        break;
                    case ADD_DURABILITY_CURRENT_ITEM:
                        int aa22 = Integer.parseInt(args[0]);
                        // Damages the stored item, not the held one, by the amount and places it
                        // back by its armor type.
                        ItemDurability o112 = new ItemDurability(getItem());
                        o112.damageItem((short) aa22);
                        ItemStack nw = o112.getItemStack();
                        ArmorType.setItemForPlayer((Player) a, nw);
                        break;
                    case TAKE_AWAY:
                        Material mmm = AManager.matchMaterial(args[0], 1, 0).getType();
                        int amm = AManager.parseInt(args[1]);
                        // Only stacks of the material without item meta count. Taking 10 from
                        // stacks of 4 and 16 removes the first (amount now 6), then cuts the
                        // second to 10 and stops; a stack exactly equal to what remains is
                        // removed.
                        if (amm == 0) {
                            break;
                        }
                        Player pisso = (Player) a;
                        for (ItemStack itemm : pisso.getInventory().getContents()) {
                            if (itemm == null) {
                                continue;
                            }
                            if (!itemm.getType().equals(mmm)) {
                                continue;
                            }
                            if (itemm.hasItemMeta()) {
                                continue;
                            }
                            int result231 = itemm.getAmount();
                            if (result231 >= amm) {
                                int maxX = result231 - amm;
                                if (maxX == 0) {
                                    pisso.getInventory().removeItem(itemm);
                                } else {
                                    itemm.setAmount(result231 - amm);
                                }
                                break;
                            } else {
                                amm -= itemm.getAmount();
                            }
                            pisso.getInventory().remove(itemm);
                        }
                        pisso.updateInventory();
                        break;
                    case FREEZE:
                        FreezeEffect.freezePlayer((Player) a, AManager.parseInt(args[0]));
                        break;
                    case DISABLE_KNOCKBACK:
                        DisableKnockback.disableKnockback((Player) a, AManager.parseInt(args[0]));
                        break;
                    case INVINCIBLE:
                        Player pliis = (Player) a;
                        // Toggles the aeInvincible metadata; a second activation removes it again.
                        if (pliis.hasMetadata("aeInvincible")) {
                            pliis.removeMetadata("aeInvincible", Core.getInstance());
                        } else {
                            pliis.setMetadata("aeInvincible", new FixedMetadataValue(Core.getInstance(), "true"));
                        }
                        break;
                    case REMOVE_SOULS:
                        Player pAeas = (Player) a;
                        int amd = Integer.parseInt(args[0]);
                        ItemStack is = new ItemInHand(pAeas).get();
                        int amdd = is == null ? 0 : SoulsAPI.getSoulsOnItem(is);
                        // Listeners learn whether the held item has enough souls; a cancelled or
                        // custom-handled event ends run, as does a shortage, and only otherwise
                        // are the souls consumed.
                        SoulUseEvent sue = new SoulUseEvent(is, pAeas, amd, amdd >= amd);
                        Bukkit.getPluginManager().callEvent(sue);
                        if (sue.isCancelled() || sue.isCustom()) {
                            return;
                        }
                        if (amdd < amd) {
                            return;
                        }
                        new ItemInHand(pAeas).set(SoulsAPI.useSouls(is, amd));
                        break;
                    case CANCEL_USE:
                        Player pww = (Player) a;
                        Material bbb = AManager.matchMaterial(args[0], 1, 0).getType();
                        if (bbb == null) {
                            AManager.reportIssue(new Exception(), "Invalid material " + args[0] + " provided for " + enchant);
                            return;
                        }
                        // The second argument is in ticks, converted at 50 ms each: 40 ticks gives
                        // an expiry two seconds from now, stored with the material name as
                        // metadata.
                        long time0 = System.currentTimeMillis() + ((Integer.parseInt(args[1])) * 50);
                        pww.setMetadata("cancelUse", new FixedMetadataValue(Core.getInstance(), time0));
                        pww.setMetadata("cancelUseMaterial", new FixedMetadataValue(Core.getInstance(), bbb.name()));
                        break;
                    case REMOVE_HOLYWHITESCROLL:
                        Player pzas = (Player) a;
                        ItemStack iss = RespawnEvent.removeHolyWhiteScroll(getItem());
                        setItem(iss);
                        // setItemBack places the scroll-free item in its armor slot or, for
                        // non-armor, the hand.
                        setItemBack(pzas, iss);
                        break;
                    case BREAK_TREE:
                        Player pEw = (Player) a;
                        Block bloc = ((BlockBreakEvent) this.e).getBlock();
                        // Only log blocks start BreakTree; anything else is ignored.
                        if (!bloc.getType().name().contains("LOG")) {
                            break;
                        }
                        BreakTree.breakTree(bloc, pEw);
                        break;
                }
            }
        } catch (Exception d) {
            warn();
            if (!sets) {
                AManager.reportIssue(d, "effect[" + et
                        + ":" + Arrays.asList(args).toString().replace("[", "").replace("]", "")
                        + "]; enchant [" + enchant + "]" + ((et != null && et.equals(EffectType.CUSTOM)) ? (" unknownEffect[" + getCustomEffect() + "]") : ""));
            } else {
                AManager.reportIssue(d, "effect[" + et
                        + ":" + Arrays.asList(args).toString().replace("[", "").replace("]", "")
                        + "]; Armor Set [" + enchant + "]");
            }
        }
    }

    /**
     * Cancels only damage events; the subclass check comes first, the other branch covers plain
     * damage events.
     */
    private void cancel(Event e) {
        if (e instanceof EntityDamageByEntityEvent) {
            EntityDamageByEntityEvent ee = (EntityDamageByEntityEvent) e;
            ee.setCancelled(true);
        } else if (e instanceof EntityDamageEvent) {
            EntityDamageEvent ee = (EntityDamageEvent) e;
            ee.setCancelled(true);
        }
    }


    private void warn() {
        warn("");
    }

    /**
     * Sent only to online players with ae.admin, naming the effect, its owner kind and arguments;
     * the extra line appears only for non-empty info.
     */
    private void warn(String additionalInfo) {
        for (Player s : Bukkit.getOnlinePlayers()) {
            if (s.hasPermission("ae.admin")) {
                if (!sets) {
                    s.sendMessage("§7Failed to parse effect '§6" + et + "§7' for enchant '§6" + enchant + "§7'");
                } else {
                    s.sendMessage("§7Failed to parse effect '§6" + et + "§7' for Armor Set '§6" + enchant + "§7'");
                }
                s.sendMessage("§7Arguments included with effect: '§6" + Arrays.asList(args) + "§7'");
                if (!additionalInfo.isEmpty()) {
                    s.sendMessage("§7Additional information: '§6" + additionalInfo + ".§7'");
                }
                s.sendMessage("§7§oOther information has been printed to console...");
            }
        }
    }

    /**
     * True when any component exceeds four in either direction: (3, 5, 0) is excess, (3, 3, −3) is
     * not.
     */
    private boolean isExcessVelocity(Vector v) {
        double limit = 4;
        return v.getX() > limit || v.getX() < -limit || v.getY() > limit || v.getY() < -limit ||
                v.getZ() > limit || v.getZ() < -limit;
    }

    /**
     * Non-armor items go to the hand; armor goes to the slot its type names.
     */
    private static void setItemBack(Player player, ItemStack i) {
        ArmorType t = ArmorType.matchType(i);
        if (t == null) {
            player.setItemInHand(i);
            return;
        }

        switch (t) {
            case HELMET:
                player.getInventory().setHelmet(i);
                break;
            case CHESTPLATE:
                player.getInventory().setChestplate(i);
                break;
            case LEGGINGS:
                player.getInventory().setLeggings(i);
                break;
            case BOOTS:
                player.getInventory().setBoots(i);
                break;
            default:
                break;
        }
    }

    /**
     * Strips the brackets from Arrays.toString, so {"a","b"} becomes "a, b" and an empty array
     * becomes "".
     */
    private String build(String[] args) {
        return Arrays.toString(args).substring(1, Arrays.toString(args).length() - 1);
    }

    private String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    /**
     * Substring match: asking for TRENCH is also true for a queued CUSTOM_TRENCH, and any entry
     * containing SMELT counts as a smelt.
     */
    private boolean isEffectUpcoming(EffectType effectType) {
        String str = effectType.name();
        for (String s : upcomingEffects) {
            if (s.contains(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets health directly instead of raising a damage event, so armor and damage listeners are
     * bypassed; the sign of the amount is ignored. Dead or zero-health targets are skipped.
     */
    private void damage(Entity e, int amount) {
        try {
            Damageable damageable = (Damageable) e;
            if (damageable.isDead() || damageable.getHealth() == 0) {
                return;
            }
            double health = damageable.getHealth();
            if (e instanceof LivingEntity) {
                // The absorption amplifier is added as a buffer: health 10 with amplifier 1 counts
                // as 11, so 12 damage sets 0. A result above maximum health makes setHealth throw
                // IllegalArgumentException, which is ignored, leaving health unchanged.
                java.util.Collection<PotionEffect> potionEffects = ((LivingEntity) e).getActivePotionEffects();
                PotionEffect effect = potionEffects.stream().filter(pp -> pp.getType().equals(PotionEffectType.ABSORPTION)).findFirst().orElse(null);
                if (effect != null) {
                    health = health + effect.getAmplifier();
                }
            }
            amount = Math.abs(amount);
            boolean died = false;
            if (health - amount <= 0) {
                damageable.setHealth(0);
                died = true;
            } else {
                damageable.setHealth(health - amount);
            }
            damageable.playEffect(EntityEffect.HURT);
            // Surviving non-players also receive zero damage through Bukkit after the hurt effect.
            if (!e.getType().equals(EntityType.PLAYER) && !died) {
                damageable.damage(0.0);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }
    /**
     * Adds the absolute value, capped at maximum health: 18 of 20 healed by 5 ends at 20. Dead or
     * zero-health entities are left alone.
     */
    private void heal(Entity entity, int value) {
        Damageable mob = (Damageable) entity;
        if (mob.isDead() || mob.getHealth() == 0) {
            return;
        }
        double health = mob.getHealth();
        value = Math.abs(value);
        if (health + value > mob.getMaxHealth()) {
            mob.setHealth(mob.getMaxHealth());
        } else {
            mob.setHealth(mob.getHealth() + value);
        }
    }
    private int getItemsWithFortune(int fortuneLvl) {
        Random generator = ThreadLocalRandom.current();
        // A roll from −1 to the level, raised to at least 0, plus one: Fortune 3 gives 1 to 4,
        // with 1 twice as likely because −1 and 0 both map to it.
        int i = generator.nextInt(fortuneLvl + 2) - 1;
        if (i < 0) {
            i = 0;
        }
        return i + 1;
    }
    private Entity[] getNearbyEntities(Location l, int radius) {
        // Radii below 16 scan the 3×3 chunks around the location; larger radii use radius/16
        // rounded down in chunks each way.
        int chunkRadius = radius < 16 ? 1 : (radius - (radius % 16)) / 16;
        HashSet<Entity> radiusEntities = new HashSet<>();
        for (int chX = 0 - chunkRadius; chX <= chunkRadius; chX++) {
            for (int chZ = 0 - chunkRadius; chZ <= chunkRadius; chZ++) {
                int x = (int) l.getX(), y = (int) l.getY(), z = (int) l.getZ();
                for (Entity e : new Location(l.getWorld(), x + (chX * 16), y, z + (chZ * 16)).getChunk().getEntities()) {
                    // Entities within the radius but standing in the location's own block are left
                    // out, so the entity at the centre is normally excluded; the set removes
                    // duplicates.
                    if (e.getLocation().distance(l) <= radius && e.getLocation().getBlock() != l.getBlock()) {
                        radiusEntities.add(e);
                    }
                }
            }
        }
        return radiusEntities.toArray(new Entity[radiusEntities.size()]);
    }

    public void setEnchantmentType(AEnchantmentType enchantmentType) {
        this.enchantmentType = enchantmentType;
    }

    /**
     * Delegates to CheckAPI.canBuild at the block's location, the same test trench and break use
     * before removing anything.
     */
    private boolean canBeBroken(Block selected, Player player) {
        return CheckAPI.canBuild(player, selected.getLocation());
    }

}
