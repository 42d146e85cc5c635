package eltalor.ae;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import eltalor.ae.api.AEAPI;
import eltalor.ae.api.EffectActivationEvent;
import eltalor.ae.api.EnchantApplyEvent;
import eltalor.ae.enchanthandler.effects.SpawnGuard;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.milkbowl.vault.economy.Economy;

class EffectsTest {
    @TempDir
    Path folder;
    private CraftServer server;
    private CraftPlayer alex;
    private CraftPlayer bob;

    private void start() {
        server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        alex = server.join("Alex");
        bob = server.join("Bob");
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    /** The player holds a diamond sword (or the given item) with the enchantment. */
    private void hold(CraftPlayer player, String enchantment, Material type) {
        player.setItemInHand(AEAPI.applyEnchant(enchantment, 1, new ItemStack(type)));
    }

    private List<String> drops() {
        return server.getWorld("world").getEntities().stream().filter(entity -> entity instanceof Item)
                .map(entity -> ((Item) entity).getItemStack().getType().name()).collect(Collectors.toList());
    }

    public static class Applied implements Listener {
        final List<EnchantApplyEvent> events = new ArrayList<>();

        @EventHandler
        public void onApply(EnchantApplyEvent e) {
            events.add(e);
        }
    }

    @Test
    void aBookDroppedOnAnItemEnchantsItAndIsUsedUp() {
        start();
        Applied applied = new Applied();
        Bukkit.getPluginManager().registerEvents(applied, Core.getInstance());
        server.console("give Alex diamond_sword");
        server.console("ae give Alex lifesteal 1");
        alex.click(1);
        alex.click(0);
        assertEquals("{lifesteal=1}", AEAPI.getEnchantmentsOnItem(alex.getItemInHand()).toString());
        assertNull(alex.getItemOnCursor());
        assertEquals(1, applied.events.size());
        assertEquals(alex, applied.events.get(0).getPlayer());
        assertEquals(Material.ENCHANTED_BOOK, applied.events.get(0).getBook().getType());
    }

    @Test
    void lifestealMovesHealthAndArmoredTakesItsAmountOffTheHitOnce() {
        start();
        hold(alex, "lifesteal", Material.ENCHANTED_BOOK);
        server.console("Alex attack Bob");
        assertEquals(20 - 1, bob.getHealth(), "a book held does not go off");
        bob.setHealth(20);
        hold(alex, "lifesteal", Material.DIAMOND_SWORD);
        alex.setHealth(10);
        server.console("Alex attack Bob");
        assertEquals(12, alex.getHealth());
        assertEquals(20 - 2 - 8, bob.getHealth());
        assertEquals("\u00A7aYou drained \u00A7cBob", alex.messages.get(alex.messages.size() - 1));

        hold(bob, "armored", Material.DIAMOND_CHESTPLATE);
        server.console("Alex attack Bob");
        assertEquals(10 - 2 + 1 - (8 - 2), bob.getHealth(), "lifesteal 2, armored 1 back, then the hit of 8 less 2");
    }

    @Test
    void antidoteCuresPoisonAndGivesSpeed() {
        start();
        hold(bob, "antidote", Material.DIAMOND_CHESTPLATE);
        bob.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 0));
        server.console("Alex attack Bob");
        assertFalse(bob.hasPotionEffect(PotionEffectType.POISON));
        assertEquals("SPEED:100t*1", bob.getActivePotionEffects().iterator().next().toString());

