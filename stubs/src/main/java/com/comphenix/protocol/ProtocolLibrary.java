// Stand-in for ProtocolLib's static access to its protocol manager (the ProtocolLib stand-in plug-in).
package com.comphenix.protocol;

import org.bukkit.Bukkit;

public final class ProtocolLibrary {
    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return (ProtocolManager) Bukkit.getPluginManager().getPlugin("ProtocolLib");
    }
}
