package me.dalvelin.cloudcrates.utils.support;

import org.bukkit.ChatColor;

/**
 * Colour codes of the server's version: '&' codes become section-sign codes, e.g. "&bHi" shows
 * "Hi" in aqua. Built once at enable, then reached through getInstance().
 */
public class ReflectionUtils {

    private static ReflectionUtils instance;

    public ReflectionUtils() {
        instance = this;
    }

    public static ReflectionUtils getInstance() {
        return instance;
    }

    /**
     * A missing text stays missing.
     */
    public String getColor(String text) {
        return text == null ? null : ChatColor.translateAlternateColorCodes('&', text);
    }
}
