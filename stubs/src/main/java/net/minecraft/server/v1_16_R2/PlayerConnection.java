// Stand-in for the Minecraft server's (v1_16_R2) connection of a player (compile-time only: the stand-in server is v1_8_R3).
package net.minecraft.server.v1_16_R2;

public class PlayerConnection {
    public void sendPacket(Packet packet) {
        throw new UnsupportedOperationException("v1_16_R2 is not the stand-in server's version");
    }
}
