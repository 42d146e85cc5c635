package eltalor.ae.utils;

import java.util.Locale;
import java.util.logging.Level;

import eltalor.ae.Core;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Helpers the effects share.
 */
public class AManager {

    /** Plays a particle effect of that name at the location; a name the server does not know plays nothing. */
    public static void playEffect(String particle, int radius, int count, Location location) {
        for (Effect effect : Effect.values()) {
            if (effect.name().equalsIgnoreCase(particle)) {
                location.getWorld().playEffect(location, effect, count);
            }
        }
    }

    public static void sendActionBar(String text, Player player) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
    }

    /** An item of the material of that name, or null when the server has no such material. */
    public static ItemStack matchMaterial(String name, int amount, int data) {
        Material material = Material.getMaterial(name.toUpperCase(Locale.ROOT));
        return material == null ? null : new ItemStack(material, amount, (short) data);
    }

    public static int parseInt(String text) {
        return Integer.parseInt(text.trim());
    }

    /** Into the inventory, or at the player's feet when it is full. */
    public static void giveItem(Player player, ItemStack item) {
        for (ItemStack left : player.getInventory().addItem(item).values()) {
            player.getWorld().dropItem(player.getLocation(), left);
        }
    }

    public static boolean isUnbreakable(ItemStack item) {
        return item == null || item.getType().getMaxDurability() <= 0;
    }

    public static void error(String message) {
        Core.getInstance().getLogger().warning(message);
    }

    public static void reportIssue(Exception e, String info) {
        Core.getInstance().getLogger().log(Level.SEVERE, "Issue with " + info, e);
    }
}
