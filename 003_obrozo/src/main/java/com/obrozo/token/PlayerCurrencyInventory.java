/*
 * Holds one player's saved token balance, and through add also credits tokens and shows the gain
 * in that player's action bar. Consecutive gains within three seconds are added up and shown as a
 * running total.
 */
package com.obrozo.token;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class PlayerCurrencyInventory implements Serializable {
    public UUID playerUUID;
    public long tokenCount;

    /**
     * Transient, so neither is saved; both start at 0 after a reload, which makes the first add
     * always take the else branch.
     */
    transient public long lastTokenChange;
    transient public int lastAdd;

    /**
     * For example, +5 and then +3 two seconds later shows "+5" and then "+3 (8)".
     */
    public void add(int digToken) {
        tokenCount += digToken;

        String text = "+" + digToken;

        // Gains within 3 seconds of the previous one are summed up in the display
        if ((new Date()).getTime() - lastTokenChange <= 3000) {
            lastAdd += digToken;
            text += " (" + lastAdd + ")";
        } else {
            lastAdd = digToken;
        }

        lastTokenChange = (new Date()).getTime();


        // Chat packet type 2 shows the text in the action bar
        IChatBaseComponent component = IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + text + "\"}");
        PacketPlayOutChat packet = new PacketPlayOutChat(component, (byte) 2);
        CraftPlayer craftPlayer = (CraftPlayer) Bukkit.getPlayer(playerUUID);
        // Bukkit.getPlayer returns null for a player who is offline, so the balance still changes
        // but no message is sent.
        if (craftPlayer != null)
            craftPlayer.getHandle().playerConnection.sendPacket(packet);
    }
}
