// Stand-in for WorldEdit 6's EditSession: changes to a world, up to a number of blocks.
package com.sk89q.worldedit;

import com.sk89q.worldedit.bukkit.BukkitWorld;

public class EditSession {
    private final BukkitWorld world;
    private final int maxBlocks;

    public EditSession(BukkitWorld world, int maxBlocks) {
        this.world = world;
        this.maxBlocks = maxBlocks;
    }
}
