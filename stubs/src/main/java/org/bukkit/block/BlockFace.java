// Stand-in for the Bukkit API's BlockFace.
package org.bukkit.block;

public enum BlockFace {
    DOWN(0, -1, 0),
    EAST(1, 0, 0),
    NORTH(0, 0, -1),
    SELF(0, 0, 0),
    SOUTH(0, 0, 1),
    UP(0, 1, 0),
    WEST(-1, 0, 0),
    ;

    private final int modX;
    private final int modY;
    private final int modZ;

    BlockFace(int modX, int modY, int modZ) {
        this.modX = modX;
        this.modY = modY;
        this.modZ = modZ;
    }

    public int getModX() {
        return modX;
    }

    public int getModY() {
        return modY;
    }

    public int getModZ() {
        return modZ;
    }
}
