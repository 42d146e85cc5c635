// Stand-in for the Bukkit API's BlockFace: the faces of a block.
package org.bukkit.block;

public enum BlockFace {
    DOWN,
    EAST,
    NORTH,
    SOUTH,
    UP,
    WEST,
    ;
}
