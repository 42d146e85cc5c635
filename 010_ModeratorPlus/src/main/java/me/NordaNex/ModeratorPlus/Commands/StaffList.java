package me.NordaNex.ModeratorPlus.Commands;

import java.util.ArrayList;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;
import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Handles the staff list command: opens a GUI with a head for each online player holding the staff
 * permission, then fills empty slots.
 */
public class StaffList implements CommandExecutor {

    private ModeratorPlus plugin; //Get plugin
    private ChatUtils chat; //Get chat util class

    /*
    Staff list class
     */
    public StaffList(ModeratorPlus plugin) {
        this.plugin = plugin; //Get plugin
        this.chat = plugin.getChat(); //Get chat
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
        if (!p.hasPermission("moderatorplus.stafflist")) { //If player does not have staff list permission
            chat.sendMessage(p, plugin.getConfig().getString("no-permission")); //Send no permission
            return true;
        }
        if (!plugin.getConfig().getBoolean("staff-list.module-enabled")) { //If module is disabled
            chat.sendMessage(p, plugin.getConfig().getString("staff-list.module-currently-disabled")); //Send module is disabled
            return true;
        }
        int online = 0; //Create online variable
        // Colour codes in the title are turned into section signs directly, not through the chat
        // utility.
        Inventory staffListGUI = Bukkit.getServer().createInventory(null, plugin.getConfig().getInt("staff-list.size"), plugin.getConfig().getString("staff-list.title").replace("&", "§")); //Create inventory object for staff list GUI
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!player.hasPermission("moderatorplus.staff")) { //If player does not have staff permission
                continue;
            }
            // The counter is 1-based for the current staff member after this increment.
            online++; //Add 1 to online
            if (online == 0) //If online is 0
                break;
            else if (online > 22) { //If online is greater than 22
                break;
            }
            // Data value 3 selects the player-head variant of the legacy skull item.
            ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3); //Create new skull stack
            SkullMeta meta = (SkullMeta) skull.getItemMeta(); //Get skull meta
            meta.setDisplayName(plugin.getConfig().getString("staff-list.head-name").replace("&", "§").replace("%STAFF_NAME%", player.getName())); //Set display name for skull
            ArrayList<String> lore = new ArrayList<String>(); //Create arraylist for lore for skulls
            for (String loreLine : plugin.getConfig().getStringList("staff-list.head-lore")) { //Iterate through the lore in the config
                lore.add(loreLine.replace("&", "§")); //Add the lore to the arraylist
            }
            // Placeholders are filled for the staff member shown, not for the viewer.
            meta.setLore(PlaceholderAPI.setPlaceholders(player, lore)); //Set skull lore with placeholders filled in
            meta.setOwner(player.getName()); //Set the skull owner
            skull.setItemMeta(meta); //Set the skull meta
            // There are seven heads per row, inset one slot from each side. Members 1–7 go to
            // slots 10–16, 8–14 to 19–25, and 15–21 to 28–34, so 21 heads need a size of at least
            // 36.
            if (online <= 7) { //If online is less than or equal to 7
                staffListGUI.setItem(online + 9, skull); //Place staff head
            }
            if (online > 7 && online <= 14) { //If online is greater than 7 and less than or equal to 14
                staffListGUI.setItem(online + 11, skull); //Place staff heads
            }
            if (online > 14 && online <= 21) { //If online is greater than 14 and less than or equal to 21
                staffListGUI.setItem(online + 13, skull); //Place staff heads
            }
        }
        if (online == 0) {//If no staff are online
            chat.sendMessage(p, plugin.getConfig().getString("no-online-staff")); //Send no online staff to the player
            return true;
        }
        else if (online >= 22) { //If too many staff are online to fit on the inventory
            chat.sendMessage(p, plugin.getConfig().getString("too-many-staff")); //Tell the player not all staff are shown
        }
        ItemStack fillerItem = plugin.createItem(Material.getMaterial(plugin.getConfig().getString("staff-list.filler-item.material")), 1, plugin.getConfig().getInt("staff-list.filler-item.data"), plugin.getConfig().getString("staff-list.filler-item.name"), null, "true"); //Create filler item
        // This runs after the heads are placed, so only slots still empty get filler. Each slot
        // gets its own copy of the filler item.
        for (int i = 0; i < staffListGUI.getSize(); i++) { //Iterate through the staff list GUI
            ItemStack itemSlots = staffListGUI.getItem(i); //Get item in slot
            if (itemSlots == null) { //If item is null
                staffListGUI.setItem(i, new ItemStack(fillerItem)); //Set the filler item in the slot
            }
        }
        chat.sendMessage(p, plugin.getConfig().getString("opening-gui")); //Send opening GUI
        p.openInventory(staffListGUI); //Open GUI for player
        return true;
    }
}
