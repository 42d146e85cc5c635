// Stand-in for WorldGuard 6's RegionManager: the regions of one world, by id, in the order they were defined.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

public class RegionManager {
    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

    /** Adds the region, replacing one of the same id. */
    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
    }

    /** The regions that hold the location's block. */
    public ApplicableRegionSet getApplicableRegions(Location location) {
        List<ProtectedRegion> applicable = new ArrayList<>();
        for (ProtectedRegion region : regions.values()) {
            if (region.contains(location.getBlockX(), location.getBlockY(), location.getBlockZ())) {
                applicable.add(region);
            }
        }
        return new ApplicableRegionSet(applicable);
    }
}
