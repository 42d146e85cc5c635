// Stand-in for the Minecraft server's connection of a player: it records and prints the packets the player is sent.
package net.minecraft.server.v1_8_R3;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerConnection {
    /** What the player was sent, in order. */
    public final List<Packet> packets = new CopyOnWriteArrayList<>();
    private final String name;

    public PlayerConnection(String name) {
        this.name = name;
    }

    public void sendPacket(Packet packet) {
        packets.add(packet);
        System.out.println("[" + name + " is sent " + packet + "]");
    }
}
