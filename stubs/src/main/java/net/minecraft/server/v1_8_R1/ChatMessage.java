// Stand-in for the Minecraft server's (v1_8_R1) translated chat component (compile-time only: the stand-in server is v1_8_R3).
package net.minecraft.server.v1_8_R1;

public class ChatMessage implements IChatBaseComponent {
    public ChatMessage(String key) {
    }
}
