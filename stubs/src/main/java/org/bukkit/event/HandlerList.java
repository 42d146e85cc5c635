// Stand-in for the Bukkit API's HandlerList; the stand-in plugin manager keeps the handlers itself.
package org.bukkit.event;

public class HandlerList {
}
