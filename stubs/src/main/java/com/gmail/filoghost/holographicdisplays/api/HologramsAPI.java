// Stand-in for HolographicDisplays' API entry: creates holograms and lists a plug-in's holograms.
package com.gmail.filoghost.holographicdisplays.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.gmail.filoghost.holographicdisplays.object.CraftHologram;

import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class HologramsAPI {
    private static final List<CraftHologram> HOLOGRAMS = new CopyOnWriteArrayList<>();

    public static Hologram createHologram(Plugin plugin, Location source) {
        CraftHologram hologram = new CraftHologram(plugin, source, HOLOGRAMS);
        HOLOGRAMS.add(hologram);
        return hologram;
    }

    /** The plug-in's holograms that are not deleted. */
    public static Collection<Hologram> getHolograms(Plugin plugin) {
        List<Hologram> holograms = new ArrayList<>();
        HOLOGRAMS.stream().filter(hologram -> hologram.getOwner() == plugin).forEach(holograms::add);
        return holograms;
    }
}
