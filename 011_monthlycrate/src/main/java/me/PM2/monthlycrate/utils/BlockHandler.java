package me.PM2.monthlycrate.utils;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;

/** Hides crate blocks while they are opened and puts them back. */
public class BlockHandler {
    private final Map<Location, Material> hidden = new HashMap<>();

    public void hide(Location location) {
        hidden.put(location, location.getWorld().getBlockAt(location).getType());
        location.getWorld().getBlockAt(location).setType(Material.AIR);
    }

    public void reset(Location location) {
        Material type = hidden.remove(location);
        if (type != null) {
            location.getWorld().getBlockAt(location).setType(type);
        }
    }
}
