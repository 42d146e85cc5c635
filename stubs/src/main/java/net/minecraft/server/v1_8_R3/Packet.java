// Stand-in for Minecraft 1.8.8's server packet type (net.minecraft.server internals).
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
