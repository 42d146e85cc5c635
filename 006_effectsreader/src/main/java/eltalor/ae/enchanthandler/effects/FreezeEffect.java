package eltalor.ae.enchanthandler.effects;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Freezes a player in place for some seconds: slowness too strong to walk.
 */
public class FreezeEffect {
    public static void freezePlayer(Player player, int duration) {
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration * 20, 10));
    }
}
