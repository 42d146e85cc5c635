package ca.sybenix.flight.utils;

import ca.sybenix.flight.Main;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Location;

public class WGUtils {

    /**
     * The id of the first WorldGuard region at the location, or null when there is none or WorldGuard is not loaded.
     */
    public static String getRegion(Location location) {
        WorldGuardPlugin wg = Main.getInstance().getWGPlugin();

        if (wg == null)
            return null;

        for (ProtectedRegion region : wg.getRegionManager(location.getWorld()).getApplicableRegions(location))
            return region.getId();

        return null;
    }

}
