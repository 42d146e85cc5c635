// Stand-in for Minecraft 1.8.8's player connection (net.minecraft.server internals): it records and prints the
// packets sent to the player.
package net.minecraft.server.v1_8_R3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerConnection {
    /** The packets sent, in order. */
    public final List<Packet> packets = new CopyOnWriteArrayList<>();
    private final String name;

    public PlayerConnection(String name) {
        this.name = name;
    }

    public void sendPacket(Packet packet) {
        packets.add(packet);
        System.out.println("[to " + name + ", " + packet + "]");
    }
}
