/*
 * Opens a support menu for a player who runs the command, after checking that the sender is a
 * player, holds the support permission and has the support GUI module switched on in the config.
 * The menu size and title, the requests and reports items with their slots, and a filler item all
 * come from the support-gui section of the config. Every slot still empty after the two items are
 * placed gets a copy of the filler, and the menu is then opened for the sender.
 */
package me.NordaNex.ModeratorPlus.Commands;

import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Support implements CommandExecutor {

    /**
     * Both fields are set once in the constructor; chat is read from the plugin at that moment, so
     * the plugin must already hold it when this class is built.
     */
    private ModeratorPlus plugin;
    private ChatUtils chat;

    /**
     * Initialize the class received from the main class
     *
     * @param plugin the main class of the plugin
     */
    public Support(ModeratorPlus plugin){
        this.plugin = plugin;
        this.chat = plugin.getChat();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders only get the must-be-player message, and returning
        // true keeps Bukkit from printing the usage text.
        if(!(sender instanceof Player)){
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
            return true;
        }else{
            Player p = (Player) sender;

            // has permission
            if(!p.hasPermission("moderatorplus.support")){
                chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
                return true;
            }

            // check if module is enabled
            if(!plugin.getConfig().getBoolean("support-gui.module-enabled")) {
                chat.sendMessage(p, plugin.getConfig().getString("support-gui.module-currently-disabled"));
                return true;
            }

            // inventory
            Inventory supportGUI = Bukkit.getServer().createInventory(null, plugin.getConfig().getInt("support-gui.size"),
                    chat.colorize(plugin.getConfig().getString("support-gui.title")));

            // items
            ItemStack requests = plugin.createItem(Material.getMaterial(plugin.getConfig().getString("support-gui.requests-item.material")),
                    1, plugin.getConfig().getInt("support-gui.requests-item.data"), plugin.getConfig().getString("support-gui.requests-item.name"),
                    plugin.getConfig().getStringList("support-gui.requests-item.lore"),
                    plugin.getConfig().getString("support-gui.requests-item.glowing"));

            ItemStack reports = plugin.createItem(Material.getMaterial(plugin.getConfig().getString("support-gui.reports-item.material")),
                    1, plugin.getConfig().getInt("support-gui.reports-item.data"), plugin.getConfig().getString("support-gui.reports-item.name"),
                    plugin.getConfig().getStringList("support-gui.reports-item.lore"),
                    plugin.getConfig().getString("support-gui.reports-item.glowing"));

            ItemStack fillerItem = plugin.createItem(Material.getMaterial(plugin.getConfig().getString("support-gui.filler-item.material")),
                    1, plugin.getConfig().getInt("support-gui.filler-item.data"), plugin.getConfig().getString("support-gui.filler-item.name"),
                    null, plugin.getConfig().getString("support-gui.filler-item.glowing"));

            // set items
            supportGUI.setItem(plugin.getConfig().getInt("support-gui.requests-item.slot"), requests);
            // The two menu items are placed before the filler pass, which only fills null slots,
            // so the filler never covers them; if both slot keys name the same slot, the reports
            // item replaces the requests item.
            supportGUI.setItem(plugin.getConfig().getInt("support-gui.reports-item.slot"), reports);

            // set filler items
            for(int i = 0; i < supportGUI.getSize(); i++){
                ItemStack itemSlots = supportGUI.getItem(i);
                if (itemSlots == null){
                    // A new ItemStack for each slot gives every slot its own stack rather than
                    // sharing the one filler instance.
                    supportGUI.setItem(i, new ItemStack(fillerItem));
                }
            }

            p.openInventory(supportGUI);
        }
        return true;
    }
}
