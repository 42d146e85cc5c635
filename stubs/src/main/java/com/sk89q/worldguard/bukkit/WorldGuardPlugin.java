// Stand-in for WorldGuard 6's plug-in: installed by the stand-in server under the name "WorldGuard", it keeps a region
// manager for each world. Regions are held in memory only; the console's "region define" adds them.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    private final Map<String, RegionManager> managers = new HashMap<>();

    public RegionManager getRegionManager(World world) {
        return managers.computeIfAbsent(world.getName(), name -> new RegionManager());
    }
}
