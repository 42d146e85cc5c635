package co.uk.calvario.plugin.commandblocker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandBlockerTest {
    @TempDir
    Path folder;

    private CraftServer start() {
        CraftServer server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        return server;
    }

    @Test
    void blockedCommandsAreCancelledWithTheMessageAndTheListSurvivesARestart() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        server.console("perm Alex minecraft.command.say");
        server.console("Alex: /pl");
        assertEquals("\u00A7cThat command is blocked.", last(alex), "a default blocked command");
        server.console("Alex: /block say");
        assertTrue(last(alex).startsWith("\u00A7cI'm sorry"), "only an allowed player changes the list");
        server.console("perm Alex commandblocker.block");
        server.console("Alex: /block /SAY");
        assertEquals("\u00A7a/say is now blocked.", last(alex));
        server.console("Alex: /say hi");
        assertEquals("\u00A7cThat command is blocked.", last(alex));
        server.shutdown();

        server = start();
        alex = server.join("Alex");
        server.console("perm Alex minecraft.command.say");
        server.console("Alex: /say hi");
        assertEquals("\u00A7cThat command is blocked.", last(alex));
        server.console("block say");
        assertEquals("\u00A7a/say is no longer blocked.", last(server.getConsoleSender().messages));
        server.console("Alex: /say hi");
        assertEquals("[Alex] hi", last(alex));
        server.shutdown();
    }

    @Test
    void resetConfigPutsBackTheDefaultsOnce() throws IOException {
        start().shutdown();
        Path config = folder.resolve("plugins/CommandBlocker/config.yml");
        assertTrue(Files.readString(config).startsWith("resetConfig: false\n"), "the first start writes the defaults");

        Files.writeString(config, "resetConfig: false\nblockedCommands:\n- me\n");
        start().shutdown();
        assertFalse(Files.readString(config).contains("blockedMessage"));

        Files.writeString(config, "resetConfig: true\nblockedCommands:\n- me\n");
        start().shutdown();
        assertEquals("resetConfig: false\nblockedCommands:\n- pl\n- plugins\nblockedMessage: '&cThat command is blocked.'\n",
                Files.readString(config), "the missing key and the default list are back");
    }

    @Test
    void theUpdateCheckAndMetricsLogTheirResult() throws IOException {
        List<String> log = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("Minecraft").addHandler(handler);
        try {
            start().shutdown();
            assertTrue(log.contains("[WebServices] Metrics received: plugin=CommandBlocker&version=1.0"
                    + "&key=METRICS-KEY-PLACEHOLDER"), String.valueOf(log));
            assertTrue(log.contains("Metrics sent."));
            assertTrue(log.stream().anyMatch(line -> line.startsWith("Could not check for updates of cmdblock")),
                    "an unknown resource");

            Files.writeString(folder.resolve("web-services.yml"), "resources:\n  27247: '1.1'\n");
            start().shutdown();
            assertTrue(log.contains("An update of cmdblock is available: 1.1 (running 1.0)."));

            Files.writeString(folder.resolve("web-services.yml"), "resources:\n  27247: '1.0'\n");
            start().shutdown();
            assertTrue(log.contains("cmdblock is up to date (1.0)."));
        } finally {
            Logger.getLogger("Minecraft").removeHandler(handler);
        }
    }

    private static String last(CraftPlayer player) {
        return last(player.messages);
    }

    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }
}
