package org.tordera.announcements;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.tordera.announcements.util.chat.StringUtil;

class AnnouncementsPluginTest {
    private static final String PREFIXED = "\u00A78[\u00A76Announcements\u00A78] \u00A77Announcement:";

    @TempDir
    Path folder;

    private CraftServer server;

    private CraftPlayer startAndJoin() {
        server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        return server.join("Alex");
    }

    /** The default interval is 60 seconds, 1200 ticks. */
    private List<String> nextAnnouncement(CraftPlayer player) {
        int before = player.messages.size();
        for (int tick = 0; tick < 1200; tick++) {
            server.tick();
        }
        return player.messages.subList(before, player.messages.size());
    }

    @Test
    void announcementsAreBroadcastInTurnCentredAfterThePrefixedMessage() {
        CraftPlayer alex = startAndJoin();
        List<String> welcome = List.of(PREFIXED, " ".repeat(29) + "\u00A76\u00A7lWelcome, Alex!",
                " ".repeat(28) + "\u00A77Enjoy your stay.");
        assertEquals(welcome, nextAnnouncement(alex));
        assertEquals(List.of(PREFIXED, " ".repeat(19) + "\u00A7eVote for the server every day."),
                nextAnnouncement(alex));
        assertEquals(welcome, nextAnnouncement(alex));
        server.shutdown();
    }

    @Test
    void placeholdersStayAsTheyAreWithoutPlaceholderApi() {
        CraftPlayer alex = startAndJoin();
        server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("PlaceholderAPI"));
        assertEquals(" ".repeat(21) + "\u00A76\u00A7lWelcome, %player_name%!", nextAnnouncement(alex).get(1));
        server.shutdown();
    }

    @Test
    void theSingleArgumentFormSetsTheFirstOnlinePlayersPlaceholders() {
        startAndJoin();
        assertEquals("Hello, Alex!", StringUtil.setPlaceholders("Hello, %player_name%!"));
        server.shutdown();
    }
}