        bob.addPotionEffect(new PotionEffect(PotionEffectType.POISON, Integer.MAX_VALUE - 20, 0));
        server.console("Alex attack Bob");
        assertTrue(bob.hasPotionEffect(PotionEffectType.POISON), "a permanent effect is not cured");
    }

    @Test
    void heraldShowsRunsAConsoleCommandAndWaitsBeforeItsLastLine() {
        start();
        hold(alex, "herald", Material.DIAMOND_SWORD);
        server.console("Alex attack Bob");
        assertEquals(List.of("\u00A7eStruck!"), alex.actionBars);
        assertTrue(bob.messages.contains("[Server] Alex struck Bob"));
        for (int tick = 0; tick < 19; tick++) {
            server.tick();
        }
        assertFalse(alex.messages.contains("\u00A77A second later"));
        server.tick();
        assertTrue(alex.messages.contains("\u00A77A second later"));
    }

    @Test
    void smeltingPlunderAndHeadhunterChangeTheDrops() {
        start();
        server.console("setblock 1 64 1 iron_ore");
        hold(alex, "smelting", Material.DIAMOND_PICKAXE);
        server.console("Alex break 1 64 1");
        assertEquals(List.of("IRON_INGOT"), drops());
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(1, 64, 1).getType());

        hold(alex, "plunder", Material.DIAMOND_SWORD);
        alex.setItemInHand(AEAPI.applyEnchant("headhunter", 1, alex.getItemInHand()));
        server.console("summon zombie");
        for (int hit = 0; hit < 3; hit++) {
            server.console("Alex attack zombie");
        }
        assertEquals(List.of("IRON_INGOT", "ROTTEN_FLESH", "SKULL_ITEM", "ROTTEN_FLESH"), drops());
        Item head = (Item) server.getWorld("world").getEntities().stream()
                .filter(entity -> entity instanceof Item && ((Item) entity).getItemStack().getType() == Material.SKULL_ITEM)
                .findFirst().get();
        assertEquals("Zombie", ((SkullMeta) head.getItemStack().getItemMeta()).getOwner());
    }

    @Test
    void aTrenchOfTwoSizesClearsItsCubeAndTheToolItBreaksStillReforges() {
        start();
        Core.getInstance().getConfig().set("enchantments.smelting.levels.1.effects", List.of("TRENCH:3:3"));
        server.console("setblock 1 64 1 stone");
        server.console("setblock 2 65 0 stone");
        hold(alex, "smelting", Material.DIAMOND_PICKAXE);
        alex.setItemInHand(AEAPI.applyEnchant("reforge", 1, alex.getItemInHand()));
        alex.getItemInHand().setDurability((short) 1561);
        server.console("Alex break 1 64 1");
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(2, 65, 0).getType());
        server.tick();
        assertEquals(Material.DIAMOND_PICKAXE, alex.getItemInHand().getType(), "the break event names the tool, not air");
    }

    @Test
    void leapThrowsTheAttackerUpAndTogglesFlight() {
        start();
        hold(alex, "leap", Material.DIAMOND_SWORD);
        server.console("Alex attack Bob");
        assertTrue(alex.isFlying());
        server.tick();
        assertEquals(1.5, alex.getVelocity().getY(), 1e-6);
        server.console("Alex attack Bob");
        assertFalse(alex.isFlying());
    }

    @Test
    void thunderStrikesTheVictimAndHurtsThePlayersNearby() {
        start();
        hold(alex, "thunder", Material.DIAMOND_SWORD);
        server.console("Alex attack Bob");
        assertEquals(20 - 2 - 2 - 8, bob.getHealth());
        assertEquals(20 - 2, alex.getHealth());
    }

    @Test
    void thiefStealsTenOrWhatTheVictimHas() {
        start();
        Economy economy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
        hold(alex, "thief", Material.DIAMOND_SWORD);
        server.console("Alex attack Bob");
        assertEquals(0, economy.getBalance(alex));
        economy.depositPlayer(bob, 14);
        server.console("Alex attack Bob");
        server.console("Alex attack Bob");
        assertEquals(14, economy.getBalance(alex));
        assertEquals(0, economy.getBalance(bob));
        assertTrue(bob.messages.contains("\u00A76Alex \u00A77stole \u00A76$4 \u00A77from \u00A76you"));
    }

    @Test
    void aCustomEffectGetsItsArgumentsAndBothSides() {
        start();
        List<EffectActivationEvent> events = new ArrayList<>();
        Core.getCustomEffectHandler().registerEffect("FROSTBITE", events::add);
        hold(alex, "frost", Material.DIAMOND_SWORD);
        server.console("Alex attack Bob");
        assertEquals(1, events.size());
        assertEquals(List.of("3"), List.of(events.get(0).getArgs()));
        assertEquals(alex, events.get(0).getAttacker());
        assertEquals(bob, events.get(0).getVictim());
        assertEquals(bob, events.get(0).getTarget());
    }

    @Test
    void aBadEffectLineIsReportedToAdminsOnly() {
        start();
        server.console("perm Alex ae.admin");
        Core.getInstance().getConfig().set("enchantments.lifesteal.levels.1.effects", List.of("STEAL_HEALTH:lots"));
        hold(alex, "lifesteal", Material.DIAMOND_SWORD);
        hold(bob, "lifesteal", Material.DIAMOND_SWORD);
        server.console("Bob attack Alex");
        assertTrue(alex.messages.contains("\u00A77Failed to parse effect '\u00A76STEAL_HEALTH\u00A77' for enchant '\u00A76lifesteal\u00A77'"));
        assertTrue(alex.messages.contains("\u00A77Arguments included with effect: '\u00A76[lots]\u00A77'"));
        assertFalse(bob.messages.stream().anyMatch(message -> message.contains("Failed to parse")));
        assertEquals(20 - 8, alex.getHealth(), "the hit still lands");
    }

    @Test
    void aGuardTargetsTheVictimAndStealGuardTakesItOver() {
        start();
        Core.getInstance().getConfig().set("enchantments.lifesteal.levels.1.effects", List.of("GUARD:ZOMBIE:&c%player name%'s guard"));
        Core.getInstance().getConfig().set("enchantments.thief.levels.1.effects", List.of("STEAL_GUARD"));
        hold(alex, "lifesteal", Material.DIAMOND_SWORD);
        server.console("Alex attack Bob");
        Creature guard = (Creature) server.getWorld("world").getEntities().stream()
                .filter(entity -> entity.getType() == EntityType.ZOMBIE).findFirst().get();
        assertEquals("\u00A7cAlex's guard", guard.getName());
        assertEquals(bob, guard.getTarget());
        assertEquals(alex.getUniqueId(), SpawnGuard.guards.get(guard.getUniqueId()));

        hold(bob, "thief", Material.DIAMOND_SWORD);
        server.console("Bob attack Alex");
        assertEquals(bob.getUniqueId(), SpawnGuard.guards.get(guard.getUniqueId()));
    }

    @Test
    void removeRandomArmorTakesAPieceOffAndLeavesTheAirAlone() {
        start();
        Core.getInstance().getConfig().set("enchantments.lifesteal.levels.1.effects", List.of("REMOVE_RANDOM_ARMOR @Victim"));
        hold(alex, "lifesteal", Material.DIAMOND_SWORD);
        ItemStack[] armour = {new ItemStack(Material.DIAMOND_BOOTS), new ItemStack(Material.DIAMOND_LEGGINGS),
                new ItemStack(Material.DIAMOND_CHESTPLATE), new ItemStack(Material.DIAMOND_HELMET)};
        bob.getInventory().setBoots(armour[0]);
        bob.getInventory().setLeggings(armour[1]);
        bob.getInventory().setChestplate(armour[2]);
        bob.getInventory().setHelmet(armour[3]);
        bob.setRemainingAir(100);
        server.console("Alex attack Bob");
        assertEquals(3, Arrays.stream(bob.getInventory().getArmorContents()).filter(piece -> piece != null && piece.getType() != Material.AIR).count());
        assertEquals(1, Arrays.stream(bob.getInventory().getContents()).filter(Objects::nonNull).count(), "the piece is given back");
        assertEquals(100, bob.getRemainingAir());
    }

    @Test
    void wingsHoldWhileTheBootsAreWornAndEndWhenTheyComeOff() {
        start();
        alex.getInventory().setBoots(AEAPI.applyEnchant("wings", 1, new ItemStack(Material.DIAMOND_BOOTS)));
        server.tick();
        assertTrue(alex.isFlying());
        assertEquals("SPEED:2147483647t*1", alex.getActivePotionEffects().iterator().next().toString());
        alex.getInventory().setBoots(null);
        server.tick();
        assertFalse(alex.getAllowFlight());
        assertTrue(alex.getActivePotionEffects().isEmpty());

        alex.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE - 20, 1));
        alex.getInventory().setBoots(AEAPI.applyEnchant("wings", 1, new ItemStack(Material.DIAMOND_BOOTS)));
        server.tick();
        assertEquals("SPEED:2147483647t*2", alex.getActivePotionEffects().iterator().next().toString(), "a permanent speed adds up");
        alex.getInventory().setBoots(null);
        server.tick();
        assertEquals("SPEED:2147483647t*1", alex.getActivePotionEffects().iterator().next().toString(), "the other speed stays");
    }

    @Test
    void shatterBreaksTheBlockRightClickedWithTheItem() {
        start();
        server.console("setblock 1 64 1 stone");
        hold(alex, "shatter", Material.DIAMOND_PICKAXE);
        server.console("Alex use 1 64 1");
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(1, 64, 1).getType());
        assertEquals(List.of("STONE"), drops());
    }

    @Test
    void reforgeGivesTheBrokenItemBackOnTheNextTick() {
        start();
        hold(alex, "reforge", Material.DIAMOND_SWORD);
        ItemStack sword = alex.getItemInHand();
        sword.setDurability((short) 1562);
        Bukkit.getPluginManager().callEvent(new PlayerItemBreakEvent(alex, sword));
        alex.setItemInHand(null);
        server.tick();
        assertEquals(Material.DIAMOND_SWORD, alex.getItemInHand().getType());
        assertEquals(1462, alex.getItemInHand().getDurability());
    }

    @Test
    void invincibleRefusesDamageAndCancelUseTheMaterialItNames() {
        start();
        Core.getInstance().getConfig().set("enchantments.lifesteal.levels.1.effects", List.of("INVINCIBLE", "CANCEL_USE:ENDER_PEARL:100 @Victim"));
        hold(alex, "lifesteal", Material.DIAMOND_SWORD);
        server.console("Alex attack Bob");
        server.console("Bob attack Alex");
        assertEquals(20, alex.getHealth());
        ItemStack pearl = new ItemStack(Material.ENDER_PEARL);
        PlayerInteractEvent use = new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR, pearl, null);
        PlayerItemConsumeEvent eat = new PlayerItemConsumeEvent(bob, new ItemStack(Material.APPLE));
        Bukkit.getPluginManager().callEvent(use);
        Bukkit.getPluginManager().callEvent(eat);
        assertTrue(use.isCancelled());
        assertFalse(eat.isCancelled(), "another material is used");

        server.console("Alex attack Bob");
        server.console("Bob attack Alex");
        assertEquals(20 - 1, alex.getHealth(), "the second INVINCIBLE ends it");
    }
}
