// Stand-in for the Bukkit API's BlockFace (the face of a clicked block).
package org.bukkit.block;

public enum BlockFace {
    UP,
    ;
}
