// Stand-in for the Minecraft server's title packet (v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutTitle implements Packet {
    private final EnumTitleAction action;
    private final IChatBaseComponent text;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.action = action;
        this.text = text;
    }

    @Override
    public String toString() {
        return action.name().toLowerCase() + ": " + text;
    }

    public enum EnumTitleAction {
        SUBTITLE,
        TITLE,
        ;
    }
}
