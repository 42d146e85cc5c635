/*
 * Builds the inventory shown to frozen players, wholly from the freeze-gui config section: its
 * size, its title, and three items (info, admit, discord). Each item has its own material, data
 * value, name, lore, glowing flag and slot. A new inventory is made on every call, so each opening
 * gets its own copy.
 */
package me.NordaNex.ModeratorPlus.Utils;

import me.NordaNex.ModeratorPlus.ModeratorPlus;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class FreezeGUI {

    private ModeratorPlus plugin;
    private ChatUtils chat;
    /**
     * This is the configuration object returned at construction; the glowing flags and slots below
     * are read through plugin.getConfig() each time instead.
     */
    private FileConfiguration config;

    public FreezeGUI(ModeratorPlus plugin) {
        this.plugin = plugin;
        this.chat = plugin.getChat();
        this.config = plugin.getConfig();
    }

    public Inventory createGUI() {
        // Bukkit needs a chest size that is a multiple of 9, such as 27, and a null holder ties
        // the inventory to no block or entity.
        Inventory gui = Bukkit.createInventory(null, config.getInt("freeze-gui.slots"), chat.colorize(config.getString("freeze-gui.title")));

        // Material.getMaterial takes the exact enum name, e.g. "PAPER", and gives null for an
        // unknown name.
        ItemStack info = plugin.createItem(Material.getMaterial(config.getString("freeze-gui.info.material")), 1, config.getInt("freeze-gui.info.data"), config.getString("freeze-gui.info.name"), config.getStringList("freeze-gui.info.lore"), plugin.getConfig().getString("freeze-gui.info.glowing"));
        ItemStack admit = plugin.createItem(Material.getMaterial(config.getString("freeze-gui.admit.material")), 1, config.getInt("freeze-gui.admit.data"), config.getString("freeze-gui.admit.name"), config.getStringList("freeze-gui.admit.lore"), plugin.getConfig().getString("freeze-gui.admit.glowing"));
        ItemStack discord = plugin.createItem(Material.getMaterial(config.getString("freeze-gui.discord.material")), 1, config.getInt("freeze-gui.discord.data"), config.getString("freeze-gui.discord.name"), config.getStringList("freeze-gui.discord.lore"), plugin.getConfig().getString("freeze-gui.discord.glowing"));

        gui.setItem(plugin.getConfig().getInt("freeze-gui.info.slot"), info);
        gui.setItem(plugin.getConfig().getInt("freeze-gui.admit.slot"), admit);
        gui.setItem(plugin.getConfig().getInt("freeze-gui.discord.slot"), discord);

        return gui;
    }

    public void openFreezeGUI(Player player) {
        player.openInventory(createGUI());
    }

}
