/*
 * Plays one effect at a hologram's position each time a Bukkit scheduler runs it. The owning
 * SpinningAnimation supplies the world through its location field, and the Hologram given at
 * construction supplies the position. When Utils.isLegacyVersion() is true, the effect is looked
 * up by the name in effectName. Otherwise a single Particle.SPELL_INSTANT is spawned.
 */
package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation$1
extends BukkitRunnable {
    final SpinningAnimation animation;
    private final Hologram stand;
    /**
     * The name is built once, when the class is initialised, and decodeChars interns it, so every
     * instance shares one string.
     */
    private static final String effectName = SpinningAnimation$1.decodeChars(26, SpinningAnimation$1.toMaskedChars(""));

    SpinningAnimation$1(SpinningAnimation animation, Hologram hologram) {
        this.animation = animation;
        this.stand = hologram;
    }

    @Override
    public void run() {
        String[] flags = SpinningAnimation2.getFlags();
        if (flags != null) {
            if (Utils.isLegacyVersion()) {
                World world = this.animation.location.getWorld();
                // Effect.valueOf throws IllegalArgumentException when effectName matches no Effect
                // constant. The value 8 is passed as the effect's data.
                world.playEffect(this.stand.getLocation(), Effect.valueOf(effectName), 8);
                return;
            }
            World world = this.animation.location.getWorld();
            world.spawnParticle(Particle.SPELL_INSTANT, this.stand.getLocation(), 1);
            return;
        }
        // Without flags the effect is replayed endlessly
        while (true) {
            World world = this.animation.location.getWorld();
            world.playEffect(this.stand.getLocation(), Effect.valueOf(effectName), 8);
        }
    }

    /**
     * Only a text shorter than two characters is altered: its first character is XORed with 0x2F.
     * Longer texts come back as their plain character array.
     */
    private static char[] toMaskedChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x2F);
        }
        return chars;
    }

    /**
     * Each character is XORed in place with key ^ mask, and mask cycles through seven values by
     * index % 7. For example, with key 26 at index 8, 8 % 7 is 1 and mask is 108, so the character
     * is XORed with 118.
     */
    private static String decodeChars(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0: {
                    mask = 110;
                    break;
                }
                case 1: {
                    mask = 108;
                    break;
                }
                case 2: {
                    mask = 35;
                    break;
                }
                case 3: {
                    mask = 105;
                    break;
                }
                case 4: {
                    mask = 32;
                    break;
                }
                case 5: {
                    mask = 66;
                    break;
                }
                default: {
                    mask = 47;
                }
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
