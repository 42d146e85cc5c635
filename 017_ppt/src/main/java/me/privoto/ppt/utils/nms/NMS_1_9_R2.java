/*
 * Retitles a player's open inventory on a 1.9 R2 server by resending an open-window packet with
 * the same window id and a new title.
 */
package me.privoto.ppt.utils.nms;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.IChatBaseComponent;
import net.minecraft.server.v1_9_R2.PacketPlayOutOpenWindow;

import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class NMS_1_9_R2 implements NMSManager {

    @Override
    public void updateGUITitle(Player player, String title) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        // Escape backslashes and quotes so the title stays a valid JSON string
        String escapedTitle = String.valueOf(title).replace("\\", "\\\\").replace("\"", "\\\"");
        // The slot count comes from the top inventory only, so the player's own inventory rows are
        // not counted.
        PacketPlayOutOpenWindow packet = new PacketPlayOutOpenWindow(entityPlayer.activeContainer.windowId, "minecraft:dispenser", IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + escapedTitle + "\"}"), player.getOpenInventory().getTopInventory().getSize());
        entityPlayer.playerConnection.sendPacket(packet);
        // Resent after the packet so the reopened window shows the container's items again.
        entityPlayer.updateInventory(entityPlayer.activeContainer);
    }
}
