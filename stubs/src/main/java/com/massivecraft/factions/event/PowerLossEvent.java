// Stand-in for Factions' PowerLossEvent: a player is about to lose faction power (on death).
package com.massivecraft.factions.event;

import com.massivecraft.factions.FPlayer;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PowerLossEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final FPlayer fPlayer;
    private boolean cancelled;

    public PowerLossEvent(FPlayer p) {
        this.fPlayer = p;
    }

    public FPlayer getfPlayer() {
        return fPlayer;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean c) {
        cancelled = c;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
