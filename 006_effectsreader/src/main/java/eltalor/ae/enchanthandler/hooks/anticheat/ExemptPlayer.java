package eltalor.ae.enchanthandler.hooks.anticheat;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

/**
 * Players that anti-cheat checks leave alone while an effect moves or mines for them.
 */
public class ExemptPlayer {
    private static final Set<String> exempt = ConcurrentHashMap.newKeySet();

    public static void forPlayer(Player player, ExemptType type, boolean exempted) {
        if (exempted) {
            exempt.add(player.getUniqueId() + ":" + type);
        } else {
            exempt.remove(player.getUniqueId() + ":" + type);
        }
    }
}
