package gg.welrefen.reboot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RebootTest {
    private static final String KICK = "\u00A7cThe server is rebooting.";

    @TempDir
    Path folder;
    private CraftServer server;
    private CraftPlayer alex;

    @BeforeEach
    void start() {
        server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        alex = server.join("Alex");
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    @Test
    void rebootNowCountsDownBroadcastsKicksEveryoneAndStops() {
        server.console("op Alex");
        server.console("Alex: /reboot now");
        assertEquals("\u00A7cThe server reboots in a few seconds.", last(alex));
        for (int tick = 0; tick < 200 && server.isRunning(); tick++) {
            server.tick();
        }
        assertFalse(server.isRunning());
        assertTrue(alex.messages.containsAll(List.of("\u00A7cThe server reboots in 5s.",
                "\u00A7cThe server reboots in 1s.")));
        assertFalse(alex.messages.contains("\u00A7cThe server reboots in 6s."), "6 is not a broadcast interval");
        assertTrue(server.getConsoleSender().messages.contains("Alex lost connection: " + KICK));
        assertFalse(alex.isOnline());
        assertEquals(10800, YamlConfiguration.loadConfiguration(folder.resolve("plugins/Reboot/data.yml").toFile())
                .getInt("reboot.reboot-time"), "the configured 180 minutes were written at start");
    }

    @Test
    void subCommandsAnswerWithTheirMessagesOrRefuse() {
        server.console("Alex: /reboot time");
        assertEquals("\u00A7cYou do not have permission to do that.", last(alex));
        server.console("Alex: /reboot now");
        assertEquals("\u00A7cYou do not have permission to do that.", last(alex));
        server.console("Alex: /reboot other");
        assertEquals("\u00A76/reboot cancel \u00A77- cancel the reboot", last(alex));
        server.console("reboot time");
        assertEquals("\u00A7aThe server reboots in 3h.", last(server));
        server.console("perm Alex reboot.cancel");
        server.console("Alex: /reboot cancel");
        assertEquals("\u00A7aThe reboot is cancelled.", last(alex));
        server.console("reboot time");
        assertEquals("\u00A7cThe reboot is cancelled.", last(server));
        for (int tick = 0; tick < 100; tick++) {
            server.tick();
        }
        assertTrue(server.isRunning(), "a cancelled countdown stays");
    }

    @Test
    void theLastSecondsRefuseLoginChatInventoriesAndBlocks() {
        assertBlocked(false, "hours before the reboot");
        server.console("reboot now");
        assertBlocked(true, "in the last seconds");
        server.console("reboot cancel");
        assertBlocked(false, "after a cancel");
    }

    private void assertBlocked(boolean blocked, String when) {
        alex.messages.clear();
        server.getConsoleSender().messages.clear();
        server.console("Alex: hi");
        assertEquals(blocked, !alex.messages.contains("<Alex> hi"), "chat " + when);
        assertEquals(blocked, alex.openInventory(server.createInventory(null, 9, "Chest")) == null,
                "inventory " + when);
        alex.closeInventory();
        assertEquals(blocked, cancelled(new BlockPlaceEvent(null, null, null, null, alex, true)), "place " + when);
        assertEquals(blocked, cancelled(new BlockBreakEvent(null, alex)), "break " + when);
        if (server.join("Bob") != null) {
            server.console("quit Bob");
        }
        assertEquals(blocked, server.getConsoleSender().messages.contains("Bob lost connection: " + KICK),
                "login " + when);
    }

    private static boolean cancelled(Event event) {
        Bukkit.getPluginManager().callEvent(event);
        return ((Cancellable) event).isCancelled();
    }

    private static String last(CraftPlayer player) {
        return player.messages.get(player.messages.size() - 1);
    }

    private static String last(CraftServer server) {
        List<String> messages = server.getConsoleSender().messages;
        return messages.get(messages.size() - 1);
    }
}
