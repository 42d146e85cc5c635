// Stand-in for the Minecraft server's (v1_9_R2) container: an open window's id (compile-time only: the stand-in server is v1_8_R3).
package net.minecraft.server.v1_9_R2;

public class Container {
    public int windowId;
}
