// Stand-in for the Bukkit API's Block: a block of a world, as block events carry it.
package org.bukkit.block;

public interface Block {
}
