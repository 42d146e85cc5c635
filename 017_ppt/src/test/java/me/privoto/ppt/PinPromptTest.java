package me.privoto.ppt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import fr.xephi.authme.events.LogoutEvent;

import me.privoto.ppt.commands.MainCommand;
import me.privoto.ppt.listeners.BlockEventsListener;
import me.privoto.ppt.listeners.InventoryListener;
import me.privoto.ppt.listeners.JoinAndLeaveListener;
import me.privoto.ppt.tasks.UpdateChecker;
import me.privoto.ppt.utils.managers.DataManager;
import me.privoto.ppt.utils.managers.InventoryManager;
import me.privoto.ppt.utils.managers.MetricsLite;
import me.privoto.ppt.utils.nms.NMS_1_8_R3;

import net.minecraft.server.v1_8_R3.PacketPlayOutOpenWindow;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetEvent.TargetReason;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The licence check of onEnable always refuses on the stand-in server, as it must; the other jobs are tried behind
 * it: {@link #behindTheCheck} sets the part's classes going as onEnable does after the check.
 */
class PinPromptTest {
    @TempDir
    Path folder;
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler() {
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
    private CraftServer server;

    @BeforeEach
    void listen() {
        Logger.getLogger("Minecraft").addHandler(handler);
    }

    @AfterEach
    void stop() {
        if (server != null && server.isRunning()) {
            server.shutdown();
        }
        Logger.getLogger("Minecraft").removeHandler(handler);
    }

    private CraftServer start() {
        server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("target/classes"));
        return server;
    }

    /** What onEnable does after the licence check, in its order; the plug-in is then enabled as onEnable leaves it. */
    private PinPrompt behindTheCheck() throws ReflectiveOperationException {
        PinPrompt plugin = (PinPrompt) server.getPluginManager().getPlugin("PinPrompt");
        set(PinPrompt.class, null, "instance", plugin);
        plugin.getRegistrationManager().registerCommands(new MainCommand());
        new JoinAndLeaveListener();
        plugin.getRegistrationManager().registerEvents(new InventoryListener(), new BlockEventsListener());
        plugin.saveDefaultConfig();
        set(PinPrompt.class, plugin, "dataManager", new DataManager("data.yml"));
        set(PinPrompt.class, plugin, "inventoryManager", new InventoryManager().createPINInventory());
        Method setupHeadSet = PinPrompt.class.getDeclaredMethod("setupHeadSet");
        setupHeadSet.setAccessible(true);
        setupHeadSet.invoke(plugin);
        assertEquals("v1_8_R3", plugin.getVersionHelper().getNMSVersion());
        set(PinPrompt.class, plugin, "nmsManager", new NMS_1_8_R3());
        new MetricsLite(plugin, 8510);
        Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, new UpdateChecker(), 20L);
        set(JavaPlugin.class, plugin, "enabled", true);
        return plugin;
    }

    private static void set(Class<?> type, Object target, String name, Object value)
            throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    void enablingIsRefusedByTheLicenceStandInAndTheStopIsClean() {
        start();
        assertFalse(server.getPluginManager().isPluginEnabled("PinPrompt"));
        assertTrue(log.contains("Error occurred while enabling PinPrompt"), String.valueOf(log));
        CraftPlayer alex = server.join("Alex");
        server.console("Alex: /pin");
        assertEquals("Unknown command. Type \"/help\" for help.", last(alex), "nothing was registered");
        server.shutdown();
        assertFalse(log.contains("Error occurred while disabling PinPrompt"), String.valueOf(log));
        assertFalse(new File(folder.toFile(), "plugins/PinPrompt/data.yml").exists());
    }

    @Test
    void aPinIsSetOnTheKeypadAndAskedAgainAfterARestart() throws ReflectiveOperationException {
        start();
        PinPrompt plugin = behindTheCheck();
        CraftPlayer alex = server.join("Alex");
        server.tick();
        assertTrue(alex.getHandle().playerConnection.packets.isEmpty(), "no PIN, no pinprompt.force: nothing asked");
        server.console("perm Alex pinprompt.command.create");
        server.console("Alex: /pin create");
        server.tick();
        assertSame(plugin.getInventoryManager().getPINInventory(), alex.getOpenInventory().getTopInventory());
        assertEquals("\u00A78Choose a new PIN", lastTitle(alex));
        assertTrue(alex.hasPotionEffect(PotionEffectType.BLINDNESS));
        click(alex, 0, 1, 2);
        assertEquals("\u00A78PIN: \u00A701 2 3  ", lastTitle(alex), "the digits so far");
        click(alex, 3);
        assertEquals("\u00A7aYour new PIN is set.", last(alex));
        assertFalse(alex.hasPotionEffect(PotionEffectType.BLINDNESS));
        assertFalse(alex.getOpenInventory().getTopInventory() == plugin.getInventoryManager().getPINInventory());
        server.console("Alex: /pin create");
        assertEquals("\u00A7cYou already have a PIN. Use /pinprompt change to change it.", last(alex));
        server.shutdown();

        start();
        behindTheCheck();
        alex = server.join("Alex");
        server.tick();
        assertEquals("\u00A78Enter your PIN", lastTitle(alex), "the PIN was kept in data.yml");
        alex.closeInventory();
        server.tick();
        assertEquals("\u00A78Enter your PIN", lastTitle(alex), "closing the keypad opens it again");
        click(alex, 0, 1, 2, 3);
        assertEquals("\u00A7aCorrect PIN, welcome back!", last(alex));
        alex.move(new org.bukkit.Location(alex.getWorld(), 5, 64, 5));
        assertEquals(5, alex.getLocation().getBlockX(), "free to move again");
    }

    @Test
    void wrongPinsAreRefusedAndTheLastAllowedOneKicks() throws ReflectiveOperationException {
        start();
        PinPrompt plugin = behindTheCheck();
        plugin.getDataManager().getConfig().set("player-pins." + server.player("Alex").getUniqueId(), "1234");
        CraftPlayer alex = server.join("Alex");
        server.tick();
        click(alex, 4, 4, 4, 4);
        click(alex, 0);
        assertEquals("\u00A78PIN: \u00A701      ", lastTitle(alex), "a wrong PIN starts the entry again");
        click(alex, 4, 4, 4);
        click(alex, 4, 4, 4, 4);
        assertFalse(alex.isOnline());
        assertTrue(server.getConsoleSender().messages.contains("Alex lost connection: \u00A7cIncorrect PIN."));

        alex = server.join("Alex");
        server.tick();
        plugin.getConfig().set("Language.PIN Progress Name", "\"PIN\\\" %number-1%");
        click(alex, 0);
        assertEquals("\"PIN\\\" 1", lastTitle(alex), "a title with a quote and a backslash");
        click(alex, 1, 2, 3);
        assertEquals("\u00A7aCorrect PIN, welcome back!", last(alex), "attempts start again on a new join");
    }

    @Test
    void theKeypadTimesOut() throws ReflectiveOperationException {
        start();
        PinPrompt plugin = behindTheCheck();
        plugin.getConfig().set("PIN Time", 1);
        plugin.getDataManager().getConfig().set("player-pins." + server.player("Alex").getUniqueId(), "1234");
        CraftPlayer alex = server.join("Alex");
        for (int tick = 0; tick < 19; tick++) {
            server.tick();
        }
        assertTrue(alex.isOnline());
        server.tick();
        assertFalse(alex.isOnline());
        assertTrue(server.getConsoleSender().messages.contains(
                "Alex lost connection: \u00A7cYou took too long to enter your PIN."));
    }

    @Test
    void actionsAreBlockedAtTheKeypadAsTheConfigSays() throws ReflectiveOperationException {
        start();
        PinPrompt plugin = behindTheCheck();
        plugin.getDataManager().getConfig().set("player-pins." + server.player("Alex").getUniqueId(), "1234");
        CraftPlayer alex = server.join("Alex");
        CraftPlayer bob = server.join("Bob");
        CraftPlayer carl = server.join("Carl");
        server.tick();
        actions(alex, carl).forEach(event -> assertTrue(called(event), event.getEventName() + " is blocked"));
        actions(bob, carl).forEach(event -> assertFalse(called(event), "Bob has no keypad: " + event.getEventName()));
        server.console("Alex: /pin");
        assertFalse(alex.messages.stream().anyMatch(line -> line.contains("running")), "commands are blocked");

        plugin.getConfig().set("PIN Block.Move", false);
        assertFalse(called(new PlayerMoveEvent(alex, alex.getLocation(), alex.getLocation())), "the toggle is off");
        click(alex, 0, 1, 2, 3);
        actions(alex, carl).forEach(event -> assertFalse(called(event), "after the PIN: " + event.getEventName()));
    }

    private List<Event> actions(CraftPlayer player, CraftPlayer other) {
        InventoryClickEvent chestClick = new InventoryClickEvent(new org.bukkit.inventory.InventoryView(player,
                server.createInventory(null, 27, "Chest")), 0);
        return List.of(new PlayerMoveEvent(player, player.getLocation(), player.getLocation()),
                new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null, null),
                new PlayerTeleportEvent(player, player.getLocation(), player.getLocation(),
                        PlayerTeleportEvent.TeleportCause.COMMAND),
                new BlockPlaceEvent(null, null, null, null, player, true), new BlockBreakEvent(null, player),
                new EntityDamageEvent(player, DamageCause.FALL, 1),
                new EntityDamageByEntityEvent(player, other, DamageCause.ENTITY_ATTACK, 1),
                new AsyncPlayerChatEvent(false, player, "hi", new java.util.HashSet<>()),
                new PlayerCommandPreprocessEvent(player, "/say hi"), new EntityTargetEvent(other, player,
                        TargetReason.CLOSEST_PLAYER), new PlayerDropItemEvent(player, null), chestClick);
    }

    private boolean called(Event event) {
        server.getPluginManager().callEvent(event);
        return ((Cancellable) event).isCancelled();
    }

    @Test
    void theCommandAndItsSubCommands() throws ReflectiveOperationException, IOException {
        start();
        PinPrompt plugin = behindTheCheck();
        CraftPlayer alex = server.join("Alex");
        server.join("Bob");
        server.console("Alex: /pp");
        assertTrue(alex.messages.contains("\u00A7aThis server is running \u00A7a\u00A7lPinPrompt 1.0"));
        assertTrue(alex.messages.contains("\u00A7aPurchaser details: \u00A7a\u00A7l100000 \u00A7a| \u00A7a\u00A7l-100000"));
        int shown = alex.messages.size();
        server.console("Alex: /pin reload");
        assertEquals(shown + 2, alex.messages.size(), "no permission: the info again");

        server.console("op Alex");
        server.console("Alex: /pin change");
        assertEquals("\u00A7cYou have no PIN yet. Use /pinprompt create to create one.", last(alex));
        for (String wrong : new String[] {"12a4", "1204", "123", "-123", "+123"}) {
            server.console("Alex: /pin change Bob " + wrong);
            assertEquals("\u00A7c[PinPrompt] \u00A7cYou didn't enter 4 vaild numbers.", last(alex), wrong);
        }
        server.console("Alex: /pin change Bob 9876");
        assertEquals("\u00A7c[PinPrompt] \u00A7aSet Bob's pin to 9876", last(alex));
        server.console("pin change Carl 1111");
        assertTrue(log.contains("Set Carl's pin to 1111"), "no prefix for the console; an offline player");
        assertEquals("9876", plugin.getDataManager().getConfig().getString("player-pins."
                + server.player("Bob").getUniqueId()));
        server.console("pin create");
        assertTrue(log.contains("You must be a player to use this!"));

        server.console("Alex: /pin change Alex 1111");
        server.console("Alex: /pin change");
        server.tick();
        assertEquals("\u00A78Choose a new PIN", lastTitle(alex), "a player with a PIN changes it");
        alex.closeInventory();
        server.tick();
        assertEquals("\u00A7c\u00A7lCancelled pin creation!", last(alex));
        assertFalse(alex.hasPotionEffect(PotionEffectType.BLINDNESS));

        Files.writeString(folder.resolve("plugins/PinPrompt/config.yml"), "Head Set: white\n");
        server.console("Alex: /pin reload");
        assertEquals("\u00A7aReloaded PinPrompt v1.0 successfully!", last(alex));
        assertTrue(log.contains("Using White head set..."));

        Command command = server.getCommandMap().getCommand("pinprompt");
        assertEquals(List.of("create", "change"), command.tabComplete(alex, "pin", new String[] {"c"}));
        assertEquals(List.of("Alex", "Bob"), command.tabComplete(alex, "pin", new String[] {"change", ""}));
        List<String> pins = command.tabComplete(alex, "pin", new String[] {"change", "Bob", "12"});
        assertEquals(81, pins.size());
        assertTrue(pins.contains("1299") && !pins.contains("1201"));
    }

    @Test
    void aPlayerWithPinpromptForceMustCreateAPin() throws ReflectiveOperationException {
        start();
        behindTheCheck();
        CraftPlayer alex = server.player("Alex");
        alex.setPermission("pinprompt.force", true);
        server.join("Alex");
        server.tick();
        assertEquals("\u00A78Choose a new PIN", lastTitle(alex));
        alex.closeInventory();
        server.tick();
        assertEquals("\u00A78Choose a new PIN", lastTitle(alex), "it cannot be closed");
        click(alex, 8, 8, 8, 8);
        assertEquals("\u00A7aYour new PIN is set.", last(alex));
    }

    @Test
    void aSpectatorPlaysTheKeypadInAnotherModeAndGoesBack() throws ReflectiveOperationException {
        start();
        behindTheCheck();
        CraftPlayer alex = server.join("Alex");
        server.console("gamemode spectator Alex");
        server.console("perm Alex pinprompt.command.create");
        server.console("Alex: /pin create");
        assertEquals(GameMode.ADVENTURE, alex.getGameMode());
        server.tick();
        click(alex, 0, 0, 0, 0);
        assertEquals(GameMode.SPECTATOR, alex.getGameMode());
    }

    @Test
    void aSessionSkipsTheKeypadWithinItsTime() throws ReflectiveOperationException {
        start();
        PinPrompt plugin = behindTheCheck();
        plugin.getConfig().set("Sessions", true);
        plugin.getDataManager().getConfig().set("player-pins." + server.player("Alex").getUniqueId(), "1234");
        CraftPlayer alex = server.join("Alex");
        server.tick();
        click(alex, 0, 1, 2, 3);
        server.console("quit Alex");
        server.join("Alex");
        server.tick();
        assertFalse(alex.getOpenInventory().getTopInventory() == plugin.getInventoryManager().getPINInventory());

        plugin.getDataManager().getConfig().set("last-pin-ip." + alex.getUniqueId(), "10.0.0.1");
        server.console("quit Alex");
        server.join("Alex");
        server.tick();
        assertEquals("\u00A78Enter your PIN", lastTitle(alex), "Remember IP: another address is asked again");
    }

    @Test
    void withAuthMeThePinIsAskedAtItsLogin() throws ReflectiveOperationException {
        start();
        SimplePluginManager plugins = (SimplePluginManager) server.getPluginManager();
        plugins.enablePlugin(plugins.loadStandIn("AuthMe", "fr.xephi.authme.AuthMe"));
        PinPrompt plugin = behindTheCheck();
        assertTrue(log.contains("Found AuthMe! Registering AuthMe support..."));
        plugin.getDataManager().getConfig().set("player-pins." + server.player("Alex").getUniqueId(), "1234");
        CraftPlayer alex = server.join("Alex");
        server.tick();
        assertTrue(alex.getHandle().playerConnection.packets.isEmpty(), "not asked before the AuthMe login");
        server.console("Alex: /login secret");
        server.tick();
        assertEquals("\u00A78Enter your PIN", lastTitle(alex));
        server.getPluginManager().callEvent(new LogoutEvent(alex));
        assertFalse(plugin.getPINManager().isPlayerBeingPinned(alex.getUniqueId()));
    }

    @Test
    void theUpdateCheckAndMetricsReachTheWebStandIn() throws ReflectiveOperationException, IOException,
            InterruptedException {
        Files.writeString(folder.resolve("web-services.yml"), "resources:\n  82672: '1.1'\n");
        start();
        behindTheCheck();
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
        }
        for (int wait = 0; wait < 50 && log.stream().noneMatch(line -> line.startsWith("A new version")); wait++) {
            Thread.sleep(100);
        }
        assertTrue(log.contains("A new version of PinPrompt is available: 1.1 (running 1.0)"), String.valueOf(log));
        assertTrue(log.contains("[WebServices] Metrics received: plugin=PinPrompt&version=1.0&id=8510"));
    }

    private void click(CraftPlayer player, int... slots) {
        for (int slot : slots) {
            player.click(slot);
        }
    }

    private static String lastTitle(CraftPlayer player) {
        List<?> packets = player.getHandle().playerConnection.packets;
        return ((PacketPlayOutOpenWindow) packets.get(packets.size() - 1)).getTitle();
    }

    private static String last(CraftPlayer player) {
        return last(player.messages);
    }

    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }
}
