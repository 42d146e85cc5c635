// Stand-in for the PlaceholderAPI plug-in (the expansions are kept by PlaceholderAPI).
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
}
