// Stand-in for WorldGuard 6's ApplicableRegionSet: the regions at a place.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ApplicableRegionSet implements Iterable<ProtectedRegion> {
    private final Collection<ProtectedRegion> applicable;

    public ApplicableRegionSet(Collection<ProtectedRegion> applicable) {
        this.applicable = applicable;
    }

    public Set<ProtectedRegion> getRegions() {
        return new LinkedHashSet<>(applicable);
    }

    @Override
    public Iterator<ProtectedRegion> iterator() {
        return applicable.iterator();
    }
}
