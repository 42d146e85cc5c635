/*
 * Declares an outpost that adds only a name and a description to the shared Outpost behaviour.
 */
package com.obrozo.warzoneblock;

import org.bukkit.block.Block;

public class XPOutpost extends Outpost {
    public XPOutpost(int outpostID, Block startBlock, int width) {
        super(outpostID,startBlock,width);
    }

    @Override
    public String getName() {
        return "XP Outpost";
    }

    @Override
    public String getDescription() {
        return "Grants the team 5% more xp gain";
    }
}
