// Stand-in for the Minecraft server's player connection (v1_8_R3): it records and prints the packets the player is
// sent.
package net.minecraft.server.v1_8_R3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerConnection {
    /** The packets sent to the player, in order. */
    public final List<Packet> packets = new CopyOnWriteArrayList<>();
    private final String name;

    public PlayerConnection(String name) {
        this.name = name;
    }

    public void sendPacket(Packet packet) {
        packets.add(packet);
        System.out.println("[packet to " + name + "] " + packet);
    }
}
