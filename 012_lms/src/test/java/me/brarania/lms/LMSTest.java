package me.brarania.lms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.gmail.filoghost.holographicdisplays.placeholder.PlaceholdersRegister;

import me.clip.placeholderapi.PlaceholderAPI;

import net.minelink.ctplus.CombatTagPlus;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LMSTest {
    private static final String PREFIX = "\u00A78[\u00A7cLMS\u00A78] \u00A77";

    @TempDir
    Path folder;
    private CraftServer server;
    private CraftPlayer alex;
    private CraftPlayer bob;

    @BeforeEach
    void start() {
        server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        alex = server.join("Alex");
        bob = server.join("Bob");
        server.console("op Alex");
        server.console("perm Bob lms.command.join");
        server.console("perm Bob lms.command.leave");
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    @Test
    void eachSubCommandNeedsItsPermission() {
        server.console("Bob: /lms");
        assertEquals(List.of(PREFIX + "\u00A7cYou do not have permission to do that.", "/lms help"), lastOf(bob, 2));
        server.console("Bob: /lms start");
        assertEquals("/lms help", last(bob));
        assertNull(state());
        server.console("Alex: /lms help");
        assertEquals("\u00A78\u00A7m------\u00A7r \u00A7cLMS \u00A78\u00A7m------", alex.messages.get(alex.messages.size() - 11));
    }

    @Test
    void anEventGoesFromTheQueueThroughTheCountdownToAWinner() throws Exception {
        server.console("Alex: /lms start");
        assertTrue(last(bob).contains("Alex \u00A7astarted an LMS event!"), "the clickable start message");
        server.console("Bob: /lms join");
        assertEquals(PREFIX + "\u00A7fBob \u00A7ajoined LMS \u00A77(\u00A7f2\u00A77/\u00A7f10\u00A77)", last(bob));
        ticks(29 * 20);
        assertEquals(PREFIX + "\u00A77LMS starts in \u00A7f1 \u00A77seconds.", last(bob));
        ticks(20 + 25);
        assertEquals(LMS.State.IN_ARENA, state());
        assertEquals(0.5, bob.getLocation().getX());
        assertEquals("\u00A7bLMS Helmet", bob.getInventory().getHelmet().getItemMeta().getDisplayName());
        assertEquals(2, bob.getInventory().getItem(0).getEnchantmentLevel(Enchantment.DAMAGE_ALL));
        assertTrue(bob.getPassenger() instanceof ArmorStand, "hidden");
        assertTrue(hit(alex, bob).isCancelled(), "no fighting yet");

        ticks(11 * 20);
        assertEquals(LMS.State.FIGHTING, state());
        assertEquals("action bar: \u00A7c\u00A7lFIGHT!", String.valueOf(last(bob.getHandle().playerConnection.packets)));
        EntityDamageByEntityEvent hit = new EntityDamageByEntityEvent(alex, bob, DamageCause.ENTITY_ATTACK, 5);
        hit.setCancelled(true);
        Bukkit.getPluginManager().callEvent(hit);
        assertFalse(hit.isCancelled(), "fighting is forced");
        CombatTagPlus combatTag = (CombatTagPlus) Bukkit.getPluginManager().getPlugin("CombatTagPlus");
        assertTrue(combatTag.getTagManager().isTagged(bob.getUniqueId()));

        List<ItemStack> drops = new ArrayList<>(List.of(new ItemStack(Material.DIAMOND_SWORD)));
        PlayerDeathEvent death = new PlayerDeathEvent(alex, drops, 0, "Alex was slain by Bob");
        Bukkit.getPluginManager().callEvent(death);
        assertTrue(drops.isEmpty());
        assertNull(death.getDeathMessage());
        assertNull(state());
        assertTrue(bob.messages.contains(PREFIX + "\u00A7fBob \u00A7awon the LMS event! \u00A77Last one out: \u00A7fAlex"));
        assertNull(bob.getPassenger());
        assertNull(bob.getInventory().getHelmet());
        assertEquals("DIAMOND x5", String.valueOf(bob.getInventory().getItem(0)), "the reward; the kit is taken");
        assertFalse(combatTag.getTagManager().isTagged(bob.getUniqueId()));
        assertEquals(3, ((CraftWorld) bob.getWorld()).getEntities().stream()
                .filter(entity -> entity.getClass().getSimpleName().equals("CraftFirework")).count());
        assertTrue(Files.readString(folder.resolve("plugins/LMS/data.yml")).contains(bob.getUniqueId() + ": 1"));

        server.console("Alex: /lms top");
        assertEquals("\u00A7c#1 \u00A7fBob \u00A77- \u00A7f1 wins", last(alex));
        assertEquals("&c#1 &fBob &7- &f1 wins", PlaceholderAPI.setPlaceholders(alex, "%lms_top_1%"));
        assertEquals("N/A", PlaceholderAPI.setPlaceholders(alex, "%lms_top_2%"));
        assertEquals("0", PlaceholdersRegister.replace("{lms_players}"));
    }

    @Test
    void joiningAndLeavingAreRefusedOutsideTheirRules() {
        server.console("Bob: /lms join");
        assertEquals(PREFIX + "\u00A7cNo LMS event is running.", lastOf(bob, 2).get(0));
        server.console("lms start");
        assertTrue(((LMS) Bukkit.getPluginManager().getPlugin("LMS")).getLMSPlayers().isEmpty(), "the console starts only");
        bob.getInventory().addItem(new ItemStack(Material.DIAMOND));
        server.console("Bob: /lms join");
        assertEquals(PREFIX + "\u00A7cEmpty your inventory and take off your armour first.", lastOf(bob, 2).get(0));
        bob.getInventory().clear();
        bob.setGameMode(GameMode.CREATIVE);
        server.console("Bob: /lms join");
        assertEquals(PREFIX + "\u00A7cYou must be in survival mode to join.", lastOf(bob, 2).get(0));
        bob.setGameMode(GameMode.SURVIVAL);
        server.console("Bob: /lms join");
        server.console("Alex: /lms join");
        server.console("Bob: /lms join");
        assertEquals(PREFIX + "\u00A7cYou cannot use that command during LMS.", last(bob), "not a whitelisted command");
        server.console("Bob: /lms leave");
        assertEquals(PREFIX + "\u00A7fBob \u00A7cleft LMS \u00A77(\u00A7f1\u00A77/\u00A7f10\u00A77)", last(bob));
        server.console("Bob: /lms leave");
        assertEquals(PREFIX + "\u00A7cYou are not in the LMS event.", lastOf(bob, 2).get(0));
        server.console("Alex: /lms status");
        assertEquals(List.of("\u00A7cLMS status: \u00A7fIn Queue", "\u00A7cPlayers: \u00A7fAlex"), lastOf(alex, 2));
        server.console("Alex: /lms leave");
        assertEquals(PREFIX + "\u00A7fAlex \u00A7cleft LMS \u00A77(\u00A7f0\u00A77/\u00A7f10\u00A77)", last(alex), "the last one too");
        server.console("lms join");
        assertEquals(PREFIX + "\u00A7cOnly players can do that.", server.getConsoleSender().messages
                .get(server.getConsoleSender().messages.size() - 1));
    }

    @Test
    void queuedPlayersKeepTheRulesAndLeaveWhenHurt() throws Exception {
        server.console("Alex: /lms start");
        server.console("perm Alex lms.whitelistedcommands.bypass false");
        server.console("Alex: /spawn");
        assertEquals(PREFIX + "\u00A7cYou cannot use that command during LMS.", last(alex));
        Block chest = server.getWorld("world").getBlockAt(new Location(server.getWorld("world"), 3, 64, 3));
        chest.setType(Material.CHEST);
        assertTrue(called(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, null, chest)).isCancelled());
        assertTrue(called(new BlockBreakEvent(chest, alex)).isCancelled());
        assertFalse(called(new BlockBreakEvent(chest, bob)).isCancelled(), "not a participant");
        assertTrue(called(new PlayerPickupItemEvent(alex, null, 0)).isCancelled());
        alex.setItemInHand(new ItemStack(Material.POTION, 1, (short) 16421));
        Bukkit.getPluginManager().callEvent(new PlayerItemConsumeEvent(alex, alex.getItemInHand()));
        for (int i = 0; i < 100 && alex.getItemInHand().getType() != Material.AIR; i++) {
            server.tick();
            Thread.sleep(2);
        }
        assertEquals(Material.AIR, alex.getItemInHand().getType(), "the empty bottle is taken");

        server.console("Bob: /lms join");
        Bukkit.getPluginManager().callEvent(new EntityDamageEvent(bob, DamageCause.FALL, 2));
        assertEquals(PREFIX + "\u00A7cYou took damage and left the LMS queue.", last(bob));
        assertEquals(List.of("Alex"), ((LMS) Bukkit.getPluginManager().getPlugin("LMS")).getLMSPlayers());
    }

    @Test
    void aPlayerWhoQuitsTheArenaIsCountedOutAndSentToSpawnOnReturn() {
        CraftPlayer carl = server.join("Carl");
        server.console("perm Carl lms.command.join");
        server.console("Alex: /lms start");
        server.console("Bob: /lms join");
        server.console("Carl: /lms join");
        ticks(31 * 20);
        assertEquals(LMS.State.IN_ARENA, state());
        server.quit("Bob");
        assertTrue(alex.messages.contains(PREFIX + "\u00A7fBob \u00A77is out! \u00A7f2 \u00A77players left."));
        bob.teleport(new Location(bob.getWorld(), 100, 64, 100));
        server.join("Bob");
        assertEquals(0.0, bob.getLocation().getX(), "the teleport-to-spawn command");
        assertNull(bob.getInventory().getHelmet());
        server.quit("Carl");
        assertTrue(alex.messages.contains(PREFIX + "\u00A7fAlex \u00A7awon the LMS event! \u00A77Last one out: \u00A7fCarl"));
        assertNull(state());
    }

    @Test
    void dailyEventsAreScheduledListedAndCountedDown() throws Exception {
        server.console("Alex: /lms next");
        assertEquals(PREFIX + "\u00A7cNo LMS event is scheduled.", lastOf(alex, 2).get(0));
        server.console("Alex: /lms schedule 13:00pm");
        assertEquals(PREFIX + "\u00A7cThe hour must be from 0 to 12.", lastOf(alex, 2).get(0));
        server.console("Alex: /lms schedule 3:75pm");
        assertEquals(PREFIX + "\u00A7cThe minute must be from 0 to 59.", lastOf(alex, 2).get(0));
        server.console("Alex: /lms schedule 330pm");
        assertEquals(PREFIX + "\u00A7cGive the time as h:mmam or h:mmpm, such as 3:30pm.", lastOf(alex, 2).get(0));
        server.console("Alex: /lms schedule 3pm:");
        assertEquals(PREFIX + "\u00A7cGive the time as h:mmam or h:mmpm, such as 3:30pm.", lastOf(alex, 2).get(0));
        server.console("Alex: /lms schedule 3:30pm");
        assertEquals(PREFIX + "\u00A7aAn LMS event will start every day at \u00A7f3:30pm\u00A7a.", last(alex));
        assertTrue(Files.readString(folder.resolve("plugins/LMS/schedule.yml")).contains("3:30pm"));
        LMS lms = (LMS) Bukkit.getPluginManager().getPlugin("LMS");
        assertNotNull(lms.getTimers().get("3:30pm"), "its daily timer");
        server.console("Alex: /lms listschedule");
        assertTrue(last(alex).startsWith("\u00A77- \u00A7f3:30PM \u00A77(in "));
        server.console("Alex: /lms next");
        assertTrue(last(alex).matches(Pattern.quote(PREFIX) + "\u00A77The next LMS event starts in \u00A7f\\d+h \\d+m \\d+s\u00A77\\."));
        assertTrue(PlaceholderAPI.setPlaceholders(alex, "%lms_next_time%").matches("\\d+h \\d+m \\d+s"));
        server.shutdown();
        assertTrue(lms.getTimers().isEmpty(), "the timers stop with the plug-in");
        start();
        assertNotNull(((LMS) Bukkit.getPluginManager().getPlugin("LMS")).getTimers().get("3:30pm"), "loaded again");
    }

    @Test
    void theSpawnIsSetTheEventStoppedAndTheFilesReloaded() throws Exception {
        alex.teleport(new Location(alex.getWorld(), 20.7, 70, -3.2));
        server.console("Alex: /lms setspawn");
        assertEquals(PREFIX + "\u00A7aThe LMS spawn is now at \u00A7fworld, 20, 70, -4\u00A7a.", last(alex));
        assertTrue(Files.readString(folder.resolve("plugins/LMS/config.yml")).contains("x: 20"));
        server.console("Bob: /lms tpspawn");
        assertEquals("/lms help", last(bob), "refused");
        server.console("perm Bob lms.command.tpspawn");
        server.console("Bob: /lms tpspawn");
        assertEquals(20.0, bob.getLocation().getX());
        server.console("Alex: /lms start");
        server.console("Bob: /lms join");
        ticks(31 * 20);
        server.console("Alex: /lms stop");
        assertEquals(PREFIX + "\u00A7fAlex \u00A7cstopped the LMS event.", last(bob));
        assertNull(state());
        assertNull(bob.getInventory().getHelmet());
        assertEquals(0.0, bob.getLocation().getX(), "sent to spawn");
        Path config = folder.resolve("plugins/LMS/config.yml");
        Files.writeString(config, Files.readString(config).replace("No LMS event is running.", "Nothing runs.")
                .replace("give %PLAYER% diamond 5", "give %PLAYER% emerald 1"));
        server.console("Alex: /lms reload");
        assertEquals(PREFIX + "\u00A7aLMS files reloaded.", last(alex));
        server.console("Alex: /lms stop");
        assertEquals(PREFIX + "\u00A7cNothing runs.", last(alex));
        server.console("Alex: /lms start");
        server.console("Bob: /lms join");
        server.console("Alex: /lms stop");
        assertEquals(PREFIX + "\u00A7fAlex \u00A7cstopped the LMS event.", last(bob), "stopped in the queue");
        assertNull(state());
        ticks(20);
        server.console("Alex: /lms start");
        server.console("Bob: /lms join");
        ticks(42 * 20);
        server.quit("Alex");
        assertEquals("EMERALD x1", String.valueOf(bob.getInventory().getItem(0)), "the reward of the reloaded file");
    }

    private <T extends Event> T called(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    private EntityDamageByEntityEvent hit(CraftPlayer damager, CraftPlayer victim) {
        return called(new EntityDamageByEntityEvent(damager, victim, DamageCause.ENTITY_ATTACK, 5));
    }

    private LMS.State state() {
        return ((LMS) Bukkit.getPluginManager().getPlugin("LMS")).getState();
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static String last(CraftPlayer player) {
        return last(player.messages);
    }

    private static List<String> lastOf(CraftPlayer player, int count) {
        return player.messages.subList(player.messages.size() - count, player.messages.size());
    }
}
