// Stand-in for ProtocolLib's PacketAdapter: a packet listener of a plug-in for some packet types.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
    protected Plugin plugin;

    public PacketAdapter(Plugin plugin, PacketType... types) {
        this.plugin = plugin;
    }

    @Override
    public Plugin getPlugin() {
        return plugin;
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
    }
}
