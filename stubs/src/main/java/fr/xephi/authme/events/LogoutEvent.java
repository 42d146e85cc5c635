// Stand-in for AuthMe's LogoutEvent: a player logs out of AuthMe (the stand-in's /logout).
package fr.xephi.authme.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class LogoutEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;

    public LogoutEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
