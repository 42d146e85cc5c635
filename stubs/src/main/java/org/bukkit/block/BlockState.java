// Stand-in for the Bukkit API's BlockState: what a block was, as BlockPlaceEvent carries it, with its data.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public interface BlockState {
    MaterialData getData();
}
