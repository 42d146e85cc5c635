// Stand-in for the Minecraft server's packet that opens a window on the client; sent with the id of the window that
// is open, it gives that window a new title.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutOpenWindow implements Packet {
    private final int windowId;
    private final String type;
    private final IChatBaseComponent title;
    private final int size;

    public PacketPlayOutOpenWindow(int windowId, String type, IChatBaseComponent title, int size) {
        this.windowId = windowId;
        this.type = type;
        this.title = title;
        this.size = size;
    }

    public String getTitle() {
        return title.getText();
    }

    public int getWindowId() {
        return windowId;
    }

    @Override
    public String toString() {
        return "window " + windowId + " (" + type + ", " + size + " slots) titled \"" + title.getText() + "\"";
    }
}
