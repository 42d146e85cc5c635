// Stand-in for ProtocolLib's PacketListener.
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

public interface PacketListener {
    Plugin getPlugin();

    void onPacketReceiving(PacketEvent event);
}
