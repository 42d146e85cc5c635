package me.NordaNex.ModeratorPlus.Commands;

import java.util.ArrayList;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles the reports command: opens a chest GUI with one item per stored report whose status is
 * not "removed".
 */
public class Reports implements CommandExecutor {

    private ModeratorPlus plugin; //Get plugin
    private ChatUtils chat; //Get chat utils class
    private FileConfiguration reportsConfig; //Get reports config

    /*
    Reports class
     */
    public Reports(ModeratorPlus plugin) {
        this.plugin = plugin; //Get plugin
        this.chat = plugin.getChat(); //Get chat
        this.reportsConfig = plugin.getReportsConfig(); //Get reports config
    }

    /*
    When command is ran
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) { //If sender is not a player
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player")); //Send must be a player
            return true;
        }
        Player p = (Player) sender; //Get player object
        if (!p.hasPermission("moderatorplus.reports")) { //If player does not have reports permission
            chat.sendMessage(p, plugin.getConfig().getString("no-permission"));  //Send no permission
            return true;
        }
        if (!plugin.getConfig().getBoolean("reports-gui.module-enabled")) { //If reports gui module is disabled
            chat.sendMessage(p, plugin.getConfig().getString("reports-gui.module-currently-disabled")); //Send module is disabled
            return true;
        }
        // The size comes from config. Bukkit requires a chest inventory size that is a multiple of
        // 9.
        Inventory reportsGUI = Bukkit.getServer().createInventory(null, plugin.getConfig().getInt("reports-gui.size"), chat.colorize(plugin.getConfig().getString("reports-gui.title"))); //Create inventory object for reports gui
        ConfigurationSection reportsSection = reportsConfig.getConfigurationSection("reports"); //Get reports section
        // No section means no report was ever stored. If reports exist but all are removed, an
        // empty GUI still opens.
        if (reportsSection == null) { //If reports section is null
            chat.sendMessage(p, plugin.getConfig().getString("reports-gui.no-reports")); //Send no reports message
            return true;
        }
        for (String key : reportsSection.getKeys(false)) { //Iterate through the sections in the reports section
            // Removed reports are skipped but keep their key, which keeps the numbering used by
            // the report command intact.
            if (reportsConfig.getString("reports." + key + ".status").equals("removed")) //If report status for current section is removed
                continue;
            // The material is looked up by its enum name from config. The data value is cast to
            // short as the item's damage value.
            ItemStack reportItem = new ItemStack(Material.getMaterial(plugin.getConfig().getString("reports-gui.report-item.material")), 1, (short) plugin.getConfig().getInt("reports-gui.report-item.data")); //Create report item
            ItemMeta meta = reportItem.getItemMeta(); //Get item meta
            meta.setDisplayName(chat.colorize(plugin.getConfig().getString("reports-gui.report-item.name").replace("%REPORTED_PLAYER%", reportsConfig.getString("reports." + key + ".reported")))); //Set display name for report item
            ArrayList<String> lore = new ArrayList<String>(); //Create arraylist for report items lore
            for (String loreLine : plugin.getConfig().getStringList("reports-gui.report-item.lore")) { //Iterate through the lore in the config
                // Each lore line has its placeholders filled from the stored fields of this
                // report.
                lore.add(chat.colorize(loreLine.replace("%REPORTED_PLAYER%", reportsConfig.getString("reports." + key + ".reported")).replace("%REPORTER%", reportsConfig.getString("reports." + key + ".reporter")).replace("%REASON%", reportsConfig.getString("reports." + key + ".reason")).replace("%TIME%", reportsConfig.getString("reports." + key + ".time")).replace("%STATUS%", reportsConfig.getString("reports." + key + ".status"))));
            }
            meta.setLore(lore); //Set the lore on the meta
            reportItem.setItemMeta(meta); //Set the item meta
            // The slot is the report's numeric key, so key 4 lands in slot 4. If that slot is
            // already taken, the item goes one slot further on. A slot past the end of the GUI
            // uses the first free slot instead.
            int slot = Integer.parseInt(key); //Get the slot for the report item
            if (slot >= reportsGUI.getSize()) { //If the slot is past the end of the GUI
                reportsGUI.addItem(reportItem); //Add the report item to the first free slot
            }
            else if (reportsGUI.getItem(slot) != null) { //If there is already an item in the slot
                if (slot + 1 < reportsGUI.getSize()) { //If the next slot is inside the GUI
                    reportsGUI.setItem(slot+1, reportItem); //Plus 1 to the slot and add the report item
                }
                else {
                    reportsGUI.addItem(reportItem); //Add the report item to the first free slot
                }
            }
            else {
                reportsGUI.setItem(slot, reportItem); //Else just add the report item
            }
        }
        p.openInventory(reportsGUI); //Open the GUI for the player
        return true;
    }
}
