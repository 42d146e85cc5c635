package me.dalvelin.cloudcrates.api.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player is about to be given keys of a crate; listeners may change the amount or cancel it.
 */
public class KeyReceiveEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private final String crate;
    private Integer amount;
    private boolean isCancelled;

    public KeyReceiveEvent(Player player, String crate, Integer amount) {
        this.player = player;
        this.crate = crate;
        this.amount = amount;
    }

    public Player getPlayer() {
        return player;
    }

    public String getCrate() {
        return crate;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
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
