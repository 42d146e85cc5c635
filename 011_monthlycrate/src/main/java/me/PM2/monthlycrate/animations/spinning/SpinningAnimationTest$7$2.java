/*
 * Runs once as a scheduled task and shows 100 smoke bursts at one hologram's location, in the
 * world of the parent animation's location. Utils.isLegacyVersion picks the API for each burst:
 * the Effect enum on legacy servers, otherwise Particle. The effect name is built once, at class
 * load, by passing a string through xorPrepare and then decodeString.
 */
package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimationTest$7$2  extends BukkitRunnable {
    private final Hologram stand;
    /**
     * Static, so it is decoded once when the class loads; the result must match an Effect constant
     * name, or Effect.valueOf throws IllegalArgumentException on legacy servers.
     */
    private static final String effectName = decodeString(33, xorPrepare(""));
    final SpinningAnimationTest$7 parent;

    SpinningAnimationTest$7$2(SpinningAnimationTest$7 spinningAnimationTest$7, Hologram stand) {
        this.parent = spinningAnimationTest$7;
        this.stand = stand;
    }

    @Override
    public void run() {
        // Legacy servers use the Effect API, newer ones the Particle API.
        for (int n = 0; n < 100; n++) {
            World world = this.parent.outer.location.getWorld();
            if (Utils.isLegacyVersion()) {
                world.playEffect(this.stand.getLocation(), Effect.valueOf(effectName), 8);
            } else {
                world.spawnParticle(Particle.SMOKE_LARGE, this.stand.getLocation(), 1);
            }
        }
    }

    private static char[] xorPrepare(String value) {
        char[] arrc = value.toCharArray();
        // Only arrays shorter than two chars get their first char XORed with 46, which is also
        // decodeString's default mask.
        if (arrc.length < 2) {
            arrc[0] = (char)(arrc[0] ^ 46);
        }
        return arrc;
    }

    private static String decodeString(int key, char[] arrc) {
        // Each char is XORed with key^mask; the mask repeats every 7 positions, so positions 0 and
        // 7 share a mask.
        for (int n = 0; n < arrc.length; n++) {
            int mask;
            switch (n % 7) {
                case 0:
                    mask = 48;
                    break;
                case 1:
                    mask = 19;
                    break;
                case 2:
                    mask = 121;
                    break;
                case 3:
                    mask = 104;
                    break;
                case 4:
                    mask = 67;
                    break;
                case 5:
                    mask = 10;
                    break;
                default:
                    mask = 46;
                    break;
            }
            arrc[n] = (char)(arrc[n] ^ (key ^ mask));
        }
        return new String(arrc).intern();
    }
}
