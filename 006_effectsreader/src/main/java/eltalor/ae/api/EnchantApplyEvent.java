package eltalor.ae.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Fired when a player applies an enchantment book to an item; the book is used up.
 */
public class EnchantApplyEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private final ItemStack book;

    public EnchantApplyEvent(Player player, ItemStack book) {
        this.player = player;
        this.book = book;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getBook() {
        return book;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
