package me.dalvelin.cloudcrates.api.events;

import me.dalvelin.cloudcrates.utils.data.enums.SettingType;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player's setting is about to change to the new value; cancelling it keeps the old one.
 */
public class PreSettingTypeChangeEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private final SettingType setting;
    private final boolean value;
    private boolean isCancelled;

    public PreSettingTypeChangeEvent(Player player, SettingType setting, boolean value) {
        this.player = player;
        this.setting = setting;
        this.value = value;
    }

    public Player getPlayer() {
        return player;
    }

    public SettingType getSetting() {
        return setting;
    }

    public boolean getValue() {
        return value;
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
