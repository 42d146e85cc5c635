/*
 * Retitles the inventory the player already has open. It sends an open-window packet with the same
 * window id and the GENERIC_3X3 container type, then updateInventory resends the container's
 * contents.
 */
package me.privoto.ppt.utils.nms;

import net.minecraft.server.v1_16_R3.ChatComponentText;
import net.minecraft.server.v1_16_R3.Containers;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.PacketPlayOutOpenWindow;

import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class NMS_1_16_R3 implements NMSManager {

    @Override
    public void updateGUITitle(Player player, String title) {
        EntityPlayer entity = ((CraftPlayer) player).getHandle();
        // ChatComponentText takes the title as literal text, so no JSON escaping is needed here.
        PacketPlayOutOpenWindow openWindow = new PacketPlayOutOpenWindow(entity.activeContainer.windowId, Containers.GENERIC_3X3, new ChatComponentText(title));
        entity.playerConnection.sendPacket(openWindow);
        entity.updateInventory(entity.activeContainer);
    }
}
