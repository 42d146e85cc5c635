// Stand-in for SuperiorSkyblock2's plug-in interface; implemented by com.bgsoftware.superiorskyblock.SuperiorSkyblockPlugin.
package com.bgsoftware.superiorskyblock.api;

import com.bgsoftware.superiorskyblock.api.handlers.GridManager;

public interface SuperiorSkyblock {
    GridManager getGrid();
}
