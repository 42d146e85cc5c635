// Stand-in for the Minecraft server's (v1_14_R1) chat component and its JSON reader (compile-time only: the stand-in server is v1_8_R3).
package net.minecraft.server.v1_14_R1;

public interface IChatBaseComponent {
    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            throw new UnsupportedOperationException("v1_14_R1 is not the stand-in server's version");
        }
    }
}
