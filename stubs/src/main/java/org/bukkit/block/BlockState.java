// Stand-in for the Bukkit API's BlockState: what a block was, as BlockPlaceEvent carries it.
package org.bukkit.block;

public interface BlockState {
}
