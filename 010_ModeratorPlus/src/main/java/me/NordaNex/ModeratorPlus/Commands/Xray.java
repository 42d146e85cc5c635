/*
 * Lists, as player heads in a menu, up to 21 online players without moderatorplus.staff whose
 * block Y is at or below the configured xray.minimum-level. The sender must hold
 * moderatorplus.xray and the xray module must be enabled. Each head is named after its player, and
 * its lore lines carry the world and block coordinates in place of %LOCATION%. If nobody
 * qualifies, the sender gets a message instead of a menu; otherwise empty slots get a copy of the
 * filler item and the menu opens.
 */
package me.NordaNex.ModeratorPlus.Commands;

import java.util.ArrayList;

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
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Xray implements CommandExecutor {

    private ModeratorPlus plugin;
    private ChatUtils chat;

    /**
     * Initialize the class received from the main class
     *
     * @param plugin the main class of the plugin
     */
    public Xray(ModeratorPlus plugin){
        this.plugin = plugin;
        this.chat = plugin.getChat();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)){
            chat.sendConsoleMessage(plugin.getConfig().getString("must-be-player"));
            return true;
        }else{
            Player p = (Player) sender;

            // has permission
            if(!p.hasPermission("moderatorplus.xray")){
                chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
                return true;
            }

            // check if module is enabled
            if(!plugin.getConfig().getBoolean("xray.module-enabled")) {
                chat.sendMessage(p, plugin.getConfig().getString("xray.module-currently-disabled"));
                return true;
            }

            // Get level that triggers xray
            int yLevel = plugin.getConfig().getInt("xray.minimum-level");

            // create inventory
            Inventory xrayGUI;
            // The title's & codes become § colour codes, and %LEVEL% shows the trigger level.
            xrayGUI = Bukkit.getServer().createInventory(null, plugin.getConfig().getInt("xray-gui.size"),
                    plugin.getConfig().getString("xray-gui.title").replace("&", "§").replace("%LEVEL%", String.valueOf(yLevel)));

            // Get online players below level & add to GUI item
            int counter = 0;
            for(Player player : Bukkit.getOnlinePlayers()){
                // A player exactly at the level is listed, since only a Y above it is skipped; for
                // level 16, Y 16 is listed and Y 17 is not.
                if(player.hasPermission("moderatorplus.staff") || player.getLocation().getBlockY() > yLevel) continue;

                // The counter rises only for players who qualify, so it is both the number listed
                // so far and the position that picks the slot.
                counter++;

                // stop once the head slots are used up
                if(counter == 0 || counter > 22) break;

                //skull texture
                ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                SkullMeta meta = (SkullMeta) skull.getItemMeta();

                // skull meta
                meta.setDisplayName(plugin.getConfig().getString("xray-gui.head-name").replace("&", "§").replace("%NAME%", player.getName()));

                // location
                String location = player.getLocation().getWorld().getName() + ", " + player.getLocation().getBlockX() + ", " + player.getLocation().getBlockY() + ", " + player.getLocation().getBlockZ();

                // skull lore
                ArrayList<String> lore = new ArrayList<>();
                for(String loreLine : plugin.getConfig().getStringList("xray-gui.head-lore")){
                    lore.add(loreLine.replace("&", "§").replace("%LOCATION%", location));
                }
                meta.setLore(lore);
                meta.setOwner(player.getName());

                //skull
                skull.setItemMeta(meta);

                // add skull to inv
                if(counter <= 7) xrayGUI.setItem(counter + 9, skull);
                if(counter > 7 && counter <= 14) xrayGUI.setItem(counter + 11, skull);
                if(counter > 14 && counter <= 21) xrayGUI.setItem(counter + 13, skull);
            }

            // no online players
            if(counter == 0){
                chat.sendMessage(p, plugin.getConfig().getString("xray.no-online-xrayers").replace("%LEVEL%", String.valueOf(yLevel)));
                return true;
            }

            // filler items
            ItemStack fillerItem = plugin.createItem(Material.getMaterial(plugin.getConfig().getString("xray-gui.filler-item.material")),
                    1, plugin.getConfig().getInt("xray-gui.filler-item.data"), plugin.getConfig().getString("xray-gui.filler-item.name"), null,
                    "true");

            // meta
            ItemMeta itemMeta = fillerItem.getItemMeta();
            fillerItem.setItemMeta(itemMeta);

            // Filler items
            for(int i = 0; i < xrayGUI.getSize(); i++){
                ItemStack itemSlots = xrayGUI.getItem(i);
                if (itemSlots == null){
                    // Heads are set before this pass, which fills only null slots, so no head is
                    // covered; each slot gets its own copy of the filler.
                    xrayGUI.setItem(i, new ItemStack(fillerItem));
                }
            }

            // Open GUI
            p.openInventory(xrayGUI);
        }
        return true;
    }
}
