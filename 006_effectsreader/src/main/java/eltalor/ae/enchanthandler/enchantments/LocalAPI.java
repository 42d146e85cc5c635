package eltalor.ae.enchanthandler.enchantments;

import eltalor.ae.Core;

/**
 * The enchantments config.yml defines.
 */
public class LocalAPI {
    public static boolean isEnchantment(String name) {
        return Core.getInstance().getConfig().getConfigurationSection("enchantments." + name) != null;
    }
}
