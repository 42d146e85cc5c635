// Stand-in for the PlaceholderAPI plug-in: placeholders of other plug-ins' expansions, dropped when it is disabled.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
    @Override
    public void onDisable() {
        PlaceholderAPI.EXPANSIONS.clear();
    }
}
