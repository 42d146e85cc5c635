package me.dalvelin.cloudcrates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

import me.clip.placeholderapi.PlaceholderAPI;
import me.dalvelin.cloudcrates.api.CloudCratesAPI;
import me.dalvelin.cloudcrates.api.events.CrateStartEvent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CloudCratesTest {
    @TempDir
    Path folder;
    private CraftServer server;
    private Plugin plugin;
    private CraftPlayer alex;

    @BeforeEach
    void start() {
        server = CraftServer.start(folder.toFile());
        plugin = server.loadPlugin(new File("target/classes"));
        alex = server.join("Alex");
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    @Test
    void keysAreGivenShownAndKeptOverARestart() throws Exception {
        server.console("crates give Alex vote 3");
        assertTrue(alex.messages.contains("\u00A73\u00A7l[!] \u00A7bYou received \u00A7f3 Vote \u00A7bkey(s)."));
        assertEquals("\u00A73\u00A7l[!] \u00A7bGave \u00A7f3 Vote \u00A7bkey(s) to \u00A7fAlex\u00A7b.", lastConsole());
        server.console("crates info Alex");
        assertTrue(server.getConsoleSender().messages.contains(" \u00A73\u00A7l* \u00A7bVote \u00A773"));
        server.console("crates giveall Rare 2");
        assertEquals(2, CloudCratesAPI.getInstance().getPlayersCrates(alex, "Rare"));
        server.console("crates give Nobody Vote 1");
        assertEquals("\u00A74\u00A7l[!] \u00A7cThat player is not online.", lastConsole());
        server.console("crates give Alex Gold 1");
        assertEquals("\u00A74\u00A7l[!] \u00A7cThere is no such crate.", lastConsole());
        server.console("crates give Alex Vote many");
        assertEquals("\u00A74\u00A7l[!] \u00A7cGive the amount as a whole number.", lastConsole());
        server.shutdown();

        assertTrue(Files.readString(folder.resolve("plugins/CloudCrates/data.yml")).contains("Amount: 3"));
        start();
        assertEquals(3, CloudCratesAPI.getInstance().getPlayersCrates(alex, "Vote"));
    }

    @Test
    void aKeyOpensACrateThatSpinsAndPays() {
        server.console("crates give Alex Vote 1");
        server.console("Alex: /crates");
        assertEquals("\u00A73\u00A7lCrates", alex.getOpenInventory().getTitle());
        alex.click(11);
        assertEquals(0, CloudCratesAPI.getInstance().getPlayersCrates(alex, "Vote"), "the key is taken");
        tickUntil(() -> alex.getOpenInventory().getTitle().contains("Spinning"));
        tickUntil(() -> alex.getOpenInventory().getTopInventory() == alex.getInventory());
        assertTrue(alex.messages.stream().anyMatch(message -> message.contains("You won")), "the reward's message");
        assertNotNull(alex.getInventory().getItem(0), "the reward's command gave the item");
        assertTrue(new File(folder.toFile(), "plugins/CloudCrates/logs.txt").exists());
    }

    @Test
    void withoutAKeyTheCrateDoesNotOpen() {
        server.console("Alex: /crates");
        alex.click(11);
        ItemStack shown = alex.getOpenInventory().getTopInventory().getItem(11);
        assertEquals(Material.BARRIER, shown.getType(), "the not-enough-keys item");
        ticks(60);
        assertEquals(Material.CHEST, alex.getOpenInventory().getTopInventory().getItem(11).getType(), "put back");
        assertEquals("\u00A73\u00A7lCrates", alex.getOpenInventory().getTitle());
        assertFalse(alex.messages.stream().anyMatch(message -> message.contains("You won")));

        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void cancel(CrateStartEvent event) {
                event.setCancelled(true);
            }
        }, plugin);
        server.console("crates give Alex Vote 1");
        alex.click(11);
        assertEquals(1, CloudCratesAPI.getInstance().getPlayersCrates(alex, "Vote"), "a cancelled start keeps the key");
    }

    @Test
    void withTheAnimationOffTheSettingsMenuOpensCratesAtOnce() {
        server.console("crates give Alex Vote 2");
        server.console("Alex: /crates");
        alex.click(22);
        assertEquals("\u00A73\u00A7lCrate Settings", alex.getOpenInventory().getTitle());
        alex.click(13);
        assertEquals("\u00A7c\u00A7lAnimation: off", name(alex.getOpenInventory().getTopInventory().getItem(13)));
        assertTrue(CloudCratesAPI.getInstance().getAnimationSetting(alex));
        alex.click(22);
        assertEquals("\u00A73\u00A7lCrates", alex.getOpenInventory().getTitle());
        alex.click(11);
        assertTrue(alex.messages.stream().anyMatch(message -> message.contains("You won")), "paid at once");
        assertEquals(1, CloudCratesAPI.getInstance().getPlayersCrates(alex, "Vote"));
        assertEquals(1, alex.getOpenInventory().getTopInventory().getItem(11).getAmount(), "the key count shown");
    }

    @Test
    void thePreviewShowsTheRewardsAndLeadsBack() {
        server.console("Alex: /crates");
        alex.click(11, ClickType.RIGHT);
        Inventory preview = alex.getOpenInventory().getTopInventory();
        assertEquals("\u00A73Preview: \u00A7bVote", preview.getTitle());
        assertEquals("\u00A7b5 Diamonds", name(preview.getItem(0)));
        assertEquals(18, preview.getSize());
        alex.click(0);
        assertFalse(alex.messages.stream().anyMatch(message -> message.contains("You won")), "only admins claim");
        alex.click(13);
        assertEquals("\u00A73\u00A7lCrates", alex.getOpenInventory().getTitle());
    }

    @Test
    void theRerollMenuPaysOnAcceptOrOnCloseAndRerollsOnlyWithItsPermission() {
        server.console("crates give Alex Rare 3");
        server.console("Alex: /crates");
        alex.click(15);
        tickUntil(() -> alex.getOpenInventory() != null && alex.getOpenInventory().getTitle().equals("Want to reroll?"));
        alex.click(15);
        assertEquals(Material.BARRIER, alex.getOpenInventory().getTopInventory().getItem(15).getType(),
                "no permission to reroll");
        alex.click(11);
        assertTrue(alex.messages.stream().anyMatch(message -> message.contains("You won")), "accepted");
        assertEquals("\u00A73\u00A7lCrates", alex.getOpenInventory().getTitle());

        alex.messages.clear();
        alex.click(15);
        tickUntil(() -> alex.getOpenInventory() != null && alex.getOpenInventory().getTitle().equals("Want to reroll?"));
        alex.closeInventory();
        assertTrue(alex.messages.stream().anyMatch(message -> message.contains("You won")), "closing accepts");
        Inventory other = Bukkit.createInventory(null, 9, "Another plug-in's menu");
        other.setItem(0, new ItemStack(Material.DIAMOND));
        alex.openInventory(other);
        InventoryClickEvent click = new InventoryClickEvent(alex.getOpenInventory(), 0);
        Bukkit.getPluginManager().callEvent(click);
        assertFalse(click.isCancelled(), "the reroll menu is left behind");
    }

    @Test
    void aPlacedCrateBlockOpensTheMenuShowsAHologramAndIsRemovedBySneakingInCreative() throws Exception {
        ticks(101);
        server.console("op Alex");
        alex.getInventory().clear();
        server.console("Alex: /crates place vote");
        ItemStack placer = alex.getInventory().getItem(0);
        assertEquals(Material.ENDER_CHEST, placer.getType());
        Block block = server.getWorld("world").getBlockAt(new Location(server.getWorld("world"), 10, 64, 10));
        block.setType(Material.ENDER_CHEST);
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(block, null, null, placer, alex, true));
        assertEquals("\u00A73\u00A7l[!] \u00A7bThis block is a crate now.", last());
        assertTrue(Files.readString(folder.resolve("plugins/CloudCrates/locations.yml")).contains("world/10/64/10/Vote"));
        Hologram hologram = HologramsAPI.getHolograms(plugin).iterator().next();
        assertEquals("\u00A7e\u00A7lVote Crate", ((TextLine) hologram.getLine(0)).getText());
        assertEquals(66.2, hologram.getLocation().getY(), 1e-9);
        BlockBreakEvent byPlayer = new BlockBreakEvent(block, server.join("Bob"));
        Bukkit.getPluginManager().callEvent(byPlayer);
        assertTrue(byPlayer.isCancelled(), "a player without the permission cannot break it");

        alex.closeInventory();
        PlayerInteractEvent interact = new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, null, block);
        Bukkit.getPluginManager().callEvent(interact);
        assertTrue(interact.isCancelled());
        assertEquals("\u00A73\u00A7lCrates", alex.getOpenInventory().getTitle());

        BlockBreakEvent breaking = new BlockBreakEvent(block, alex);
        Bukkit.getPluginManager().callEvent(breaking);
        assertTrue(breaking.isCancelled());
        assertEquals("\u00A74\u00A7l[!] \u00A7cSneak in creative mode to break a crate.", last());
        alex.setGameMode(GameMode.CREATIVE);
        alex.setSneaking(true);
        Bukkit.getPluginManager().callEvent(new BlockBreakEvent(block, alex));
        assertEquals("\u00A73\u00A7l[!] \u00A7bThe crate was removed.", last());
        assertEquals(Material.AIR, block.getType());
        assertTrue(hologram.isDeleted());
        assertFalse(Files.readString(folder.resolve("plugins/CloudCrates/locations.yml")).contains("world/10/64/10"));
        block.setType(Material.ENDER_CHEST);
        PlayerInteractEvent again = new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, null, block);
        Bukkit.getPluginManager().callEvent(again);
        assertFalse(again.isCancelled(), "no crate any more");
    }

    @Test
    void theApiAndThePlaceholdersReadAndSetKeys() {
        CloudCratesAPI api = CloudCratesAPI.getInstance();
        api.setPlayersCrates(alex, "Vote", 4);
        assertEquals("4", PlaceholderAPI.setPlaceholders(alex, "%cloudcrates_keys_vote%"));
        assertEquals(java.util.List.of("Vote", "Rare"), api.getCrates());
        assertEquals(50.0, api.getRewardChance("Vote", "Diamonds"));
        assertEquals(3, api.getCrateRewards("Vote").size());
        api.setAnimationSetting(alex, true);
        api.startCrate(alex, "Vote");
        assertTrue(alex.messages.stream().anyMatch(message -> message.contains("You won")));
    }

    @Test
    void reloadSaveAndUpdateWorkOnTheFiles() throws Exception {
        Path config = folder.resolve("plugins/CloudCrates/config.yml");
        Files.writeString(config, Files.readString(config).replace("&3&lCrates", "&3&lAll crates"));
        server.console("crates reload");
        assertEquals("\u00A73\u00A7l[!] \u00A7bThe config and messages were reloaded.", lastConsole());
        server.console("Alex: /crates");
        assertEquals("\u00A73\u00A7lAll crates", alex.getOpenInventory().getTitle());
        server.console("crates save");
        assertEquals("\u00A73\u00A7l[!] \u00A7bThe keys were saved.", lastConsole());
        server.console("crates update");
        assertTrue(lastConsole().startsWith("\u00A73\u00A7l[!] \u00A73You \u00A7bhave successfully updated your configs."));
        server.console("crates convert");
        assertEquals("[Converter] CustomCrates is currently not enabled. Please try again once its enabled.",
                lastConsole());
    }

    private static String name(ItemStack item) {
        return item.getItemMeta().getDisplayName();
    }

    private String last() {
        return alex.messages.get(alex.messages.size() - 1);
    }

    private String lastConsole() {
        return server.getConsoleSender().messages.get(server.getConsoleSender().messages.size() - 1);
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    /** The spin's steps are scheduled some ticks apart, so this ticks until it gets there. */
    private void tickUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            server.tick();
        }
        assertTrue(done.getAsBoolean(), "in time");
    }
}
