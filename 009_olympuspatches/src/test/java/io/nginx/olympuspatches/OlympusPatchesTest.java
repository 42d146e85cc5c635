package io.nginx.olympuspatches;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.nginx.olympuspatches.main.Core;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCrafting;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OlympusPatchesTest {
    @TempDir
    Path folder;
    private CraftServer server;
    private Core core;
    private CraftPlayer alex;
    private World world;

    @BeforeEach
    void start() {
        server = CraftServer.start(folder.toFile());
        core = (Core) server.loadPlugin(new File("target/classes"));
        alex = server.join("Alex");
        world = alex.getWorld();
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    private <T extends Event> T call(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    private BlockPlaceEvent place(Block block, ItemStack item) {
        return new BlockPlaceEvent(block, null, null, item, alex, true);
    }

    private static boolean cancelled(Event event) {
        return ((Cancellable) event).isCancelled();
    }

    private void set(String path, Object value) {
        core.config.getConfig().set(path, value);
    }

    private LivingEntity spawned(EntityType type) {
        LivingEntity mob = (LivingEntity) world.spawnEntity(new Location(world, 0, 4, 0), type);
        call(new CreatureSpawnEvent(mob, CreatureSpawnEvent.SpawnReason.CUSTOM));
        return mob;
    }

    private static String last(CraftPlayer player) {
        return player.messages.get(player.messages.size() - 1);
    }

    @Test
    void listCountsStaffAndListhideTogglesWhoIsHidden() {
        CraftPlayer bob = server.join("Bob");
        server.console("perm Alex customlist.staff");
        server.console("Bob: /list");
        assertEquals(List.of("\u00A77There are \u00A7a2\u00A77/\u00A7a20 \u00A77players online.",
                "\u00A77Staff (\u00A7a1\u00A77): \u00A7fAlex", "\u00A77Donors (\u00A7a0\u00A77): \u00A7f\u00A77None"),
                bob.messages.subList(bob.messages.size() - 3, bob.messages.size()));

        server.console("Bob: /listhide Alex");
        assertEquals("\u00A7cNo permissions.", last(bob));
        server.console("perm Bob olympuslist.admin");
        server.console("Bob: /listhide Alex");
        assertEquals("\u00A7aAlex is now hidden from the list.", last(bob));
        assertEquals("\u00A7aYou are now hidden from the list.", last(alex));
        server.console("Bob: /list");
        assertEquals("\u00A77Staff (\u00A7a0\u00A77): \u00A7f\u00A77None", bob.messages.get(bob.messages.size() - 2));
        assertEquals("\u00A77There are \u00A7a1\u00A77/\u00A7a20 \u00A77players online.",
                bob.messages.get(bob.messages.size() - 3));

        server.console("Bob: /listhide Alex");
        assertEquals("\u00A7aAlex is now shown on the list.", last(bob));
        server.console("Bob: /listhide Nobody");
        assertEquals("\u00A7cThat player is not online.", last(bob));
        server.console("Bob: /listhide");
        assertEquals("\u00A7aYou are now shown on the list.", last(bob), "no donor, staff or youtuber: shown");
        server.console("perm Bob olympuslist.admin false");
        server.console("Bob: /listhide Alex");
        assertEquals("\u00A7cNo permissions.", last(bob), "a node set to false is no grant");
    }

    @Test
    void chatFilterCancelsListedMessagesUnlessBypassed() {
        CraftPlayer bob = server.join("Bob");
        server.console("Alex: ez");
        assertEquals("\u00A7cThat message is not allowed.", last(alex));
        assertFalse(bob.messages.contains("<Alex> ez"));
        server.console("Alex: ez game");
        assertTrue(bob.messages.contains("<Alex> ez game"), "only exact matches are filtered");
        server.console("perm Alex olympuspatches.chat.bypass");
        server.console("Alex: ez");
        assertTrue(bob.messages.contains("<Alex> ez"));
    }

    @Test
    void commandBlockerStopsOpCommandsForPlayersAndBlockedOnesForAll() {
        server.console("Alex: /plugins");
        assertEquals("\u00A7cYou cannot use /plugins.", last(alex));
        server.console("Alex: /PL");
        assertEquals("\u00A7cYou cannot use /PL.", last(alex));
        server.console("op Alex");
        server.console("Alex: /plugins");
        assertEquals("Unknown command. Type \"/help\" for help.", last(alex));
        server.console("Alex: /minecraft:op Alex");
        assertEquals("\u00A7cYou cannot use /minecraft:op Alex.", last(alex));
        set("command-blocker.enabled", false);
        server.console("Alex: /minecraft:say hi");
        assertEquals("[Alex] hi", last(alex));
    }

    @Test
    void tabCompletionIsBlockedForSlashNamespacesAndBlockedCommands() {
        assertEquals(List.of("/list", "/listhide"), server.tabComplete(alex, "/li"));
        assertEquals(List.of(), server.tabComplete(alex, "/"));
        assertEquals(List.of(), server.tabComplete(alex, "/minecraft:"));
        assertEquals(List.of(), server.tabComplete(alex, "/pl"));
        core.extras.getConfig().set("disable-tab-completions", true);
        assertEquals(List.of(), server.tabComplete(alex, "/li"));
    }

    @Test
    void joiningPlayersGetTheTitle() {
        assertEquals("[title: \u00A7bWelcome, subtitle: \u00A77to the server]",
                alex.getHandle().playerConnection.packets.toString());
    }

    @Test
    void worldBorderStopsPlacingAndPearlsOutside() {
        world.getWorldBorder().setSize(20);
        BlockPlaceEvent outside = call(place(world.getBlockAt(10, 4, 0), null));
        assertTrue(cancelled(outside));
        assertFalse(cancelled(call(place(world.getBlockAt(9, 4, 0), null))));
        assertTrue(cancelled(call(new PlayerTeleportEvent(alex, alex.getLocation(), new Location(world, 30, 4, 0),
                PlayerTeleportEvent.TeleportCause.ENDER_PEARL))));
        assertTrue(alex.teleport(new Location(world, 30, 4, 0)), "other teleports pass");
        assertEquals(30, alex.getLocation().getX());
        set("world-border.placement", false);
        assertFalse(cancelled(call(place(world.getBlockAt(10, 4, 0), null))));
    }

    @Test
    void autoBurnSetsSwitchedOnMobsAlight() {
        set("auto-burn.zombie", true);
        assertEquals(10000, spawned(EntityType.ZOMBIE).getFireTicks());
        assertEquals(10000, spawned(EntityType.PIG_ZOMBIE).getFireTicks(), "pigmen are zombies");
        assertEquals(0, spawned(EntityType.SKELETON).getFireTicks());
    }

    @Test
    void spawningRulesForNaturalSpawnsSpawnersWithersAndTargets() {
        LivingEntity zombie = (LivingEntity) world.spawnEntity(new Location(world, 0, 4, 0), EntityType.ZOMBIE);
        set("general.natural-mob-spawning", true);
        assertTrue(cancelled(call(new CreatureSpawnEvent(zombie, CreatureSpawnEvent.SpawnReason.NATURAL))));
        call(new CreatureSpawnEvent(zombie, CreatureSpawnEvent.SpawnReason.SPAWNER));
        assertEquals(40, zombie.getHealth());
        assertEquals(40, zombie.getMaxHealth());
        assertTrue(cancelled(call(new EntityTargetEvent(zombie, alex, EntityTargetEvent.TargetReason.CLOSEST_PLAYER))));
    }

    @Test
    void placedBedrockIsTakenAndReportedUnlessAnOpBypasses() {
        CraftPlayer bob = server.join("Bob");
        server.console("perm Bob olympuspatches.alerts");
        alex.getInventory().setItem(3, new ItemStack(Material.BEDROCK, 5));
        alex.getInventory().setItem(4, new ItemStack(Material.DIRT, 5));
        world.getBlockAt(2, 4, 2).setType(Material.BEDROCK);
        assertTrue(cancelled(call(place(world.getBlockAt(2, 4, 2), new ItemStack(Material.BEDROCK)))));
        assertNull(alex.getInventory().getItem(3));
        assertEquals(Material.DIRT, alex.getInventory().getItem(4).getType());
        assertEquals("\u00A7cA player placed bedrock.", last(bob));

        server.console("op Alex");
        alex.getInventory().setItem(3, new ItemStack(Material.BEDROCK, 5));
        call(place(world.getBlockAt(2, 4, 2), new ItemStack(Material.BEDROCK)));
        assertEquals(5, alex.getInventory().getItem(3).getAmount());
    }

    @Test
    void fluidsNearSpawnersOrRedstoneAndSandInAChestAreStoppedAsTheyHappen() {
        world.getBlockAt(20, 4, 0).setType(Material.REDSTONE_WIRE);
        assertTrue(cancelled(call(new BlockFromToEvent(world.getBlockAt(21, 4, 0), world.getBlockAt(20, 4, 0)))));
        world.getBlockAt(0, 4, 0).setType(Material.MOB_SPAWNER);
        alex.setItemInHand(new ItemStack(Material.WATER_BUCKET));
        assertTrue(cancelled(call(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, alex.getItemInHand(),
                world.getBlockAt(2, 4, 0)))));
        assertTrue(cancelled(call(new BlockFromToEvent(world.getBlockAt(3, 4, 0), world.getBlockAt(4, 4, 0)))));

        world.getBlockAt(0, 10, 0).setType(Material.CHEST);
        Entity sand = world.dropItem(new Location(world, 0.5, 10.5, 0.5), new ItemStack(Material.SAND));
        assertFalse(world.getEntities().contains(sand));
        server.tick();
        assertEquals(Material.SAND, world.getBlockAt(0, 11, 0).getType());
    }

    @Test
    void playerPatchesCraftVoidAndBowBoosting() {
        CraftInventoryCrafting grid = new CraftInventoryCrafting(new ShapedRecipe(new ItemStack(Material.TNT)));
        call(new PrepareItemCraftEvent(grid, new InventoryView(alex, grid)));
        assertEquals(Material.AIR, grid.getResult().getType());
        assertEquals("\u00A7cCrafting TNT is disabled.", last(alex));

        alex.setFallDistance(30);
        assertTrue(cancelled(call(new EntityDamageEvent(alex, DamageCause.VOID, 4))));
        assertEquals(0, alex.getFallDistance());

        Arrow arrow = (Arrow) world.spawnEntity(alex.getLocation(), EntityType.ARROW);
        arrow.setShooter(alex);
        assertTrue(cancelled(call(new EntityDamageByEntityEvent(arrow, alex, DamageCause.PROJECTILE, 2))));
        assertEquals("\u00A7cYou cannot boost yourself with your own arrows.", last(alex));
        assertFalse(cancelled(call(new EntityDamageByEntityEvent(arrow, server.join("Bob"), DamageCause.PROJECTILE,
                2))));
    }

    @Test
    void deathDropsEntityAndWeatherPatches() {
        Location here = new Location(world, 0, 4, 0);
        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Material.DIRT)));
        call(new EntityDeathEvent((LivingEntity) world.spawnEntity(here, EntityType.CREEPER), drops, 0));
        assertEquals(Material.TNT, drops.get(0).getType());
        Entity blaze = world.spawnEntity(here, EntityType.BLAZE);
        assertTrue(cancelled(call(new EntityDamageEvent(blaze, DamageCause.DROWNING, 1))));
        assertFalse(cancelled(call(new EntityDamageEvent(blaze, DamageCause.FALL, 1))));
        assertTrue(cancelled(call(new WeatherChangeEvent(world, true))));
        assertFalse(cancelled(call(new WeatherChangeEvent(world, false))));
    }

    @Test
    void stackedToolsClickedAreReportedToAlertHolders() throws InterruptedException {
        CraftPlayer bob = server.join("Bob");
        server.console("perm Bob olympuspatches.alerts");
        CraftInventory chest = new CraftInventory(null, 9, "Chest");
        chest.setItem(0, new ItemStack(Material.FISHING_ROD, 2));
        alex.openInventory(chest);
        call(new InventoryClickEvent(alex.getOpenInventory(), 0));
        server.tick();
        for (int i = 0; i < 100 && !last(bob).contains("fishing rods"); i++) {
            Thread.sleep(20);
        }
        assertEquals("\u00A7cAlex has 2 fishing rods.", last(bob));
    }

    @Test
    void anOutdatedConfigIsKeptAsOldConfigAndReplaced() throws Exception {
        server.shutdown();
        File data = new File(folder.toFile(), "plugins/OlympusPatches");
        Files.writeString(new File(data, "config.yml").toPath(), "config-version: 0\n");
        start();
        assertEquals("config-version: 0\n", Files.readString(new File(data, "old-config.yml").toPath()));
        assertEquals(1, core.config.getConfig().getInt("config-version"));
    }
}
