// Stand-in for the Minecraft server's (v1_13_R2) player entity: its open window and its connection (compile-time only: the stand-in server is v1_8_R3).
package net.minecraft.server.v1_13_R2;

public class EntityPlayer {
    public Container activeContainer;
    public PlayerConnection playerConnection;

    public void updateInventory(Container container) {
        throw new UnsupportedOperationException("v1_13_R2 is not the stand-in server's version");
    }
}
