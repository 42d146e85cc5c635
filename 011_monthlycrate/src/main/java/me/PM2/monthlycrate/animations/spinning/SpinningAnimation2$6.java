/*
 * Plays one spell-style effect at the outer animation's crateHologram when the scheduler runs this
 * task. The only state is the outer SpinningAnimation2, which supplies both the world, through
 * crateLocation, and the effect location. On legacy servers run plays the Effect named by
 * effectName with data 8. On newer servers it spawns one SPELL_INSTANT particle through the
 * Particle API.
 */
package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation2$6 extends BukkitRunnable {
    final SpinningAnimation2 this$0;
    /**
     * Decoded once at class load and shared by every run; Effect.valueOf throws
     * IllegalArgumentException if this name matches no constant.
     */
    private static final String effectName = decodeString(69, toXorChars(""));
    SpinningAnimation2$6(final SpinningAnimation2 animation) {
        this.this$0 = animation;
    }
    
    @Override
    public void run() {
        // Read on each run; a non-null array selects the one-shot branch that returns after a
        // single effect.
        final String[] flowState = SpinningAnimation2.getFlags();
        try {
            if (flowState != null) {
                if (Utils.isLegacyVersion()) {
                    this.this$0.crateLocation.getWorld().playEffect(this.this$0.crateHologram.getLocation(), Effect.valueOf(SpinningAnimation2$6.effectName), 8);
                } else {
                    this.this$0.crateLocation.getWorld().spawnParticle(Particle.SPELL_INSTANT, this.this$0.crateHologram.getLocation(), 1);
                }
                return;
            }
            // Without a flow state the effect is played over and over without end
            while (true) {
                this.this$0.crateLocation.getWorld().playEffect(this.this$0.crateHologram.getLocation(), Effect.valueOf(SpinningAnimation2$6.effectName), 8);
            }
        }
        catch (RuntimeException ex) {
            // rethrow hands back the same exception unchanged, so its type and stack trace reach
            // the scheduler as thrown.
            throw rethrow(ex);
        }
    }
    
    private static RuntimeException rethrow(final RuntimeException ex) {
        return ex;
    }
    
    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        // Only arrays shorter than two chars get their first char XORed with '9'; longer input
        // passes through untouched.
        if (charArray.length < 2) {
            charArray[0] ^= '9';
        }
        return charArray;
    }
    
    // XORs every char with the seed and a key that depends on its position
    private static String decodeString(int i, final char[] array) {
        int length = array.length;
        // array2 is the caller's array itself, so decoding happens in place.
        char[] array2 = array;
        // n holds the seed, because i is reassigned to the position key on every pass.
        int n = i;
        for (int j = 0; j < length; ++j) {
            final int n2 = array2[j];
            // The key cycles with period seven; for example, at j = 0 the key is 71, and with seed
            // 69 the char is XORed with 69 ^ 71 = 2.
            switch (j % 7) {
                case 0: {
                    i = 71;
                    break;
                }
                case 1: {
                    i = 106;
                    break;
                }
                case 2: {
                    i = 21;
                    break;
                }
                case 3: {
                    i = 45;
                    break;
                }
                case 4: {
                    i = 42;
                    break;
                }
                case 5: {
                    i = 69;
                    break;
                }
                default: {
                    i = 57;
                    break;
                }
            }
            array2[j] = (char)(n2 ^ (n ^ i));
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(array2).intern();
    }
}
