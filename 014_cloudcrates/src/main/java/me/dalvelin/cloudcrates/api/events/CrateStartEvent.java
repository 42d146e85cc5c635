package me.dalvelin.cloudcrates.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player is about to open a crate; cancelling it stops the opening before a reward is drawn.
 */
public class CrateStartEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private final String crate;
    private final boolean viaAPI;
    private boolean isCancelled;

    public CrateStartEvent(Player player, String crate, boolean viaAPI) {
        this.player = player;
        this.crate = crate;
        this.viaAPI = viaAPI;
    }

    public Player getPlayer() {
        return player;
    }

    public String getCrate() {
        return crate;
    }

    /**
     * True when the opening came through CloudCratesAPI with a reward pool of its own.
     */
    public boolean isViaAPI() {
        return viaAPI;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
