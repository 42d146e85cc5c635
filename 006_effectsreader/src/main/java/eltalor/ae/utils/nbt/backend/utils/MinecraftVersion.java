package eltalor.ae.utils.nbt.backend.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;

/**
 * The server's Minecraft version.
 */
public class MinecraftVersion {
    /** 1.13 or later, with the flattened material names. */
    public static boolean isNew() {
        Matcher version = Pattern.compile("MC: 1\\.(\\d+)").matcher(Bukkit.getVersion());
        return version.find() && Integer.parseInt(version.group(1)) >= 13;
    }
}
