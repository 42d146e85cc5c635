package eltalor.ae.utils;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Sounds by name; a name the server does not know plays nothing.
 */
public class PlayAESound {

    public static void playSound(String name, Location location) {
        Sound sound = match(name);
        if (sound != null) {
            location.getWorld().playSound(location, sound, 1, 1);
        }
    }

    public static void playSound(String name, Player player) {
        playSound(name, player, 1);
    }

    public static void playSound(String name, Player player, int times) {
        Sound sound = match(name);
        for (int i = 0; sound != null && i < times; i++) {
            player.playSound(player.getLocation(), sound, 1, 1);
        }
    }

    private static Sound match(String name) {
        for (Sound sound : Sound.values()) {
            if (sound.name().equalsIgnoreCase(name)) {
                return sound;
            }
        }
        return null;
    }
}
