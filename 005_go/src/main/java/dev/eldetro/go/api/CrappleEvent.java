package dev.eldetro.go.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Cancellable event tied to a player and a Crapple.
 *
 */
public class CrappleEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private boolean isCancelled;

    /**
     * Constructs a new CrappleEvent
     *
     * @param player Player of this event.
     */
    public CrappleEvent(Player player) {
        this.player = player;
        this.isCancelled = false;
    }

    /**
     * Gets the Player of this event.
     *
     * @return Player instance.
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * Gets if this CrappleEvent is cancelled.
     *
     * @return Cancelled status.
     */
    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    /**
     * Sets if this CrappleEvent is cancelled.
     *
     * @param cancelled Cancelled status.
     */
    @Override
    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    /**
     * Gets the HandlerList of the current Event.
     *
     * @return HandlerList instance.
     */
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    /**
     * Gets the static HandlerList of the current Event.
     *
     * @return HandlerList instance.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
