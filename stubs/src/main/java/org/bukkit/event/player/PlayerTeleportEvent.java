// Stand-in for the Bukkit API's PlayerTeleportEvent: a teleport with its cause, on handler lists of its own (handlers
// of PlayerMoveEvent do not see it).
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerTeleportEvent extends PlayerMoveEvent {
    private static final HandlerList HANDLERS = new HandlerList();
    private final TeleportCause cause;

    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        super(player, from, to);
        this.cause = cause;
    }

    public TeleportCause getCause() {
        return cause;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public enum TeleportCause {
        COMMAND,
        ENDER_PEARL,
        NETHER_PORTAL,
        PLUGIN,
        UNKNOWN,
        ;
    }
}
