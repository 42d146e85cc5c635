package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation$3
extends BukkitRunnable {
    final SpinningAnimation animation;
    /**
     * The name is built once, at class initialisation, and then shared by all instances.
     */
    private static final String effectName = SpinningAnimation$3.decodeChars(27, SpinningAnimation$3.toMaskedChars(""));

    SpinningAnimation$3(SpinningAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        String[] flags = SpinningAnimation2.getFlags();
        if (flags != null) {
            if (Utils.isLegacyVersion()) {
                World world = this.animation.location.getWorld();
                // The hologram field is read on each run, so a different hologram assigned to the
                // animation is picked up on the next run.
                world.playEffect(this.animation.hologram.getLocation(), Effect.valueOf(effectName), 8);
                return;
            }
            World world = this.animation.location.getWorld();
            world.spawnParticle(Particle.SPELL_INSTANT, this.animation.hologram.getLocation(), 1);
            return;
        }
        // Without flags the effect is replayed endlessly
        while (true) {
            World world = this.animation.location.getWorld();
            world.playEffect(this.animation.hologram.getLocation(), Effect.valueOf(effectName), 8);
        }
    }

    /**
     * A text shorter than two characters has its first character XORed with 0x4D. Longer texts are
     * returned unchanged as a char array.
     */
    private static char[] toMaskedChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x4D);
        }
        return chars;
    }

    /**
     * Each character is XORed with key ^ mask, where mask cycles over index % 7. Cases 5 and 6
     * share mask 77. With key 27, both therefore XOR their characters with 86.
     */
    private static String decodeChars(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0: {
                    mask = 115;
                    break;
                }
                case 1: {
                    mask = 28;
                    break;
                }
                case 2: {
                    mask = 89;
                    break;
                }
                case 3: {
                    mask = 92;
                    break;
                }
                case 4: {
                    mask = 16;
                    break;
                }
                case 5: {
                    mask = 77;
                    break;
                }
                default: {
                    mask = 77;
                }
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
