// Stand-in for the Bukkit API's FallingBlock.
package org.bukkit.entity;

public interface FallingBlock extends Entity {
}
