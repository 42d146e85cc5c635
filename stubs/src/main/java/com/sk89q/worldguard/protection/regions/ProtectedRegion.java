// Stand-in for WorldGuard 6's ProtectedRegion: a region with an id.
package com.sk89q.worldguard.protection.regions;

public abstract class ProtectedRegion {
    private final String id;

    protected ProtectedRegion(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public abstract boolean contains(int x, int y, int z);
}
