// Stand-in for the Minecraft server's (v1_9_R2) packet that opens a window (compile-time only: the stand-in server is v1_8_R3).
package net.minecraft.server.v1_9_R2;

public class PacketPlayOutOpenWindow implements Packet {
    public PacketPlayOutOpenWindow(int windowId, String type, IChatBaseComponent title, int size) {
    }
}
