/*
 * Retitles the inventory the player already has open. It sends an open-window packet with the same
 * window id, the dispenser type and the top-inventory size, then updateInventory resends the
 * container's contents.
 */
package me.privoto.ppt.utils.nms;

import net.minecraft.server.v1_13_R2.ChatComponentText;
import net.minecraft.server.v1_13_R2.EntityPlayer;
import net.minecraft.server.v1_13_R2.PacketPlayOutOpenWindow;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class NMS_1_13_R2 implements NMSManager {
	
	@Override
	public void updateGUITitle(Player player, String title) {
		EntityPlayer entity = ((CraftPlayer) player).getHandle();
		// ChatComponentText takes the title as literal text, so no JSON escaping is needed here.
		PacketPlayOutOpenWindow openWindow = new PacketPlayOutOpenWindow(entity.activeContainer.windowId, "minecraft:dispenser", new ChatComponentText(title), player.getOpenInventory().getTopInventory().getSize());
		entity.playerConnection.sendPacket(openWindow);
		entity.updateInventory(entity.activeContainer);
	}
}
