package eltalor.ae.utils.newmaterials;

import java.util.Locale;

import org.bukkit.potion.PotionEffectType;

/**
 * Potion effect types by their name in the API or in the game.
 */
public class PotionEffectMatcher {
    public static PotionEffectType matchPotion(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        if (upper.equals("STRENGTH")) {
            return PotionEffectType.INCREASE_DAMAGE;
        }
        if (upper.equals("SLOWNESS")) {
            return PotionEffectType.SLOW;
        }
        return PotionEffectType.getByName(upper);
    }
}
