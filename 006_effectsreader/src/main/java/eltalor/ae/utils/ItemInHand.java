package eltalor.ae.utils;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The item a player holds.
 */
public class ItemInHand {
    private final Player player;

    public ItemInHand(Player player) {
        this.player = player;
    }

    public ItemStack get() {
        return player.getItemInHand();
    }

    public void set(ItemStack item) {
        player.setItemInHand(item);
    }
}
