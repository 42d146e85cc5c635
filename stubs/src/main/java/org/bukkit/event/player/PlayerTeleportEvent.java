// Stand-in for the Bukkit API's PlayerTeleportEvent: only the causes of a teleport are used.
package org.bukkit.event.player;

public class PlayerTeleportEvent {
    public enum TeleportCause {
        PLUGIN,
        UNKNOWN,
        ;
    }
}
