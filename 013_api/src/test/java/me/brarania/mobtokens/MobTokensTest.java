package me.brarania.mobtokens;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import me.brarania.mobtokens.api.MobTokensAPI;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobTokensTest {
    @TempDir
    Path folder;

    private CraftServer start() {
        CraftServer server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        return server;
    }

    @Test
    void theConsoleCommandAndTheApiChangeTheBalanceThatSurvivesARestart() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        server.console("mobtokens add Alex 5");
        assertEquals("\u00A7aGave 5 mob tokens to Alex.", last(server.getConsoleSender().messages));
        assertEquals(5, MobTokensAPI.getMobTokens(alex));
        MobTokensAPI.addMobTokens(alex, 3);
        assertEquals(8, MobTokensAPI.getMobTokens(alex));
        MobTokensAPI.removeMobTokens(alex, 2);
        assertEquals(6, MobTokensAPI.getMobTokens(alex));
        MobTokensAPI.setMobTokens(alex, 2);
        assertEquals(2, MobTokensAPI.getMobTokens(alex));
        server.shutdown();

        server = start();
        assertEquals(2, MobTokensAPI.getMobTokens(server.join("Alex")));
        server.shutdown();
    }

    @Test
    void theCommandRefusesAnOfflinePlayerAndAWrongAmount() {
        CraftServer server = start();
        server.join("Alex");
        List<String> console = server.getConsoleSender().messages;
        server.console("mobtokens add Bob 5");
        assertEquals("\u00A7cBob is not online.", last(console));
        server.console("mobtokens add Alex five");
        assertEquals("/mobtokens add <player> <amount>", last(console));
        server.console("mobtokens give Alex 5");
        assertEquals("/mobtokens add <player> <amount>", last(console));
        server.shutdown();
    }

    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }
}
