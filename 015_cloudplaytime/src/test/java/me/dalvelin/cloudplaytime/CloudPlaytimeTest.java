package me.dalvelin.cloudplaytime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.dalvelin.cloudplaytime.api.MedievalPlaytimeAPI;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CloudPlaytimeTest {
    @TempDir
    Path folder;

    private CraftServer start() {
        CraftServer server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        return server;
    }

    private static void ticks(CraftServer server, int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    @Test
    void timeIsCountedEachSecondShownWithTheNextRewardAndSavedOverARestart() throws Exception {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        ticks(server, 40);
        server.console("Alex: /timeplayed");
        assertEquals(List.of("\u00A77You have played for \u00A7a2s\u00A77.", "\u00A77Next reward: \u00A761 hour \u00A77in \u00A7a59m 58s"),
                alex.messages.subList(alex.messages.size() - 2, alex.messages.size()));
        assertTrue(Files.readString(folder.resolve("plugins/CloudPlaytime/data.yml")).contains("Time: 1"), "the autosave ran");
        server.shutdown();

        server = start();
        alex = server.join("Alex");
        server.console("Alex: /timeplayed");
        assertEquals("\u00A77You have played for \u00A7a2s\u00A77.", alex.messages.get(alex.messages.size() - 2));
        server.shutdown();
    }

    @Test
    void aRewardsCommandsRunWhenItsTimeIsReached() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        server.console("timeplayed set Alex 3599");
        ticks(server, 1);
        assertEquals("[Server] Alex has played for an hour", last(alex));
        server.console("Alex: /timeplayed");
        assertEquals("\u00A77Next reward: \u00A7b1 day \u00A77in \u00A7a23h", last(alex));
        server.console("timeplayed set Alex 86400");
        server.console("Alex: /timeplayed");
        assertEquals("\u00A77You have earned every reward.", last(alex));
        server.shutdown();
    }

    @Test
    void adminCommandsAndTheirRefusals() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        CraftPlayer bob = server.join("Bob");
        server.console("timeplayed set Bob 90");
        assertEquals("\u00A7aThe play time of Bob is now 1m 30s.", last(server.getConsoleSender().messages));
        server.console("timeplayed set Bob soon");
        assertEquals("\u00A7csoon is not a number of seconds.", last(server.getConsoleSender().messages));
        server.console("timeplayed set Carl 5");
        assertEquals("\u00A7cCarl is not online.", last(server.getConsoleSender().messages));
        server.console("timeplayed reset Carl");
        assertEquals("\u00A7cCarl is not online.", last(server.getConsoleSender().messages));
        server.console("timeplayed");
        assertEquals("\u00A7cOnly players have a play time; use /timeplayed <player>.", last(server.getConsoleSender().messages));
        server.console("timeplayed help");
        assertTrue(server.getConsoleSender().messages.contains("\u00A76CloudPlaytime v1.0"));

        server.console("Alex: /timeplayed Bob");
        assertEquals("\u00A7fBob \u00A77has played for \u00A7a1m 30s\u00A77.", last(alex));
        server.console("Alex: /timeplayed clear");
        assertEquals("\u00A7cYou may only use /timeplayed, /timeplayed <player> and /timeplayed top [page].", last(alex));
        server.console("timeplayed reset Bob");
        server.console("Alex: /timeplayed Bob");
        assertEquals("\u00A7fBob \u00A77has played for \u00A7a0s\u00A77.", last(alex));
        server.console("timeplayed set Bob 90");
        server.console("timeplayed clear");
        server.console("Bob: /timeplayed");
        assertEquals("\u00A77You have played for \u00A7a0s\u00A77.", bob.messages.get(bob.messages.size() - 2));
        server.shutdown();
    }

    @Test
    void theTopListIsPagedLongestTimeFirst() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        server.join("Bob");
        server.console("timeplayed set Alex 60");
        server.console("timeplayed set Bob 3600");
        server.console("Alex: /timeplayedtop");
        assertEquals(List.of("\u00A76Top play time \u00A77(page 1/1)", "\u00A7e#1 \u00A7fBob \u00A77- \u00A7a1h",
                "\u00A7e#2 \u00A7fAlex \u00A77- \u00A7a1m"), alex.messages.subList(alex.messages.size() - 3, alex.messages.size()));
        server.console("Alex: /timeplayedtop 2");
        assertEquals("\u00A7cThere is no such page.", last(alex));
        server.console("Alex: /timeplayed top two");
        assertEquals("\u00A7cThe page must be a number.", last(alex));
        server.shutdown();
    }

    @Test
    void anIdlePlayerIsMarkedAfkGainsNoTimeAndOnlyWalkingClearsIt() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        ticks(server, 6001);
        assertEquals("\u00A77You are now AFK: your play time stops until you move.", last(alex));
        ticks(server, 100);
        server.console("Alex move 0.5 64 0.5 90 0");
        server.console("Alex move 0.5 64 0.5 180 0");
        server.console("Alex move 0.5 64 0.5 270 0");
        assertFalse(alex.messages.contains("\u00A77You are no longer AFK."), "turning on the spot is no walk");
        server.console("Alex move 5 64 5 90 0");
        server.console("Alex move 6 64 6 90 0");
        server.console("Alex move 7 64 7 90 0");
        assertEquals("\u00A77You are no longer AFK.", last(alex));
        assertEquals(301, new MedievalPlaytimeAPI().getPlayerTime(alex));
        server.shutdown();
    }

    @Test
    void theApiAndBothPlaceholderHooks() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        MedievalPlaytimeAPI api = new MedievalPlaytimeAPI();
        assertTrue(api.setPlayerTime(alex, 3725));
        assertEquals("1h 2m 5s", api.getPlayerTimeFormatted(alex));
        assertEquals("1h 2m 5s &b1 day", me.clip.placeholderapi.PlaceholderAPI.setPlaceholders(alex,
                "%cloudplaytime_time% %cloudplaytime_next_reward%"));
        assertEquals("3725", be.maximvdw.placeholderapi.PlaceholderAPI.replacePlaceholders(alex, "{cloudplaytime_seconds}"));
        assertEquals(List.of("say %player% has played for a day"), api.getRewardCommands("day"));
        assertTrue(api.executeReward(alex, "day"));
        assertEquals("[Server] Alex has played for a day", last(alex));
        assertTrue(api.resetPlayerTime(alex));
        assertEquals(0, api.getPlayerTime(alex));
        server.shutdown();
    }

    private static String last(CraftPlayer player) {
        return last(player.messages);
    }

    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }
}
