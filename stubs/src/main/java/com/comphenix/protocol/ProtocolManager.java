// Stand-in for ProtocolLib's ProtocolManager; implemented by the ProtocolLib stand-in plug-in.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketListener;

public interface ProtocolManager {
    void addPacketListener(PacketListener listener);
}
