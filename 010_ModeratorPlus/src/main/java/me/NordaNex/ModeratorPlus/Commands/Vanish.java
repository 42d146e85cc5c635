/*
 * Toggles vanish for the sender, or, given a player name as the first argument, for that online
 * player. The plugin's vanish set decides the direction, and the plugin's vanishPlayer and
 * unVanishPlayer apply the change. When the affected player is in mod mode, the item at the
 * configured hotbar slot is swapped for the matching vanish item so it shows the new state. A self
 * toggle needs moderatorplus.vanish, and acting on others also needs moderatorplus.vanish.others.
 */
package me.NordaNex.ModeratorPlus.Commands;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vanish implements CommandExecutor {

    private ModeratorPlus plugin;
    private ChatUtils chat;

    /**
     * Initialize the class received from the main class
     *
     * @param plugin the main class of the plugin
     */
    public Vanish(ModeratorPlus plugin){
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

            // cant enter vanish on your own
            if(!p.hasPermission("moderatorplus.vanish")){
                chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
                return false;
            }

            // objects
            HashMap<UUID, ModData> staffMode = plugin.getModModePlayers();
            Set<UUID> vanishList = plugin.getVanishList();

            // toggle vanish
            if(args.length == 0){

                // disable vanish
                if(vanishList.contains(p.getUniqueId())){
                    if(staffMode.containsKey(p.getUniqueId())){
                        // Disabling puts the vanishOff item at the vanishOff slot, and enabling
                        // below does the same with vanishOn, so the mod-mode hotbar reflects the
                        // state just set.
                        p.getInventory().setItem(plugin.getConfig().getInt("vanishOff.slot"), plugin.getVanishOff());
                    }
                    plugin.unVanishPlayer(p);

                    // send message depending on setting
                    if(plugin.getConfig().getBoolean("mod-mode.global-messages")){
                        chat.sendMessageToStaff(plugin.getConfig().getString("mod-mode.vanish-disabled").replace("%STAFF%", p.getName()));
                    }else{
                        chat.sendMessage(p, plugin.getConfig().getString("mod-mode.vanish-disabled").replace("%STAFF%", p.getName()));
                    }

                // enable vanish
                }else{
                    if(staffMode.containsKey(p.getUniqueId())){
                        p.getInventory().setItem(plugin.getConfig().getInt("vanishOn.slot"), plugin.getVanishOn());
                    }
                    plugin.vanishPlayer(p);

                    // send message depending on setting
                    if(plugin.getConfig().getBoolean("mod-mode.global-messages")){
                        chat.sendMessageToStaff(plugin.getConfig().getString("mod-mode.vanish-enabled").replace("%STAFF%", p.getName()));
                    }else{
                        chat.sendMessage(p, plugin.getConfig().getString("mod-mode.vanish-enabled").replace("%STAFF%", p.getName()));
                    }
                }
                // Any argument moves past this block, so a self toggle happens only with no
                // arguments; arguments after the first are ignored.
                return true;
            }

            // cant vanish others
            if(!p.hasPermission("moderatorplus.vanish.others")){
                chat.sendMessage(p, plugin.getConfig().getString("no-permission"));
                return false;
            }

            // vanish others
            Player target = Bukkit.getPlayer(args[0]);

            // target is not online
            if(target == null){
                // An unknown or offline name returns false, which makes Bukkit show the command's
                // usage message.
                return false;
            }

            // Disable vanish
            if(vanishList.contains(target.getUniqueId())){
                // Same toggle as for the sender, applied to the target; here the notice always
                // goes to staff whatever global-messages says, with %STAFF% set to the target's
                // name.
                if(staffMode.containsKey(target.getUniqueId())){
                    target.getInventory().setItem(plugin.getConfig().getInt("vanishOff.slot"), plugin.getVanishOff());
                }
                plugin.unVanishPlayer(target);

                //send message to all staff
                chat.sendMessageToStaff(plugin.getConfig().getString("mod-mode.vanish-disabled").replace("%STAFF%", target.getName()));

            // Enable vanish
            }else{
                if(staffMode.containsKey(target.getUniqueId())){
                    target.getInventory().setItem(plugin.getConfig().getInt("vanishOn.slot"), plugin.getVanishOn());
                }
                plugin.vanishPlayer(target);

                //send message to all staff
                chat.sendMessageToStaff(plugin.getConfig().getString("mod-mode.vanish-enabled").replace("%STAFF%", target.getName()));
            }
        }
        return true;
    }
}
