package eltalor.ae.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Fired before souls are taken from an item; cancelled or marked custom, none are taken.
 */
public class SoulUseEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final ItemStack item;
    private final Player player;
    private final int amount;
    private final boolean hasEnough;
    private boolean cancelled;
    private boolean custom;

    public SoulUseEvent(ItemStack item, Player player, int amount, boolean hasEnough) {
        this.item = item;
        this.player = player;
        this.amount = amount;
        this.hasEnough = hasEnough;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
