// Stand-in for the Bukkit API's BlockState (a block as it was before a change).
package org.bukkit.block;

public interface BlockState {
}
