package me.NordaNex.ModeratorPlus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModeratorPlusTest {
    @TempDir
    Path folder;
    private CraftServer server;
    private ModeratorPlus plugin;
    private CraftPlayer alex;
    private CraftPlayer bob;

    @BeforeEach
    void start() {
        server = CraftServer.start(folder.toFile());
        plugin = (ModeratorPlus) server.loadPlugin(new File("target/classes"));
        alex = server.join("Alex");
        server.console("op Alex");
        bob = server.join("Bob");
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    private static String msg(String text) {
        return ChatColor.translateAlternateColorCodes('&', "&8[&bModeratorPlus&8] &7" + text);
    }

    private static String last(CraftPlayer player) {
        return player.messages.get(player.messages.size() - 1);
    }

    private static boolean cancelled(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return ((Cancellable) event).isCancelled();
    }

    private YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), name));
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    @Test
    void modModeGivesToolsAndVanishThenRestoresThePlayer() {
        server.console("Bob: /mod");
        assertEquals(msg("&cYou do not have permission to do that."), last(bob));
        alex.getInventory().setItem(0, new ItemStack(Material.DIRT, 3));
        server.console("Alex: /mod");
        assertEquals(msg("&aAlex enabled mod mode."), last(alex));
        assertEquals(GameMode.CREATIVE, alex.getGameMode());
        assertEquals(plugin.getVanishOn(), alex.getInventory().getItem(0));
        assertEquals(plugin.getFreeze(), alex.getInventory().getItem(1));
        assertEquals("Alex", ((org.bukkit.inventory.meta.SkullMeta) alex.getInventory().getItem(3).getItemMeta())
                .getOwner());
        assertFalse(bob.canSee(alex));
        assertTrue(alex.isFlying());
        assertEquals(1, alex.getActivePotionEffects().size());
        assertTrue(cancelled(new EntityDamageEvent(alex, EntityDamageEvent.DamageCause.FALL, 3)));
        assertTrue(cancelled(new FoodLevelChangeEvent(alex, 15)));
        assertTrue(cancelled(new BlockBreakEvent(alex.getWorld().getBlockAt(0, 63, 0), alex)));

        server.console("Alex: /mod");
        assertEquals(GameMode.SURVIVAL, alex.getGameMode());
        assertEquals(new ItemStack(Material.DIRT, 3), alex.getInventory().getItem(0));
        assertTrue(bob.canSee(alex));
        assertTrue(alex.getActivePotionEffects().isEmpty());
        assertFalse(cancelled(new EntityDamageEvent(alex, EntityDamageEvent.DamageCause.FALL, 3)));
    }

    @Test
    void gameModeStaysLockedInModModeWithoutThePermission() {
        CraftPlayer carl = server.join("Carl");
        server.console("perm Carl moderatorplus.use");
        server.console("Carl: /mod");
        assertEquals(GameMode.CREATIVE, carl.getGameMode());
        server.console("gamemode survival Carl");
        assertEquals(GameMode.CREATIVE, carl.getGameMode());
        assertEquals(msg("&cYou cannot change your game mode in mod mode."), last(carl));
        server.console("Carl: /mod");
        assertEquals(GameMode.SURVIVAL, carl.getGameMode());
        server.console("Carl: /mod");
        server.console("perm Carl moderatorplus.gamemode.modify");
        server.console("gamemode survival Carl");
        assertEquals(GameMode.SURVIVAL, carl.getGameMode());
    }

    @Test
    void modToolsRunTheirCommands() {
        server.console("Alex: /mod");
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR,
                alex.getItemInHand(), null));
        assertEquals(plugin.getVanishOff(), alex.getInventory().getItem(0));
        assertTrue(bob.canSee(alex));
        alex.getInventory().setItem(0, plugin.getFreeze());
        Bukkit.getPluginManager().callEvent(new PlayerInteractEntityEvent(alex, bob));
        assertTrue(plugin.isFrozen(bob));
    }

    @Test
    void frozenPlayersAreGroundedHeldMutedAndLogged() {
        bob.getWorld().getBlockAt(5, 3, 5).setType(Material.DIRT);
        bob.teleport(new Location(bob.getWorld(), 5.5, 20, 5.5));
        server.console("Bob: /freeze Alex");
        assertEquals(msg("&cYou do not have permission to do that."), last(bob));
        server.console("Alex: /freeze Alex");
        assertEquals(msg("&cYou cannot freeze yourself."), last(alex));
        server.console("Alex: /freeze Bob");
        assertEquals(msg("&cYou have been frozen by Alex."), last(bob));
        assertEquals(List.of(bob.getUniqueId().toString()), file("data.yml").getStringList("frozen-players"));
        assertEquals(4, bob.getLocation().getY(), "dropped to the ground");
        assertEquals("\u00A7cYou are frozen", bob.getOpenInventory().getTitle());

        server.console("Bob move 9 4 9");
        assertEquals(5.5, bob.getLocation().getX());
        server.console("Bob: /spawn");
        assertEquals(msg("&cYou cannot use /spawn while frozen."), last(bob));
        server.console("Bob: /msg Alex hi");
        assertEquals("Unknown command. Type \"/help\" for help.", last(bob), "whitelisted");
        assertTrue(cancelled(new EntityDamageEvent(bob, EntityDamageEvent.DamageCause.FALL, 3)));
        assertTrue(cancelled(new FoodLevelChangeEvent(bob, 15)));
        assertTrue(cancelled(new BlockBreakEvent(bob.getWorld().getBlockAt(5, 3, 5), bob)));
        bob.closeInventory();
        ticks(5);
        assertEquals("\u00A7cYou are frozen", bob.getOpenInventory().getTitle(), "the menu comes back");

        server.console("Alex: /freezelist");
        assertEquals(msg("&bFrozen players: &7Bob"), last(alex));
        server.console("Alex: /freezelogs");
        assertTrue(last(alex).startsWith("Alex froze Bob on "));
        server.console("Alex: /freeze Bob");
        assertEquals(msg("&aYou have been unfrozen by Alex."), last(bob));
        server.console("Bob move 9 4 9");
        assertEquals(9, bob.getLocation().getX());

        server.console("perm Bob moderatorplus.freeze.bypass");
        server.console("Alex: /freeze Bob");
        assertEquals(msg("&cBob cannot be frozen."), last(alex));
    }

    @Test
    void freezeMenuButtonsUseTheirOwnDataAndTellTheStaff() {
        plugin.getConfig().set("freeze-gui.admit.data", 5);
        server.console("Alex: /freeze Bob");
        assertEquals(5, bob.getOpenInventory().getTopInventory().getItem(4).getDurability());
        assertEquals(0, bob.getOpenInventory().getTopInventory().getItem(2).getDurability());
        server.console("Bob click 4");
        assertEquals(msg("&eBob admitted to cheating."), last(alex));
        assertNull(bob.getOpenInventory().getTopInventory().getItem(4));
    }

    @Test
    void reportsAndRequestsAreStoredShownAndRemoved() {
        CraftPlayer carl = server.join("Carl");
        server.console("Carl: /report Bob hacks");
        assertEquals(msg("&cYou do not have permission to do that."), carl.messages.get(carl.messages.size() - 2));
        server.console("perm Bob moderatorplus.report");
        server.console("Bob: /report Carl flying fast");
        assertEquals(msg("&aYou reported Carl."), last(bob));
        assertEquals(msg("&c[Report] Bob reported Carl: flying fast"), last(alex));
        server.console("Bob: /report Carl again");
        assertTrue(bob.messages.get(bob.messages.size() - 2).startsWith(msg("&cYou can report again in ")));
        assertEquals("Carl", file("reports.yml").getString("reports.0.reported"));

        server.console("Alex: /reports");
        assertEquals("PAPER x1 \u00A7cCarl", alex.getOpenInventory().getTopInventory().getItem(0).toString());
        server.console("Alex click 0");
        assertEquals("Unknown command. Type \"/help\" for help.", last(alex), "/tpo Carl belongs to another plug-in");
        server.console("Alex: /reports");
        server.console("Alex click 0 right");
        assertEquals("removed", file("reports.yml").getString("reports.0.status"));

        server.console("perm Carl moderatorplus.request");
        server.console("Carl: /request help me");
        assertEquals(msg("&e[Request] Carl: help me"), last(alex));
        server.console("Alex: /support");
        server.console("Alex click 11");
        assertEquals("BOOK x1 \u00A7eCarl", alex.getOpenInventory().getTopInventory().getItem(0).toString());
        server.console("Alex click 0 right");
        assertEquals(msg("&aThe request was removed."), last(alex));
        assertEquals("removed", file("requests.yml").getString("requests.0.status"));
        server.console("Alex: /requests");
        assertNull(alex.getOpenInventory().getTopInventory().getItem(0));
    }

    @Test
    void reportsMenuOpensWithMoreReportsThanSlots() {
        plugin.getConfig().set("report.cooldown", 0);
        plugin.getConfig().set("reports-gui.size", 9);
        for (int i = 0; i < 10; i++) {
            server.console("Alex: /report Bob spam " + i);
            ticks(20);
        }
        server.console("Alex: /reports");
        assertEquals("PAPER x1 \u00A7cBob", alex.getOpenInventory().getTopInventory().getItem(8).toString());
    }

    @Test
    void staffAndAdminChatReachOnlyTheirMembersAndToggleApart() {
        CraftPlayer dan = server.join("Dan");
        server.console("perm Dan moderatorplus.adminchat");
        server.console("Alex: /staffchat");
        server.console("Alex: secret plans");
        assertEquals("\u00A7b[Staff] Alex: \u00A7fsecret plans", last(alex));
        assertFalse(bob.messages.stream().anyMatch(text -> text.contains("secret")));
        server.console("Alex: /staffchat");
        server.console("Alex: /staffchat toggle");
        server.console("Dan: /adminchat hi admins");
        assertEquals("\u00A7c[Admin] Dan: \u00A7fhi admins ", last(alex), "staff chat toggled off, admin chat on");
        server.console("Dan: /adminchat toggle");
        server.console("Alex: /adminchat again");
        assertEquals("\u00A7c[Admin] Alex: \u00A7fagain ", last(alex));
        assertEquals(msg("&cYou no longer see admin chat."), last(dan));
        server.console("Bob: /adminchat hi");
        assertEquals(msg("&cYou do not have permission to do that."), last(bob));
    }

    @Test
    void chatCanBeMutedSlowedAndCleared() {
        server.console("Bob: /chat mute");
        assertEquals(msg("&cYou do not have permission to do that."), last(bob));
        server.console("Alex: /chat mute");
        server.console("Bob: hello");
        assertEquals(msg("&cThe chat is muted."), last(bob));
        server.console("Alex: still here");
        assertEquals("<Alex> still here", last(bob));
        server.console("Alex: /chat mute");

        server.console("Alex: /chat slow fast");
        assertEquals(msg("&cThat is not a valid number of seconds."), alex.messages.get(alex.messages.size() - 2));
        assertFalse(plugin.isChatSlowed());
        server.console("Alex: /chat slow 5");
        assertEquals(5, file("config.yml").getInt("slow-chat.cooldown"));
        server.console("Bob: one");
        server.console("Bob: two");
        assertEquals(msg("&cYou can talk again in 4s."), last(bob));

        server.console("Alex: /chat clear");
        assertEquals(msg("&aThe chat was cleared by Alex."), last(bob));
        assertEquals(Collections.nCopies(100, ""), bob.messages.subList(bob.messages.size() - 101,
                bob.messages.size() - 1));
        assertFalse(alex.messages.contains(""), "staff keep their chat");
    }

    @Test
    void capsAreLoweredAndCursesBlocked() {
        server.console("Bob: HELLO EVERYONE");
        assertEquals("<Bob> hello everyone", last(alex));
        assertEquals(msg("&cPlease do not use so many capitals."), bob.messages.get(bob.messages.size() - 2));
        server.console("Bob: you badword");
        assertEquals(msg("&cYou may not say badword."), last(bob));
        assertEquals(msg("&cBob tried to say badword."), last(alex));
        server.console("Bob: /anticurse add frog");
        assertTrue(bob.messages.contains(msg("&cYou do not have permission to do that.")));
        server.console("Alex: /anticurse add Frog");
        server.console("Bob: a frog");
        assertEquals(msg("&cYou may not say frog."), last(bob));
        server.console("Alex: /anticurse add FROG");
        assertEquals(List.of("badword", "frog"), file("config.yml").getStringList("anti-curse.blacklisted-words"));
        server.console("Alex: /anticurse remove Frog");
        assertEquals(List.of("badword"), file("config.yml").getStringList("anti-curse.blacklisted-words"));
    }

    @Test
    void cpsTestCountsTheTargetsClicks() {
        server.console("Alex: /cps Bob");
        for (int i = 0; i < 10; i++) {
            Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(bob, Action.LEFT_CLICK_AIR, null, null));
        }
        ticks(100);
        assertEquals(msg("&aBob clicked 2.0 times a second."), last(alex));
    }

    @Test
    void examineXrayStaffListPingAndRandomTeleport() {
        bob.getInventory().setItem(0, new ItemStack(Material.DIRT, 7));
        server.console("Alex: /examine Bob");
        ItemStack head = alex.getOpenInventory().getTopInventory().getItem(0);
        assertEquals(List.of("\u00A77The examined player"), head.getItemMeta().getLore());
        assertEquals("\u00A7cHealth: 20.0", alex.getOpenInventory().getTopInventory().getItem(1).getItemMeta()
                .getDisplayName());
        assertEquals(new ItemStack(Material.DIRT, 7), alex.getOpenInventory().getTopInventory().getItem(9));

        bob.teleport(new Location(bob.getWorld(), 30, 10, 30));
        server.console("Alex: /xray");
        assertEquals("\u00A7bBob", alex.getOpenInventory().getTopInventory().getItem(10).getItemMeta().getDisplayName());
        server.console("Alex click 10");
        assertEquals(30, alex.getLocation().getX());
        server.console("Alex: /stafflist");
        assertEquals(List.of("\u00A77Mod mode: &cDisabled", "\u00A77Vanished: &cDisabled"),
                alex.getOpenInventory().getTopInventory().getItem(10).getItemMeta().getLore());
        server.console("Bob: /xray");
        assertEquals(msg("&cYou do not have permission to do that."), last(bob));

        server.console("Alex: /ping");
        assertEquals(msg("&7Your ping is &a0ms"), last(alex));
        alex.teleport(new Location(alex.getWorld(), 0, 4, 0));
        server.console("Alex: /randomteleport");
        assertEquals(msg("&aYou were teleported to Bob."), last(alex));
        assertEquals(30, alex.getLocation().getX());
    }

    @Test
    void vanishHidesFromPlayersButNotStaff() {
        CraftPlayer carl = server.join("Carl");
        server.console("perm Carl moderatorplus.staff");
        server.console("Alex: /vanish");
        assertFalse(bob.canSee(alex));
        assertTrue(carl.canSee(alex));
        server.console("Bob: /vanish");
        assertTrue(bob.messages.contains(msg("&cYou do not have permission to do that.")));
        server.quit("Bob");
        bob = server.join("Bob");
        assertFalse(bob.canSee(alex), "hidden again after a rejoin");
        server.console("Alex: /vanish");
        assertTrue(bob.canSee(alex));
    }

    @Test
    void placeholdersTellModesAndTheStaffHearJoinsAndFrozenQuits() {
        server.console("Alex: /adminchat");
        assertEquals("&cDisabled &aEnabled &cDisabled", PlaceholderAPI.setPlaceholders(alex,
                "%moderatorplus_staff_chat% %moderatorplus_admin_chat% %moderatorplus_vanish%"));
        assertEquals("2", PlaceholderAPI.setPlaceholders(alex, "%moderatorplus_online_exclude_vanish%"));

        server.console("Alex: /freeze Bob");
        server.quit("Bob");
        assertTrue(last(alex).endsWith(msg("&cBob left while frozen. Click to ban.")), "a clickable message");
        server.join("Bob");
        assertEquals(msg("&cBob joined while frozen."), last(alex));
        server.join("Carl");
        server.console("perm Carl moderatorplus.staff");
        server.quit("Carl");
        assertEquals(msg("&bCarl left the server."), last(alex));
    }

    @Test
    void diamondsFoundAreAnnounced() {
        for (int y = 60; y < 63; y++) {
            alex.getWorld().getBlockAt(1, y, 1).setType(Material.DIAMOND_ORE);
        }
        server.console("Alex: /freeze Bob");
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(alex.getWorld().getBlockAt(1, 60, 1), bob));
        assertEquals(msg("&bAlex froze Bob."), last(alex), "a cancelled break is not announced");
        server.console("Alex: /freeze Bob");
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(alex.getWorld().getBlockAt(1, 60, 1), bob));
        assertEquals(msg("&bBob &7found &b3 &7diamonds."), last(alex));
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(alex.getWorld().getBlockAt(1, 61, 1), bob));
        assertEquals(msg("&bBob &7found &b3 &7diamonds."), last(alex), "a vein is announced once");
    }
}
