package me.privoto.ppt.utils;

import org.bukkit.Bukkit;

/**
 * Tells the server's version from the package of its CraftBukkit server class, e.g. "v1_8_R3".
 */
public class VersionHelper {

    public String getNMSVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * The Minecraft version's major number: 8 for v1_8_R3, 16 for v1_16_R3.
     */
    public int getMajorVersionNumber() {
        return Integer.parseInt(getNMSVersion().split("_")[1]);
    }
}
