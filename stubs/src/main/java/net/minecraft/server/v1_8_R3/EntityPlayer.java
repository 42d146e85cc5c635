// Stand-in for the Minecraft server's player entity (v1_8_R3): its connection and ping.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
    public final PlayerConnection playerConnection;
    public int ping;

    public EntityPlayer(String name) {
        this.playerConnection = new PlayerConnection(name);
    }
}
