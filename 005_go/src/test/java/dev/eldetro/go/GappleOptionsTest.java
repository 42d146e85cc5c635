package dev.eldetro.go;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eldetro.go.api.CrappleEvent;
import dev.eldetro.go.api.GappleEvent;
import dev.eldetro.go.api.GappleOptionsAPI;
import dev.eldetro.go.config.CommentedConfiguration;
import dev.eldetro.go.tasks.GappleOptionsTasks;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GappleOptionsTest {
    @TempDir
    Path folder;

    private CraftServer server;
    private GappleOptions plugin;

    /** The plug-in as the server loads it; its start stops at its hidden config file name, so the listeners and the
     * cooldown tasks are set up here as its registerListeners and the end of its onEnable do. */
    private void start() throws Exception {
        server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        plugin = (GappleOptions) Bukkit.getPluginManager().getPlugin("GappleOptions");
        Method registerListeners = GappleOptions.class.getDeclaredMethod("registerListeners");
        registerListeners.setAccessible(true);
        registerListeners.invoke(plugin);
        plugin.taskHandler = new GappleOptionsTasks();
        GappleOptionsAPI.setCrapplesEnabled(true);
        GappleOptionsAPI.setGapplesEnabled(true);
    }

    @AfterEach
    void stop() {
        if (server != null) {
            server.shutdown();
        }
    }

    private static boolean eat(CraftPlayer player, ItemStack item) {
        PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, item);
        Bukkit.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }

    @Test
    void applesFireTheirEventsAndAListenerMayRefuseThem() throws Exception {
        start();
        CraftPlayer alex = server.join("Alex");
        List<String> seen = new ArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onCrapple(CrappleEvent event) {
                seen.add("crapple " + event.getPlayer().getName());
            }

            @EventHandler
            public void onGapple(GappleEvent event) {
                seen.add("gapple " + event.getPlayer().getName());
                event.setCancelled(true);
            }
        }, plugin);

        assertTrue(eat(alex, new ItemStack(Material.GOLDEN_APPLE)));
        assertFalse(eat(alex, new ItemStack(Material.GOLDEN_APPLE, 1, (short) 1)), "the gapple listener refused it");
        assertEquals(List.of("crapple Alex", "gapple Alex"), seen);
    }

    @Test
    void aDisabledKindOrARunningCooldownRefusesTheApple() throws Exception {
        start();
        CraftPlayer alex = server.join("Alex");
        GappleOptionsAPI.setCrapplesEnabled(false);
        assertFalse(eat(alex, new ItemStack(Material.GOLDEN_APPLE)));
        plugin.taskHandler.cooldownTime1.put(alex.getUniqueId(), 30);
        assertFalse(eat(alex, new ItemStack(Material.GOLDEN_APPLE, 1, (short) 1)));
        assertTrue(eat(alex, new ItemStack(Material.PAPER)), "other items are not the plug-in's");
    }

    @Test
    void cooldownsCountDownAndADeathCutsThemToOneSecond() throws Exception {
        start();
        CraftPlayer alex = server.join("Alex");
        GappleOptionsTasks tasks = plugin.taskHandler;
        tasks.cooldownTime1.put(alex.getUniqueId(), 5);
        tasks.addToGappleCooldown(alex.getUniqueId(), plugin);
        tasks.cooldownTime.put(alex.getUniqueId(), 5);
        tasks.addToCrappleCooldown(alex.getUniqueId(), plugin);
        for (int i = 0; i < 20; i++) {
            server.tick();
        }
        assertEquals(4, tasks.cooldownTime1.get(alex.getUniqueId()));

        GappleOptionsAPI.setGapplesRemoveCooldownOnDeath(true);
        GappleOptionsAPI.setCrapplesRemoveCooldownOnDeath(false);
        server.console("kill Alex");
        assertEquals(1, tasks.cooldownTime1.get(alex.getUniqueId()));
        assertEquals(4, tasks.cooldownTime.get(alex.getUniqueId()));

        server.console("quit Alex");
        for (int i = 0; i < 20; i++) {
            server.tick();
        }
        assertFalse(tasks.cooldownTime1.containsKey(alex.getUniqueId()));
        assertFalse(tasks.cooldownTask1.containsKey(alex.getUniqueId()));
        assertEquals(3, tasks.cooldownTime.get(alex.getUniqueId()));
    }

    @Test
    void theConfigurationGetsTheMissingDefaultsButNotInsideAnIgnoredSection() throws Exception {
        String defaults = "enabled: true\ntime: 10\nregions:\n  spawn: [a]\nwords:\n  hour: hour\n";
        File file = folder.resolve("config.yml").toFile();
        Files.writeString(file.toPath(), "# mine\nenabled: false\nregions:\n  arena: [b]\n");
        CommentedConfiguration config = CommentedConfiguration.loadConfiguration(file);
        config.syncWithConfig(file, new ByteArrayInputStream(defaults.getBytes(StandardCharsets.UTF_8)), "regions");

        CommentedConfiguration synced = CommentedConfiguration.loadConfiguration(file);
        assertFalse(synced.getBoolean("enabled"));
        assertEquals(10, synced.getInt("time"));
        assertEquals("hour", synced.getString("words.hour"));
        assertEquals(List.of("b"), synced.getStringList("regions.arena"));
        assertFalse(synced.contains("regions.spawn"));

        String complete = "# kept\n" + defaults;
        Files.writeString(file.toPath(), complete);
        CommentedConfiguration.loadConfiguration(file).syncWithConfig(file,
                new ByteArrayInputStream(defaults.getBytes(StandardCharsets.UTF_8)), "regions");
        assertEquals(complete, Files.readString(file.toPath()), "a complete file keeps its comments");
    }
}
