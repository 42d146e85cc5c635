// Stand-in for the Minecraft server's (v1_13_R1) packet that opens a window (compile-time only: the stand-in server is v1_8_R3).
package net.minecraft.server.v1_13_R1;

public class PacketPlayOutOpenWindow implements Packet {
    public PacketPlayOutOpenWindow(int windowId, String type, IChatBaseComponent title, int size) {
    }
}
