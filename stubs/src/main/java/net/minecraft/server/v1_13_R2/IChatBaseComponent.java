// Stand-in for the Minecraft server's (v1_13_R2) chat component (compile-time only: the stand-in server is v1_8_R3).
package net.minecraft.server.v1_13_R2;

public interface IChatBaseComponent {
}
