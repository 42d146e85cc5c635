// Stand-in for the Bukkit API's Spider.
package org.bukkit.entity;

public interface Spider extends Monster {
}
