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
 * Handles the requests command: opens a chest GUI with one item per stored request whose status is
 * not "removed".
 */
public class Requests implements CommandExecutor {

    private ModeratorPlus plugin; //Get plugin
    private ChatUtils chat; //Get chat utils class
    private FileConfiguration requestsConfig; //Get requests config

    /*
    Requests class
     */
    public Requests(ModeratorPlus plugin) {
        this.plugin = plugin;
        this.chat = plugin.getChat();
        this.requestsConfig = plugin.getRequestsConfig();
    }

    /*
    When command is ran
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) { //If sender is not a player
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player")); //Send must be player to execute this command
            return true;
        }
        Player p = (Player) sender; //Get player object
        if (!p.hasPermission("moderatorplus.requests")) { //If player does not have requests permission
            chat.sendMessage(p, plugin.getConfig().getString("no-permission")); //Send no permission
            return true;
        }
        if (!plugin.getConfig().getBoolean("requests-gui.module-enabled")) { //If requests module is disabled
            chat.sendMessage(p, plugin.getConfig().getString("requests-gui.module-currently-disabled")); //Send module is currently disabled
            return true;
        }
        // The size comes from config and must be a multiple of 9 for Bukkit to build the chest.
        Inventory requestsGUI = Bukkit.getServer().createInventory(null, plugin.getConfig().getInt("requests-gui.size"), chat.colorize(plugin.getConfig().getString("requests-gui.title"))); //Create inventory object
        ConfigurationSection requestsSection = requestsConfig.getConfigurationSection("requests"); //Get requests section
        // No section means no request was ever stored. If every request is removed, an empty GUI
        // still opens.
        if (requestsSection == null) { //If requests section is null
            chat.sendMessage(p, plugin.getConfig().getString("requests-gui.no-requests")); //Send no requests message
            return true;
        }
        for (String key : requestsSection.getKeys(false)) { //Iterate through the requests section
            // Removed requests keep their key, so the request command's count-based numbering
            // still includes them.
            if (requestsConfig.getString("requests." + key + ".status").equals("removed")) { //If the current request is removed
                continue;
            }
            ItemStack requestItem = new ItemStack(Material.getMaterial(plugin.getConfig().getString("requests-gui.request-item.material")), 1, (short) plugin.getConfig().getInt("requests-gui.request-item.data")); //Create request item stack object
            ItemMeta meta = requestItem.getItemMeta(); //Get request item meta
            meta.setDisplayName(chat.colorize(plugin.getConfig().getString("requests-gui.request-item.name").replace("%REQUESTER%", requestsConfig.getString("requests." + key + ".requester")))); //Set display name of the item
            ArrayList<String> lore = new ArrayList<String>(); //Create arraylist for the lore of the item
            for (String loreLine : plugin.getConfig().getStringList("requests-gui.request-item.lore")) { //Iterate through the lore in the config
                // Only %REQUESTER%, %MESSAGE% and %TIME% are filled here. A %STATUS% in the lore
                // stays as typed.
                lore.add(chat.colorize(loreLine.replace("%REQUESTER%", requestsConfig.getString("requests." + key + ".requester")).replace("%MESSAGE%", requestsConfig.getString("requests." + key + ".message")).replace("%TIME%", requestsConfig.getString("requests." + key + ".time")))); //Add it to the lore arraylist
            }
            meta.setLore(lore); //Set the lore on the meta
            requestItem.setItemMeta(meta); //Set item meta
            // The slot is the request's key. If that slot is taken, the item moves one slot
            // further on. A key beyond the GUI size goes to the first free slot, if any.
            if (Integer.parseInt(key) >= requestsGUI.getSize()) { //If the key is beyond the GUI size
                requestsGUI.addItem(requestItem); //Add request item to the first free slot
            }
            else if (requestsGUI.getItem(Integer.parseInt(key)) != null) { //If the GUI already has an item in this slot
                requestsGUI.setItem(Integer.parseInt(key)+1, requestItem); //Add 1 to the slot and add request item
            }
            else {
                requestsGUI.setItem(Integer.parseInt(key), requestItem); //Else just add the request item
            }
        }
        p.openInventory(requestsGUI); //Open GUI for the player
        return true;
    }
}
