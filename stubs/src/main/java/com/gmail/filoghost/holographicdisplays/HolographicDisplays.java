// Stand-in for the HolographicDisplays plug-in: holograms (floating lines of text and items) and their placeholders,
// dropped when it is disabled.
package com.gmail.filoghost.holographicdisplays;

import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.gmail.filoghost.holographicdisplays.placeholder.PlaceholdersRegister;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class HolographicDisplays extends JavaPlugin {
    @Override
    public void onDisable() {
        for (Plugin plugin : getServer().getPluginManager().getPlugins()) {
            HologramsAPI.getHolograms(plugin).forEach(hologram -> hologram.delete());
        }
        PlaceholdersRegister.getPlaceholders().clear();
    }
}
