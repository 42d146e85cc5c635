// Stand-in for the Bukkit API's World: a place of the server that a Location lies in.
package org.bukkit;

public interface World {
}
