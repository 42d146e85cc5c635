package eltalor.ae.utils;

import java.util.Locale;

import org.bukkit.enchantments.Enchantment;

/**
 * Vanilla enchantments by name.
 */
public class EnchantUtils {
    public static Enchantment argsToEnchant(String name) {
        return Enchantment.getByName(name.toUpperCase(Locale.ROOT));
    }
}
