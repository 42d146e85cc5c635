package me.qualabex.donationplus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DonationPlusTest {
    @TempDir
    Path folder;

    private CraftServer server;

    private Plugin start() {
        server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("../019_announcements/target/classes"));
        return server.loadPlugin(new File("target/classes"));
    }

    @Test
    void donationIsAnnouncedCentredPerksRunForEveryoneAndAGgWaveFollows() throws InterruptedException {
        start().getConfig().set("options.gg-wave-duration", 1);
        CraftPlayer alex = server.join("Alex");
        CraftPlayer bob = server.join("Bob");
        server.console("op Alex");
        server.console("Alex: /donationplus Bob");
        for (CraftPlayer player : List.of(alex, bob)) {
            assertTrue(player.messages.contains(" ".repeat(24) + "\u00A76\u00A7lBob \u00A7ehas donated to the server!"));
            assertTrue(player.messages.contains("[Server] Alex gets a perk"));
            assertTrue(player.messages.contains("[Server] Bob gets a perk"));
            assertEquals("\u00A7a\u00A7lA GG wave has started! Type GG in chat.", last(player));
        }
        server.console("Bob: gg");
        assertTrue(List.of("<Bob> \u00A7aGood game!", "<Bob> \u00A7bGG, well played!").contains(last(alex)));
        server.console("Bob: GG now");
        assertEquals("<Bob> GG now", last(alex), "only a message of exactly GG is swapped");

        Thread.sleep(1100);
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
        }
        assertEquals("\u00A7c\u00A7lThe GG wave is over.", last(alex));
        server.console("Bob: GG");
        assertEquals("<Bob> GG", last(alex));
        server.shutdown();
    }

    @Test
    void commandAnswersHelpReloadsAndRefusesOfflinePlayersAndThoseWithoutPermission() throws Exception {
        start();
        CraftPlayer bob = server.join("Bob");
        server.console("Bob: /donationplus");
        assertEquals("\u00A7cYou do not have permission.", last(bob));
        server.console("perm Bob donationplus.run");
        server.console("Bob: /donationplus");
        assertEquals("\u00A76/donationplus reload \u00A77- reload the messages", last(bob));
        server.console("Bob: /donationplus a b");
        assertEquals("\u00A76/donationplus reload \u00A77- reload the messages", last(bob));
        server.console("Bob: /donationplus Nobody");
        assertEquals("\u00A7cThat player is not online.", last(bob));

        Path config = folder.resolve("plugins/DonationPlus/config.yml");
        Files.writeString(config, Files.readString(config).replace("That player is not online.", "Who?"));
        server.console("Bob: /donationplus reload");
        assertEquals("\u00A7aDonationPlus reloaded.", last(bob));
        server.console("Bob: /donationplus Nobody");
        assertEquals("\u00A7cWho?", last(bob));
        Files.writeString(config, "messages: [");
        server.console("Bob: /donationplus reload");
        assertEquals("\u00A7cCould not reload config.yml, see the console for details.", last(bob));
        server.shutdown();
    }

    private static String last(CraftPlayer player) {
        return player.messages.get(player.messages.size() - 1);
    }
}
