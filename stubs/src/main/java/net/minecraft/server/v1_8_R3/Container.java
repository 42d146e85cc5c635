// Stand-in for the Minecraft server's container: a window a player has open, by its id (0 for the player's own).
package net.minecraft.server.v1_8_R3;

public class Container {
    public int windowId;

    public Container(int windowId) {
        this.windowId = windowId;
    }
}
