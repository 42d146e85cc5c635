package gg.welrefen.reclaim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReclaimTest {
    @TempDir
    Path folder;

    private CraftServer start() {
        CraftServer server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        return server;
    }

    @Test
    void rankRewardsAreReclaimedOnceEvenOverARestart() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        server.console("perm Alex reclaim.vip");
        server.console("Alex: /reclaim");
        assertTrue(alex.messages.contains("\u00A7aSucessfully reclaimed rewards for vip"));
        assertTrue(alex.messages.contains("[Server] Alex reclaimed the vip rewards"), "the rank's console command ran");
        server.console("Alex: /reclaim");
        assertEquals("\u00A74You have already reclaimed your rewards!!", last(alex));
        server.shutdown();

        server = start();
        alex = server.join("Alex");
        server.console("perm Alex reclaim.vip");
        server.console("Alex: /reclaim");
        assertEquals("\u00A74You have already reclaimed your rewards!!", last(alex));
        server.shutdown();
    }

    @Test
    void playersWithoutARankAndTheConsoleAreRefused() {
        CraftServer server = start();
        CraftPlayer bob = server.join("Bob");
        server.console("Bob: /reclaim");
        assertEquals("\u00A74You do not have permission to reclaim!", last(bob));
        server.console("reclaim");
        assertEquals("This command can only be ran ingame!", server.getConsoleSender().messages
                .get(server.getConsoleSender().messages.size() - 1));
        server.shutdown();
    }

    private static String last(CraftPlayer player) {
        return player.messages.get(player.messages.size() - 1);
    }
}
