/*
 * Per-run countdown for the IN_ARENA phase that ends by setting state to FIGHTING. It sends
 * action-bar text to participants at the configured countdown values. It cancels itself once state
 * is not IN_ARENA or the counter reaches zero.
 */
package me.brarania.lms.gamemanager;

import java.util.ArrayList;

import me.brarania.lms.LMS;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.scheduler.BukkitRunnable;

public class LMSWait extends BukkitRunnable {

    private LMS instance;
    private ArrayList<String> lmsPlayers;

    private int countdown;

    public LMSWait(LMS instance) {
        this.instance = instance;
        // One is added because run decrements first, so a configured 10 reaches 10 on the first
        // run and can show it.
        this.countdown = instance.getConfig().getInt("lms-wait.action-bar.countdown") + 1;
        this.lmsPlayers = instance.getLMSPlayers();
    }

    private void sendActionText(String message) {
        if (!instance.getConfig().getBoolean("lms-wait.action-bar.enabled")) return;

        // Chat type byte 2 sends the text to the action bar; '&' colour codes are translated
        // first.
        PacketPlayOutChat packet = new PacketPlayOutChat(new ChatComponentText(ChatColor.translateAlternateColorCodes('&', message)), (byte)2);
        lmsPlayers.forEach(player -> ((CraftPlayer)Bukkit.getPlayer(player)).getHandle().playerConnection.sendPacket(packet));
    }

    public void run() {
        if (instance.getState() != LMS.State.IN_ARENA) {
            cancel();
        } else {
            countdown--;
            for (String number : instance.getConfig().getStringList("lms-wait.action-bar.countdown-message-interval")) {
                // Colours are stripped before parsing; an entry that is still not a number throws
                // NumberFormatException.
                int numbers = Integer.parseInt(ChatColor.stripColor(number));
                if (countdown == numbers) sendActionText(instance.getConfig().getString("lms-wait.action-bar.format").replace("%COUNTDOWN%", String.valueOf(numbers)));
            }
            if (countdown <= 0) {
                instance.setState(LMS.State.FIGHTING);
                sendActionText(instance.getConfig().getString("lms-wait.action-bar.end"));
                cancel();
            }
        }
    }
}
