/*
 * Plays a visual effect each time it runs, at the given hologram's location in the crate's world.
 * On legacy server versions it plays an Effect whose name is decoded once when the class loads; on
 * newer versions it spawns a single SPELL_INSTANT particle instead.
 */
package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation2$4 extends BukkitRunnable
{
    final SpinningAnimation2 owner;
    private final Hologram stand;
    /**
     * Computed once during class initialisation and read only on the legacy branch of run.
     */
    private static final String EFFECT_NAME = decode(92, toChars(""));

    SpinningAnimation2$4(final SpinningAnimation2 owner, final Hologram stand) {
        this.owner = owner;
        this.stand = stand;
    }

    @Override
    public void run() {
        if (Utils.isLegacyVersion()) {
            // Effect.valueOf throws IllegalArgumentException if the decoded name matches no Effect
            // constant.
            this.owner.crateLocation.getWorld().playEffect(this.stand.getLocation(), Effect.valueOf(EFFECT_NAME), 8);
        }
        else {
            this.owner.crateLocation.getWorld().spawnParticle(Particle.SPELL_INSTANT, this.stand.getLocation(), 1);
        }
    }

    /**
     * Returns a new char array that decode can change in place; a one-character string also has
     * that character XORed with 0xd first.
     */
    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0xd;
        }
        return chars;
    }

    /**
     * Each character is XORed with key XOR a mask picked by index mod 7, so masks repeat every
     * seven characters; for example, key 92 at index 0 gives 92 ^ 52 = 104.
     */
    private static String decode(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 52;
                    break;
                case 1:
                    mask = 88;
                    break;
                case 2:
                    mask = 85;
                    break;
                case 3:
                    mask = 104;
                    break;
                case 4:
                    mask = 45;
                    break;
                case 5:
                    mask = 123;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
