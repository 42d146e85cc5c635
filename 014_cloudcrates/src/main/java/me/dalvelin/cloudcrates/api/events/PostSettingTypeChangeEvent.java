package me.dalvelin.cloudcrates.api.events;

import me.dalvelin.cloudcrates.utils.data.enums.SettingType;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player's setting has changed to the new value.
 */
public class PostSettingTypeChangeEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private final SettingType setting;
    private final boolean value;

    public PostSettingTypeChangeEvent(Player player, SettingType setting, boolean value) {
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

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
