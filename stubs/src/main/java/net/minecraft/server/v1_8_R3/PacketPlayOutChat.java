// Stand-in for Minecraft 1.8.8's chat packet (net.minecraft.server internals): position 0 chat, 1 system, 2 the
// action bar.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutChat implements Packet {
    private final IChatBaseComponent component;
    private final byte position;

    public PacketPlayOutChat(IChatBaseComponent component, byte position) {
        this.component = component;
        this.position = position;
    }

    @Override
    public String toString() {
        return (position == 2 ? "action bar: " : "chat: ") + component.getText();
    }
}
