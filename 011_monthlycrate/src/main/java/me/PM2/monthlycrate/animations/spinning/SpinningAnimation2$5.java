/*
 * Plays one flame effect at a hologram stand each time the scheduler runs this task. The
 * constructor keeps the outer SpinningAnimation2, whose crateLocation supplies the world, and the
 * stand, whose location is where the effect appears. run picks the effect by server version. On
 * legacy servers it looks up the Effect constant named by effectName with data 8. Otherwise it
 * uses MOBSPAWNER_FLAMES with data 1.
 */
package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation2$5 extends BukkitRunnable {
    final SpinningAnimation2 this$0;
    private final Hologram stand;
    /**
     * Built once when the class loads, so every run shares the same decoded name; Effect.valueOf
     * in run throws IllegalArgumentException if the name matches no constant.
     */
    private static final String effectName = decodeString(123, toXorChars(""));
    SpinningAnimation2$5(SpinningAnimation2 animation, final Hologram stand) {
        this.this$0 = animation;
        this.stand = stand;
    }
    
    @Override
    public void run() {
        // The flags are read fresh on every run, and only a non-null result leads to the single
        // effect followed by return.
        String[] flowState = SpinningAnimation2.getFlags();
        try {
            if (flowState != null) {
                if (Utils.isLegacyVersion()) {
                    this.this$0.crateLocation.getWorld().playEffect(this.stand.getLocation(), Effect.valueOf(SpinningAnimation2$5.effectName), 8);
                } else {
                    this.this$0.crateLocation.getWorld().playEffect(this.stand.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
                }
                return;
            }
            // Without a flow state the effect is played over and over without end
            while (true) {
                this.this$0.crateLocation.getWorld().playEffect(this.stand.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
            }
        }
        catch (RuntimeException ex) {
            // rethrow returns the same instance, so callers see the original exception type and
            // stack trace.
            throw rethrow(ex);
        }
    }
    
    private static RuntimeException rethrow(final RuntimeException ex) {
        return ex;
    }
    
    private static char[] toXorChars(final String s) {
        final char[] charArray = s.toCharArray();
        // Only arrays shorter than two chars have their first char XORed with 0xF; longer input is
        // returned unchanged.
        if (charArray.length < 2) {
            charArray[0] ^= 0xF;
        }
        return charArray;
    }
    
    // XORs every char with the seed and a key that depends on its position
    private static String decodeString(int i, final char[] array) {
        int length = array.length;
        // array2 aliases the input, so decoding overwrites the caller's array in place.
        char[] array2 = array;
        // n keeps the original seed, because i is overwritten with the position key inside the
        // loop.
        int n = i;
        for (int j = 0; j < length; ++j) {
            final int n2 = array2[j];
            // Keys repeat every seven positions, and default covers j % 7 == 6; for example, at j
            // = 0 the key is 93, so with seed 123 the char is XORed with 123 ^ 93 = 38.
            switch (j % 7) {
                case 0: {
                    i = 93;
                    break;
                }
                case 1: {
                    i = 68;
                    break;
                }
                case 2: {
                    i = 93;
                    break;
                }
                case 3: {
                    i = 107;
                    break;
                }
                case 4: {
                    i = 104;
                    break;
                }
                case 5: {
                    i = 71;
                    break;
                }
                default: {
                    i = 15;
                    break;
                }
            }
            array2[j] = (char)(n2 ^ (n ^ i));
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(array2).intern();
    }
}
