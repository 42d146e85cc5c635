// Stand-in for the Bukkit API's FishHook: the hook of a cast fishing rod.
package org.bukkit.entity;

public interface FishHook extends Entity {
}
