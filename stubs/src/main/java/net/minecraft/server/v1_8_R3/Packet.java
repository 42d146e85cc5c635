// Stand-in for the Minecraft server's packets (v1_8_R3): what a connection sends to the client.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
