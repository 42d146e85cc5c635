/*
 * Runs a list of commands from the server console for the player of an enclosing spinning
 * animation when scheduled as a Bukkit task. In each command, two tokens become the player's name
 * and a third becomes a fixed number. A command is skipped when a non-empty permission is set that
 * the player lacks. The tokens come from a table filled at class load by XOR-decoding
 * length-prefixed chunks.
 */
package me.PM2.monthlycrate.animations.spinning;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimationTest$8$1 extends BukkitRunnable {
    /**
     * Used to reach the animation's player, whose name and permissions every command uses.
     */
    final /* synthetic */ SpinningAnimationTest$8 enclosing;
    private final List<String> commands;
    private final String permission;
    /**
     * Inserted as decimal text wherever the token in strings[1] appears.
     */
    private final long finalRandNumber;
    private static final String[] strings;

    // Decodes the obfuscated string table
    static {
        String[] decoded = new String[3];
        int index = 0;
        String packed = "";
        int length = "".length();
        char chunkLength = '\r';
        int offset = -1;
        // The character after each chunk gives the next chunk's length, and offset++ steps past
        // it, so the packed string alternates length characters and data.
        while (true) {
            offset++;
            String value = decode(106, toMaskedChars(packed.substring(offset, offset + chunkLength)));
            decoded[index++] = value;
            if ((offset += chunkLength) >= length) {
                break;
            }
            chunkLength = packed.charAt(offset);
        }
        strings = decoded;
    }

    SpinningAnimationTest$8$1(final SpinningAnimationTest$8 this$1, final List<String> list, final String s, final long n) {
        this.enclosing = this$1;
        this.commands = list;
        this.permission = s;
        this.finalRandNumber = n;
    }

    @Override
    public void run() {
        for (final String s : this.commands) {
            // An empty permission counts as unset, so only a non-empty one can cause a skip.
            if (this.permission != null && !this.permission.isEmpty()) {
                if (!this.enclosing.animation.player.hasPermission(this.permission)) {
                    continue;
                }
                // Both branches apply the same replacements, and String.replace swaps every
                // occurrence of a token.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace(SpinningAnimationTest$8$1.strings[2], this.enclosing.animation.player.getName()).replace(SpinningAnimationTest$8$1.strings[0], this.enclosing.animation.player.getName()).replace(SpinningAnimationTest$8$1.strings[1], Long.toString(this.finalRandNumber)));
            }
            else {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace(SpinningAnimationTest$8$1.strings[2], this.enclosing.animation.player.getName()).replace(SpinningAnimationTest$8$1.strings[0], this.enclosing.animation.player.getName()).replace(SpinningAnimationTest$8$1.strings[1], Long.toString(this.finalRandNumber)));
            }
        }
    }

    private static char[] toMaskedChars(String s) {
        char[] chars = s.toCharArray();
        // Only single-character chunks get this extra XOR before decode applies its own mask.
        if (chars.length < 2) {
            chars[0] ^= 0x35;
        }
        return chars;
    }

    private static String decode(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask repeats every 7 positions, and positions 1 and 6 share 53.
            switch (i % 7) {
                case 0:
                    mask = 88;
                    break;
                case 1:
                    mask = 53;
                    break;
                case 2:
                    mask = 8;
                    break;
                case 3:
                    mask = 41;
                    break;
                case 4:
                    mask = 45;
                    break;
                case 5:
                    mask = 34;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
