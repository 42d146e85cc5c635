package me.PM2.monthlycrate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.PM2.monthlycrate.animations.cosmic.CosmicAnimationHologramRemove;
import me.PM2.monthlycrate.utils.RepeatingTaskHelper;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MonthlyCrateTest {
    @TempDir
    Path folder;

    private CraftServer server;
    private CraftPlayer alex;
    private CraftWorld world;

    /** A server with the plug-in, Alex an operator holding a key of the crate, and the crate's block at 5 64 5. */
    private void open(String crate, String block) {
        server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        world = (CraftWorld) server.getWorlds().get(0);
        alex = server.join("Alex");
        server.console("op Alex");
        server.console("Alex: /monthlycrate Alex " + crate + " 2");
        server.console("setblock 5 64 5 " + block);
        server.console("Alex use 5 64 5");
    }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /** What the action prints. */
    private static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    /** The armour stands in the world (the plug-in's stands and holograms). */
    private List<Entity> stands() {
        return world.getEntities().stream().filter(entity -> entity instanceof ArmorStand).collect(Collectors.toList());
    }

    private List<String> names() {
        return stands().stream().map(Entity::getCustomName).collect(Collectors.toList());
    }

    @Test
    void aKeyOnThePyramidCrateShowsFiveRewardsAndFreesTheCrateAtTheEnd() {
        open("monthly", "chest");
        assertEquals("\u00A7aGave Alex 2 monthly key(s).", alex.messages.get(alex.messages.size() - 1));
        assertEquals(1, alex.getItemInHand().getAmount(), "one key was used");
        Location crate = new Location(world, 5, 64, 5);
        assertTrue(MonthlyCrate.activeLocations.contains(crate));
        tick(3);
        assertEquals(10, stands().size(), "five stands holding items and five name stands");
        assertTrue(names().containsAll(List.of("\u00A7bDiamonds", "\u00A76Gold")));
        server.console("Alex use 5 64 5");
        assertEquals(1, alex.getItemInHand().getAmount(), "a crate being opened takes no key");
        tick(170);
        assertTrue(stands().isEmpty());
        assertFalse(MonthlyCrate.activeLocations.contains(crate));
        assertFalse(MonthlyCrate.openers.contains(alex));
        server.shutdown();
    }

    @Test
    void theSpinningCrateGivesWayToASpinningRingAndComesBack() {
        open("weekly", "ender_chest");
        tick(2);
        assertEquals(Material.AIR, world.getType(5, 64, 5));
        assertEquals(19, stands().size(), "8 stands, 8 prizes, the crate's name, prize and its stand");
        Entity stand = stands().get(3);
        Location before = stand.getLocation();
        tick(1);
        assertNotEquals(before, stand.getLocation(), "the ring turns");
        tick(105);
        assertEquals(Material.ENDER_CHEST, world.getType(5, 64, 5));
        assertFalse(MonthlyCrate.activeLocations.contains(new Location(world, 5, 64, 5)));
        assertFalse(MonthlyCrate.openers.contains(alex));
        assertEquals(5, stands().size(), "what was not won went; the prizes stay, as SpinningEnd cannot load");
        server.shutdown();
    }

    @Test
    void theDisplayCrateShowsThreeRewardsRoundItsStandWithFlamesAndFreesTheCrateAtTheEnd() {
        open("daily", "chest");
        tick(2);
        assertEquals(4, stands().size());
        assertEquals(3, stands().stream().filter(entity -> ((ArmorStand) entity).getItemInHand().getType()
                != Material.AIR).count());
        assertTrue(printed(() -> tick(20)).contains("[world] MOBSPAWNER_FLAMES at "));
        tick(80);
        assertFalse(MonthlyCrate.activeLocations.contains(new Location(world, 5, 64, 5)), "the crate is free again");
        assertFalse(MonthlyCrate.openers.contains(alex));
        server.shutdown();
    }

    @Test
    void theCosmicHologramsTaskEndsOnceItsStandsAreGone() {
        open("cosmic", "ender_chest");
        // the cosmic crate stops at its emptied strings, so its hologram lines are handed on here as it does
        MonthlyCrate.getInstance().getConfig().set("crates.cosmic.hologram", List.of(""));
        List<ArmorStand> holograms = new ArrayList<>(Arrays.asList(MonthlyCrate.spawnArmorStands(new Location(world, 5, 68,
                5), alex, "cosmic")));
        RepeatingTaskHelper helper = new RepeatingTaskHelper();
        helper.setTaskId(server.getScheduler().scheduleSyncRepeatingTask(MonthlyCrate.getInstance(),
                new CosmicAnimationHologramRemove(helper, holograms), 0, 1));
        tick(1);
        assertTrue(stands().isEmpty());
        tick(5);
        assertEquals(1, helper.getTicks(), "the task ended with its last stand");
        server.shutdown();
    }

    @Test
    void aKeyOnAnotherCratesBlockOrAnotherItemOpensNothing() {
        open("daily", "ender_chest");
        assertEquals(2, alex.getItemInHand().getAmount());
        server.console("setblock 5 64 5 chest");
        alex.getInventory().setItemInHand(new org.bukkit.inventory.ItemStack(Material.DIAMOND));
        server.console("Alex use 5 64 5");
        tick(2);
        assertTrue(stands().isEmpty());
        server.shutdown();
    }

    @Test
    void theCommandRefusesUnknownPlayersAndCratesAndNonOperators() {
        open("monthly", "chest");
        server.console("Alex: /monthlycrate Bob monthly");
        assertEquals("\u00A7cBob is not online.", alex.messages.get(alex.messages.size() - 1));
        server.console("Alex: /monthlycrate Alex yearly");
        assertEquals("\u00A7cNo crate yearly.", alex.messages.get(alex.messages.size() - 1));
        server.console("Alex: /monthlycrate Alex");
        assertEquals("/monthlycrate <player> <crate> [amount]", alex.messages.get(alex.messages.size() - 1));
        CraftPlayer bob = server.join("Bob");
        server.console("Bob: /monthlycrate Bob monthly");
        assertNull(bob.getInventory().getItem(0));
        server.shutdown();
    }

    @Test
    void cratesAndPouchesAreFoundIgnoringCaseAndPouchesPlayTheirSoundsAndEffects() {
        open("monthly", "chest");
        MonthlyCrate plugin = MonthlyCrate.getInstance();
        assertEquals("weekly", plugin.getCrateHandler().getCrateByName("WEEKLY").getName());
        assertNull(plugin.getCrateHandler().getCrateByName("yearly"));
        assertEquals(List.of("weekly", "monthly", "daily", "cosmic").stream().sorted().collect(Collectors.toList()),
                MonthlyCrate.getCrateNames().stream().sorted().collect(Collectors.toList()));
        Location at = new Location(world, 1, 64, 1);
        plugin.getPouchHandler().getPouchByName("Coins").open(at);
        assertEquals("[world] sound CLICK at 1.0 64.0 1.0", printed(() -> tick(1)).trim());
        plugin.getPouchHandler().getPouchByName("coins").reward(at);
        assertEquals("[world] MOBSPAWNER_FLAMES at 1.0 64.0 1.0", printed(() -> tick(1)).trim());
        server.shutdown();
    }
}
