package eltalor.ae.enchanthandler.hooks;

import com.bgsoftware.wildstacker.api.WildStacker;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Other plug-ins the effects consult: WildStacker's stacks (null without it), and whether a player may build at a
 * place (no protection plug-in is hooked, so everywhere).
 */
public class CheckAPI {
    public static WildStacker wildStackerAPI;

    public static boolean canBuild(Player player, Location location) {
        return true;
    }
}
