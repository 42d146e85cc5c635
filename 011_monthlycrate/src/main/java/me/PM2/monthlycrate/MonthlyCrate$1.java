/*
 * This scheduled task makes sure a team exists on the server's main scoreboard. It registers the
 * team only when a lookup by name returns null. The team name is computed once, at class
 * initialization, by passing a character array through chars and then decrypt.
 */
package me.PM2.monthlycrate;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class MonthlyCrate$1
extends BukkitRunnable {
    final MonthlyCrate crate;
    private static final String teamName = decrypt(103, chars(""));

    MonthlyCrate$1(MonthlyCrate monthlyCrate) {
        this.crate = monthlyCrate;
    }

    @Override
    public void run() {
        // registerNewTeam rejects a name that is already registered, so the lookup must come
        // first.
        if (Bukkit.getScoreboardManager().getMainScoreboard().getTeam(teamName) == null) {
            Bukkit.getScoreboardManager().getMainScoreboard().registerNewTeam(teamName);
        }
    }

    /**
     * The string becomes a char array, and for arrays shorter than two the first character is
     * XORed with 0x33 before decrypt runs.
     */
    private static char[] chars(String nStr) {
        char[] charArray = nStr.toCharArray();
        if (charArray.length < 2) {
            charArray[0] = (char)(charArray[0] ^ 0x33);
        }
        return charArray;
    }

    /**
     * Each character is XORed in place with seed XOR a key picked by index modulo 7, so the key
     * cycle repeats every seven characters; the result is returned interned. For example, with
     * seed 103, index 0 uses 103 ^ 67 = 36.
     */
    private static String decrypt(int seed, char[] cArray) {
        for (int n2 = 0; n2 < cArray.length; ++n2) {
            int key;
            switch (n2 % 7) {
                case 0: {
                    key = 67;
                    break;
                }
                case 1: {
                    key = 110;
                    break;
                }
                case 2: {
                    key = 17;
                    break;
                }
                case 3: {
                    key = 27;
                    break;
                }
                case 4: {
                    key = 9;
                    break;
                }
                case 5: {
                    key = 120;
                    break;
                }
                default: {
                    key = 51;
                }
            }
            cArray[n2] = (char)(cArray[n2] ^ (seed ^ key));
        }
        return new String(cArray).intern();
    }
}
