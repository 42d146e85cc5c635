/*
 * Retitles the inventory the player already has open. It sends an open-window packet with the same
 * window id, the dispenser type and the top-inventory size, then updateInventory resends the
 * container's contents.
 */
package me.privoto.ppt.utils.nms;

import net.minecraft.server.v1_12_R1.EntityPlayer;
import net.minecraft.server.v1_12_R1.IChatBaseComponent;
import net.minecraft.server.v1_12_R1.PacketPlayOutOpenWindow;

import org.bukkit.craftbukkit.v1_12_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class NMS_1_12_R1 implements NMSManager {
	
	@Override
	public void updateGUITitle(Player player, String title) {
		EntityPlayer entity = ((CraftPlayer) player).getHandle();
		// Backslashes are escaped before quotes so the backslash added for a quote is not doubled;
		// a title a"b becomes {"text": "a\"b"}.
		PacketPlayOutOpenWindow openWindow = new PacketPlayOutOpenWindow(entity.activeContainer.windowId, "minecraft:dispenser", IChatBaseComponent.ChatSerializer.a("{\"text\": \"" + title.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"), player.getOpenInventory().getTopInventory().getSize());
		entity.playerConnection.sendPacket(openWindow);
		entity.updateInventory(entity.activeContainer);
	}
}
