package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation$5
extends BukkitRunnable {
    final SpinningAnimation animation;
    /**
     * The name is built once, at class initialisation, and is shared by every instance.
     */
    private static final String effectName = SpinningAnimation$5.decodeChars(69, SpinningAnimation$5.toMaskedChars(""));

    SpinningAnimation$5(SpinningAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        String[] flags = SpinningAnimation2.getFlags();
        if (flags != null) {
            if (Utils.isLegacyVersion()) {
                World world = this.animation.location.getWorld();
                // explosionLocation is read fresh on each run, so the animation can move the blast
                // point between runs.
                world.playEffect(this.animation.explosionLocation, Effect.valueOf(effectName), 1);
                return;
            }
            World world = this.animation.location.getWorld();
            world.spawnParticle(Particle.EXPLOSION_HUGE, this.animation.explosionLocation, 1);
            return;
        }
        // Without flags the effect is replayed endlessly
        while (true) {
            World world = this.animation.location.getWorld();
            world.playEffect(this.animation.explosionLocation, Effect.valueOf(effectName), 1);
        }
    }

    /**
     * Only a text shorter than two characters has its first character XORed with 0x20. Longer
     * texts are returned unchanged.
     */
    private static char[] toMaskedChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x20);
        }
        return chars;
    }

    /**
     * Each character is XORed with key ^ mask, and mask repeats every seven indices. With key 69,
     * case 2 gives 69 ^ 69 = 0. The characters at indices 2, 9, 16 and so on therefore stay as
     * they are.
     */
    private static String decodeChars(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0: {
                    mask = 3;
                    break;
                }
                case 1: {
                    mask = 39;
                    break;
                }
                case 2: {
                    mask = 69;
                    break;
                }
                case 3: {
                    mask = 16;
                    break;
                }
                case 4: {
                    mask = 57;
                    break;
                }
                case 5: {
                    mask = 49;
                    break;
                }
                default: {
                    mask = 32;
                }
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
