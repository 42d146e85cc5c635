// Stand-in for the Minecraft server's (v1_16_R2) window types (compile-time only: the stand-in server is v1_8_R3).
package net.minecraft.server.v1_16_R2;

public class Containers {
    public static final Containers GENERIC_3X3 = new Containers();
}
