// Stand-in for Minecraft 1.8.8's chat component (net.minecraft.server internals).
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {
    String getText();
}
