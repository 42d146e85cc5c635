// Stand-in for the ProtocolLib plug-in: it keeps the packet listeners and hands them the packets a player sends
// (the stand-in server sends it the tab-complete packets).
package com.comphenix.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolLib extends JavaPlugin implements ProtocolManager {
    private final List<PacketListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addPacketListener(PacketListener listener) {
        listeners.add(listener);
    }

    /** A packet the player sent, through the listeners of enabled plug-ins; the event tells if one cancelled it. */
    public PacketEvent receive(Player player, PacketContainer packet) {
        PacketEvent event = new PacketEvent(packet, player);
        listeners.stream().filter(listener -> listener.getPlugin().isEnabled())
                .forEach(listener -> listener.onPacketReceiving(event));
        return event;
    }
}
