// Stand-in for the Minecraft server's (v1_16_R3) plain-text chat component (compile-time only: the stand-in server is v1_8_R3).
package net.minecraft.server.v1_16_R3;

public class ChatComponentText implements IChatBaseComponent {
    public ChatComponentText(String text) {
    }
}
