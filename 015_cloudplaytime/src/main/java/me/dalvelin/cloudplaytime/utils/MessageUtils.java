/*
 * Sends chat messages whose text lists come from config.yml, with & colour codes translated and an
 * optional sound for each message key. sendMessage and sendMainMessage read key + ".Message"
 * through FileManager, which reparses the file each time, and then call sendMessageSound with the
 * same key. sendMessageSound instead reads the plugin's cached config.
 */
package me.dalvelin.cloudplaytime.utils;

import java.util.HashMap;

import me.dalvelin.cloudplaytime.Main;
import me.dalvelin.cloudplaytime.files.FileManager;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageUtils {

    public String getColor(String args) {
        return ChatColor.translateAlternateColorCodes('&', args);
    }

    /**
     * Each line of the list is sent separately. An empty or missing list sends nothing but still
     * plays the sound. Any exception prints its trace and sends a plain fallback line that names
     * the key.
     */
    public void sendMessage(CommandSender sender, String message, HashMap<String, String> placeholders) {
        try {

            for (String listMessage: FileManager.getInstance().getConfig("config").getStringList(message+".Message")) {
                if (placeholders != null) {
                    // Keys are replaced literally, not as patterns, in the map's iteration order.
                    // For example, {"%time%" -> "5m"} turns "Played %time%" into "Played 5m".
                    for (String key: placeholders.keySet()) listMessage = listMessage.replace(key, placeholders.get(key));
                    sender.sendMessage(getColor(listMessage));
                } else if (placeholders == null) {
                    sender.sendMessage(getColor(listMessage));
                }
            }

            sendMessageSound(sender, message);

        } catch (Exception e) {
            e.printStackTrace();
            sender.sendMessage("An error occured getting the " + message + " message.");
        }
    }

    public void sendMainMessage(Player sender) {
        try {
            String message = "Messages.Time-Played";

        // A null closest reward means none is left. Any line containing %reward-line%, in any
        // letter case, is then replaced whole by the No-Rewards-Left text.
        if (Main.getInstance().rewardUtils.getClosestReward(Main.getInstance().playerUtils.getTime(sender), true) == null) {
            for (String listMessage: FileManager.getInstance().getConfig("config").getStringList(message+".Message")) {
                    if (listMessage.toLowerCase().contains("%reward-line%")) {
                        sender.sendMessage(getColor(FileManager.getInstance().getConfig("config").getString("No-Rewards-Left")));
                    } else {
                        // %time% is replaced after colour translation and must match exactly in
                        // case, unlike the %reward-line% check.
                        sender.sendMessage(getColor(listMessage).replace("%time%", TimeUtils.checkTime(Main.getInstance().playerUtils.getTime(sender))));
                    }
                }
            } else if (Main.getInstance().rewardUtils.getClosestReward(Main.getInstance().playerUtils.getTime(sender), true) != null) {
            for (String listMessage: FileManager.getInstance().getConfig("config").getStringList(message+".Message")) {
                    if (listMessage.toLowerCase().contains("%reward-line%")) {
                        // The Reward-Line template gets %next-reward% and %time-needed% filled in
                        // before colouring.
                        sender.sendMessage(getColor(FileManager.getInstance().getConfig("config").getString("Reward-Line").replace("%next-reward%", Main.getInstance().rewardUtils.getRewardDisplay(Main.getInstance().rewardUtils.getClosestReward(Main.getInstance().playerUtils.getTime(sender), true)))
                                .replace("%time-needed%", TimeUtils.checkTime(Main.getInstance().rewardUtils.getTimeNeeded(Main.getInstance().playerUtils.getTime(sender), true)))));
                    } else {
                        sender.sendMessage(getColor(listMessage).replace("%time%", TimeUtils.checkTime(Main.getInstance().playerUtils.getTime(sender))));
                    }
                }
            }

        sendMessageSound(sender, message);
            
        } catch (Exception e) {
            e.printStackTrace();
            sender.sendMessage("An error occured getting the main message.");
        }
    }
    
    public void sendMessageSound(CommandSender sender, String args) {
        try {
            if (sender instanceof Player) {
                Player player = (Player) sender;
                // Edits to config.yml reach these settings only after that config is reloaded, for
                // example by FileManager.reloadConfig("config"). A failure to resolve the
                // configured name through Sound is caught and printed. Volume and pitch are fixed
                // at 15 and 10.
                if (Main.getInstance().getConfig().getBoolean(args+".Sound-Enabled")) {
                    player.playSound(player.getLocation(), Sound.valueOf(Main.getInstance().getConfig().getString(args+".Sound")).playSound(), 15.0F, 10.0F);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
