package dev.eldetro.dw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eldetro.dw.utils.NBTEditor;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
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
}
