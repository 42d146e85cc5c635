// Stand-in for the PlaceholderAPI plug-in: holds the expansions registered while it runs.
package me.clip.placeholderapi;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
    private final Map<String, PlaceholderExpansion> expansions = new ConcurrentHashMap<>();

    public static PlaceholderAPIPlugin getInstance() {
        return (PlaceholderAPIPlugin) Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
    }

    /** The expansion of that identifier, or null. */
    PlaceholderExpansion getExpansion(String identifier) {
        return expansions.get(identifier.toLowerCase(Locale.ROOT));
    }

    /** Registers the expansion under its identifier, replacing one of the same identifier. */
    public boolean register(PlaceholderExpansion expansion) {
        if (!expansion.canRegister()) {
            return false;
        }
        expansions.put(expansion.getIdentifier().toLowerCase(Locale.ROOT), expansion);
        return true;
    }
}
