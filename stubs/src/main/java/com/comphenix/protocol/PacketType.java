// Stand-in for ProtocolLib's PacketType: only the packet types the parts name.
package com.comphenix.protocol;

public class PacketType {
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class Play {
        public static class Client {
            public static final PacketType CHAT = new PacketType("CHAT");
            public static final PacketType TAB_COMPLETE = new PacketType("TAB_COMPLETE");
        }
    }
}
