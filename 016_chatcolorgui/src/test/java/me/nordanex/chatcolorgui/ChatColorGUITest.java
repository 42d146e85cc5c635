package me.nordanex.chatcolorgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatColorGUITest {
    private static final String PREFIX = "\u00A78[\u00A7bChatColor\u00A78] ";

    @TempDir
    Path folder;

    private CraftServer start() {
        CraftServer server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        return server;
    }

    @Test
    void aColourChosenInTheMenuColoursChatAndTheChoiceSurvivesARestart() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        server.console("perm Alex chatcolorgui.color.white");
        server.console("Alex: /chatcolor");
        assertEquals("\u00A78Chat Color", alex.getOpenInventory().getTitle());
        server.console("Alex click 10");
        assertEquals(PREFIX + "\u00A7aYour chat colour is now \u00A7fWhite\u00A7a.", last(alex));
        assertSame(alex.getInventory(), alex.getOpenInventory().getTopInventory(), "the menu closes after a choice");
        server.console("Alex: hello");
        assertEquals("<Alex> \u00A7fhello", last(alex));
        assertEquals("White", PlaceholderAPI.setPlaceholders(alex, "%chatcolorgui_name%"));
        server.shutdown();

        server = start();
        alex = server.join("Alex");
        server.console("perm Alex chatcolorgui.color.white");
        server.console("Alex: hello");
        assertEquals("<Alex> \u00A7fhello", last(alex));
        server.shutdown();
    }

    @Test
    void aColourWithoutPermissionIsRefusedAndALostPermissionResetsTheColour() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        server.console("Alex: /chatcolor");
        server.console("Alex click 11");
        assertEquals("\u00A7cYou don't have permission to use \u00A77Gray\u00A7c.", last(alex));
        server.console("perm Alex chatcolorgui.color.gray");
        server.console("Alex click 11");
        server.console("perm Alex chatcolorgui.color.gray false");
        server.console("Alex: hi");
        assertTrue(alex.messages.contains(PREFIX + "\u00A7cYour chat colour was reset: you may no longer use it."));
        assertEquals("<Alex> hi", last(alex));
        server.shutdown();
    }

    @Test
    void rainbowColoursEachLetterAndKeepsItsOwnPermission() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        server.console("perm Alex chatcolorgui.color.rainbow");
        server.console("Alex: /chatcolor");
        server.console("Alex click 30");
        server.console("Alex: hi");
        assertEquals("<Alex> \u00A7ch\u00A76i", last(alex));
        server.console("Alex: hi");
        assertEquals("<Alex> \u00A7ch\u00A76i", last(alex), "the rainbow perm alone keeps the setting");
        server.shutdown();
    }

    @Test
    void formatsNeedAColourAndToggle() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        server.join("Bob");
        server.console("perm Alex chatcolorgui.color.*");
        server.console("Alex: /chatcolor");
        server.console("Alex click 31");
        assertEquals(PREFIX + "\u00A7cAlex, choose a colour first.", last(alex));
        server.console("Alex click 13");
        server.console("Alex: /chatcolor");
        server.console("Bob: /chatcolor");
        server.console("Alex click 31");
        assertEquals(PREFIX + "\u00A7aAdded the format \u00A7f\u00A7lBold\u00A7a.", last(alex), "Bob's menu shows it locked");
        server.console("Alex: hi");
        assertEquals("<Alex> \u00A79\u00A7lhi", last(alex));
        server.console("Alex: /chatcolor");
        server.console("Alex click 31");
        assertEquals(PREFIX + "\u00A7cRemoved the format \u00A7f\u00A7lBold\u00A7c.", last(alex));
        server.shutdown();
    }

    @Test
    void resetAndCloseButtonsAndTheResetOfAnotherPlayer() {
        CraftServer server = start();
        CraftPlayer alex = server.join("Alex");
        CraftPlayer bob = server.join("Bob");
        server.console("perm Alex chatcolorgui.color.*");
        server.console("perm Alex chatcolorgui.reset");
        server.console("Alex: /chatcolor");
        server.console("Alex click 27");
        assertEquals(PREFIX + "\u00A7cYou don't have a chat colour.", last(alex));
        server.console("Alex click 10");
        server.console("Alex: /chatcolor");
        server.console("Bob: /chatcolor");
        server.console("Alex click 27");
        assertEquals(PREFIX + "\u00A7aChat colour reset for You.", last(alex), "Bob's menu shows another colour");
        server.console("Alex: /chatcolor");
        server.console("Alex click 35");
        assertSame(alex.getInventory(), alex.getOpenInventory().getTopInventory());

        server.console("Alex: /chatcolor reset Bob");
        assertEquals("\u00A7cYou don't have permission to do that.", last(alex));
        server.console("perm Bob chatcolorgui.color.*");
        server.console("Bob: /chatcolor");
        server.console("Bob click 10");
        server.console("chatcolor reset Bob");
        assertEquals(PREFIX + "\u00A7aChat colour reset for Bob.", last(server.getConsoleSender().messages));
        server.console("Bob: hi");
        assertEquals("<Bob> hi", last(bob));
        server.shutdown();
    }

    private static String last(CraftPlayer player) {
        return last(player.messages);
    }

    private static String last(java.util.List<String> messages) {
        return messages.get(messages.size() - 1);
    }
}
