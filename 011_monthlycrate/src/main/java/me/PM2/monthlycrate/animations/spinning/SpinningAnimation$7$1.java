/*
 * Runs a reward command as the server console when the task is scheduled. The reward text has its
 * placeholders replaced, using the three patterns in commandTemplates, by the player's name and by
 * randNumber. Bukkit.dispatchCommand then executes the result. The player is reached through the
 * parent task's this$0 field. The static initializer fills commandTemplates once by splitting a
 * packed string into length-prefixed chunks and decoding each chunk.
 */
package me.PM2.monthlycrate.animations.spinning;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation$7$1
extends BukkitRunnable {
    private final long randNumber;
    final SpinningAnimation$7 parent;
    private final String reward;
    private static final String[] commandTemplates = new String[3];

    SpinningAnimation$7$1(SpinningAnimation$7 parent, String reward, long randNumber) {
        this.parent = parent;
        this.reward = reward;
        this.randNumber = randNumber;
    }

    @Override
    public void run() {
        // replaceAll treats each template as a regular expression. Templates 0 and 2 are replaced
        // with the player's name, and template 1 is replaced with randNumber's decimal text.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), this.reward.replaceAll(commandTemplates[0], this.parent.this$0.player.getName()).replaceAll(commandTemplates[2], this.parent.this$0.player.getName()).replaceAll(commandTemplates[1], Long.toString(this.randNumber)).replaceAll(commandTemplates[1], Long.toString(this.randNumber)));
    }

    private static char[] toMaskedChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 0x1B);
        }
        return chars;
    }

    private static String decodeChars(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0: {
                    mask = 73;
                    break;
                }
                case 1: {
                    mask = 88;
                    break;
                }
                case 2: {
                    mask = 109;
                    break;
                }
                case 3: {
                    mask = 97;
                    break;
                }
                case 4: {
                    mask = 57;
                    break;
                }
                case 5: {
                    mask = 2;
                    break;
                }
                default: {
                    mask = 27;
                }
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    static {
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length is fixed at 13. Each later length is read from the character
        // right after the previous chunk.
        char chunkLength = '\r';
        int offset = -1;
        // Each chunk is prefixed by its length
        while (true) {
            // offset is incremented past the length character, then advanced by chunkLength. The
            // first pass takes substring(0, 13) and leaves offset at 13, so charAt(13) gives the
            // next chunk's length.
            commandTemplates[count++] = decodeChars(125, toMaskedChars(packed.substring(++offset, offset += chunkLength)));
            // The loop stops once a chunk ends at or beyond the end of the packed string.
            if (offset >= packedLength) break;
            chunkLength = packed.charAt(offset);
        }
    }
}
