/*
 * This scheduled task, bound to one location, shows a lightning effect there when a boolean in the
 * plugin's config is true. The config path is a static string built once at class initialization
 * through chars and decrypt.
 */
package me.PM2.monthlycrate;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitRunnable;

class MonthlyCrate$2
extends BukkitRunnable {
    private final Location loc;
    /**
     * The path is computed when the class loads, not on each run.
     */
    private static final String lightningFlag = decrypt(84, chars(""));

    MonthlyCrate$2(Location location) {
        this.loc = location;
    }

    @Override
    public void run() {
        // The flag is read each time the task runs rather than cached, so the current config value
        // decides.
        if (MonthlyCrate.getInstance().getConfig().getBoolean(lightningFlag)) {
            // This is the effect-only strike, so it draws lightning without damage or fire.
            this.loc.getWorld().strikeLightningEffect(this.loc);
        }
    }

    private static char[] chars(String nStr) {
        char[] charArray = nStr.toCharArray();
        if (charArray.length < 2) {
            charArray[0] = (char)(charArray[0] ^ 0x10);
        }
        return charArray;
    }

    /**
     * This uses the same in-place XOR cycle of seven keys; with seed 84, index 1 is XORed with 84
     * ^ 20 = 64.
     */
    private static String decrypt(int seed, char[] cArray) {
        for (int n2 = 0; n2 < cArray.length; ++n2) {
            int key;
            switch (n2 % 7) {
                case 0: {
                    key = 62;
                    break;
                }
                case 1: {
                    key = 20;
                    break;
                }
                case 2: {
                    key = 81;
                    break;
                }
                case 3: {
                    key = 8;
                    break;
                }
                case 4: {
                    key = 1;
                    break;
                }
                case 5: {
                    key = 54;
                    break;
                }
                default: {
                    key = 16;
                }
            }
            cArray[n2] = (char)(cArray[n2] ^ (seed ^ key));
        }
        return new String(cArray).intern();
    }
}
