package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation$2
extends BukkitRunnable {
    final SpinningAnimation animation;
    /**
     * The hologram's location is read again on every run rather than stored, so each effect
     * appears wherever the hologram is at that moment.
     */
    private final Hologram stand;
    /**
     * The name is built once, when the class is initialised, and every instance shares the
     * interned result.
     */
    private static final String effectName = SpinningAnimation$2.decodeChars(118, SpinningAnimation$2.toMaskedChars(""));

    SpinningAnimation$2(SpinningAnimation animation, Hologram hologram) {
        this.animation = animation;
        this.stand = hologram;
    }

    @Override
    public void run() {
        String[] flags = SpinningAnimation2.getFlags();
        if (flags != null) {
            if (Utils.isLegacyVersion()) {
                World world = this.animation.location.getWorld();
                Location location = this.stand.getLocation();
                // Effect.valueOf throws IllegalArgumentException if effectName names no Effect
                // constant.
                Effect effect = Effect.valueOf(effectName);
                int data = 8;
                world.playEffect(location, effect, data);
                return;
            }
            World world = this.animation.location.getWorld();
            Location location = this.stand.getLocation();
            Effect effect = Effect.MOBSPAWNER_FLAMES;
            int data = 1;
            world.playEffect(location, effect, data);
            return;
        }
        // Without flags the effect is replayed endlessly
        while (true) {
            World world = this.animation.location.getWorld();
            Location location = this.stand.getLocation();
            Effect effect = Effect.MOBSPAWNER_FLAMES;
            int data = 1;
            world.playEffect(location, effect, data);
        }
    }

    /**
     * Only a text shorter than two characters changes: its first character is XORed with 0x45.
     * Anything longer is returned as its plain character array.
     */
    private static char[] toMaskedChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x45);
        }
        return chars;
    }

    /**
     * Each character is XORed in place with key ^ mask, and the mask repeats every seven
     * positions. For example, with key 118 at index 3, mask is 66, so the character is XORed with
     * 52.
     */
    private static String decodeChars(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0: {
                    mask = 41;
                    break;
                }
                case 1: {
                    mask = 52;
                    break;
                }
                case 2: {
                    mask = 45;
                    break;
                }
                case 3: {
                    mask = 66;
                    break;
                }
                case 4: {
                    mask = 1;
                    break;
                }
                case 5: {
                    mask = 44;
                    break;
                }
                default: {
                    mask = 69;
                }
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
