package ca.sybenix.flight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlightTest {
    private static final String ENABLE = "\u00A7aYou can fly here.";
    private static final String DISABLE = "\u00A7cYou can no longer fly.";

    @TempDir
    Path folder;
    private CraftServer server;
    private CraftPlayer alex;

    @BeforeEach
    void start() {
        server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        server.console("region define flyzone world 10 0 10 20 100 20");
        server.console("region define spawn world -5 0 -5 5 100 5");
        alex = server.join("Alex");
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    @Test
    void aListedRegionGivesFlightAndLeavingItTakesItAway() {
        server.console("Alex move 0 64 0");
        assertFalse(alex.getAllowFlight(), "the spawn region is not listed");
        server.console("Alex move 15 64 15");
        assertTrue(alex.getAllowFlight() && alex.isFlying());
        assertEquals(ENABLE, last());
        server.console("Alex move 16 64 16");
        assertEquals(1, alex.messages.stream().filter(ENABLE::equals).count(), "granted once");
        server.console("Alex move 0 64 0");
        assertFalse(alex.getAllowFlight() || alex.isFlying());
        assertEquals(DISABLE, last());
        server.console("Alex move 15 64 15");
        server.console("Alex move 30 64 30");
        assertFalse(alex.getAllowFlight(), "outside every region");
    }

    @Test
    void deathCommandOrPluginTeleportWorldChangeAndQuitTakeFlightAway() {
        for (String leave : List.of("kill Alex", "tp Alex 12 64 12", "plugin teleport",
                "Alex move 15 64 15 world_nether")) {
            server.console("Alex move 15 64 15 world");
            server.console("Alex move 15 64 14");
            assertTrue(alex.getAllowFlight(), leave);
            if (leave.equals("plugin teleport")) {
                alex.teleport(new Location(alex.getWorld(), 12, 64, 12));
            } else {
                server.console(leave);
            }
            assertFalse(alex.getAllowFlight() || alex.isFlying(), leave);
            assertTrue(alex.messages.contains(DISABLE), leave);
            alex.messages.clear();
        }
        server.console("Alex move 15 64 15 world");
        server.console("Alex move 15 64 14");
        server.console("quit Alex");
        assertFalse(alex.getAllowFlight());
        assertFalse(alex.messages.contains(DISABLE), "no message to a player who left");
    }

    @Test
    void aPortalTeleportKeepsFlightUntilTheNextMoveOutside() {
        server.console("Alex move 15 64 15");
        alex.teleport(new Location(alex.getWorld(), 0, 64, 0), TeleportCause.NETHER_PORTAL);
        assertTrue(alex.getAllowFlight());
        server.console("Alex move 0 64 1");
        assertFalse(alex.getAllowFlight());
    }

    @Test
    void aGameModeChangeStopsFlyingAndOnlyCreativeKeepsFlightAllowed() {
        server.console("Alex move 15 64 15");
        server.console("gamemode adventure Alex");
        assertFalse(alex.getAllowFlight());
        assertEquals(DISABLE, last());
        server.console("Alex move 15 64 14");
        server.console("gamemode creative Alex");
        assertTrue(alex.getAllowFlight());
        assertFalse(alex.isFlying());
        server.console("Alex move 30 64 30");
        assertTrue(alex.getAllowFlight(), "creative players are left alone");
    }

    @Test
    void disablingGroundsOnlyThePlayersItGaveFlight() {
        CraftPlayer bob = server.join("Bob");
        bob.setAllowFlight(true);
        server.console("Bob move 15 64 15");
        server.console("Alex move 15 64 15");
        Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("Flight"));
        assertFalse(alex.getAllowFlight() || alex.isFlying());
        assertTrue(bob.getAllowFlight(), "flight from elsewhere survives");
    }

    private String last() {
        return alex.messages.get(alex.messages.size() - 1);
    }
}
