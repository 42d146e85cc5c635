package dev.eldetro.dw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eldetro.dw.listeners.LevelsClaim;
import dev.eldetro.dw.listeners.LevelsClaimEXP;
import dev.eldetro.dw.utils.NBTEditor;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.SimplePluginManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeluxeWithdrawTest {
    @TempDir
    Path folder;

    private CraftServer server;
    private DeluxeWithdraw plugin;

    /** The plug-in as the server loads it, after 005_go, whose action bar it uses; its start stops at its first
     * hidden message, right after it found the economy. */
    @BeforeEach
    void start() {
        server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("../005_go/target/classes"));
        server.loadPlugin(new File("target/classes"));
        plugin = (DeluxeWithdraw) Bukkit.getPluginManager().getPlugin("DeluxeWithdraw");
    }

    @AfterEach
    void stop() {
        server.shutdown();
    }

    @Test
    void theStartFindsVaultsEconomy() {
        assertSame(Bukkit.getServicesManager().getRegistration(Economy.class).getProvider(), DeluxeWithdraw.econ);
    }

    /** Without an economy the start says so and disables the plug-in, before it stops at its config's hidden name. */
    @Test
    void withoutAnEconomyTheStartDisablesThePlugIn() {
        Bukkit.getServicesManager().unregister(Economy.class, DeluxeWithdraw.econ);
        List<String> log = new ArrayList<>();
        Handler records = new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger.getLogger("Minecraft").addHandler(records);
        ((SimplePluginManager) Bukkit.getPluginManager()).enablePlugin(plugin);
        Logger.getLogger("Minecraft").removeHandler(records);
        assertEquals(List.of("Enabling DeluxeWithdraw v1.0", "Disabling DeluxeWithdraw",
                "Error occurred while enabling DeluxeWithdraw"), log);
    }

    @Test
    void aNoteShowsItsValueAndCarriesItInItsTags() {
        YamlConfiguration config = plugin.configHandler.getConfig();
        config.set("itemmoney.material", "PAPER");
        config.set("itemmoney.name", "&a$amount note");
        config.set("itemmoney.lore", List.of("&7by $creator", "&7on $date"));
        config.set("itemmoney.glow", true);

        ItemStack note = plugin.itemBuilder.buildItem("1500.5", "money", 2, "Alex", "17/12");
        assertEquals(Material.PAPER, note.getType());
        assertEquals(2, note.getAmount());
        assertEquals("\u00A7a1,500.5 note", note.getItemMeta().getDisplayName());
        assertEquals(List.of("\u00A77by Alex", "\u00A77on 17/12"), note.getItemMeta().getLore());
        assertEquals(1, note.getEnchantmentLevel(Enchantment.DURABILITY));
        assertEquals("1500.5", NBTEditor.getString(note, "dwmoney.amount"));
        assertEquals("Alex", NBTEditor.getString(note, "dwmoney.creator"));
        assertEquals("dwnote", NBTEditor.getString(note, "dwmoney.customID"));

        ItemStack large = plugin.itemBuilder.buildItem("12345678.9", "money", 1, "Alex", "17/12");
        assertEquals("\u00A7a12,345,678 note", large.getItemMeta().getDisplayName());
        assertEquals("12345678.9", NBTEditor.getString(large, "dwmoney.amount"));
    }

    /** The player right-clicks holding a single note of the amount, its twin in slot 5, with the claim listener heard;
     * the note's tags are named as the listener's emptied table has them here ("" marks it, "null" holds the amount). */
    private void claim(Listener listener, CraftPlayer player, String amount) {
        Bukkit.getPluginManager().registerEvents(listener, plugin);
        ItemStack note = NBTEditor.set(NBTEditor.set(new ItemStack(Material.PAPER), "dwnote", ""), amount, (Object) null);
        player.getInventory().setItem(0, note);
        player.getInventory().setItem(5, note.clone());
        server.console(player.getName() + " use 0 64 0");
    }

    @Test
    void claimingALevelsNoteLeavesItsTwinInAnotherSlot() {
        CraftPlayer alex = server.join("Alex");
        claim(new LevelsClaim(plugin), alex, "3");
        assertEquals(3, alex.getLevel());
        assertNull(alex.getInventory().getItem(0));
        assertNotNull(alex.getInventory().getItem(5));
    }

    @Test
    void claimingAnExperienceNoteLeavesItsTwinInAnotherSlot() {
        CraftPlayer alex = server.join("Alex");
        claim(new LevelsClaimEXP(plugin), alex, "7");
        assertEquals(1, alex.getLevel());
        assertNotNull(alex.getInventory().getItem(5));
    }

    /** Enchanting lowers the level alone, as setLevel does: the total counter keeps the points spent. */
    @Test
    void anExperienceNoteAddsToTheExperienceLeftAfterSpending() {
        CraftPlayer alex = server.join("Alex");
        alex.giveExp(27);
        alex.setLevel(1);
        claim(new LevelsClaimEXP(plugin), alex, "9");
        assertEquals(2, alex.getLevel());
    }
}
