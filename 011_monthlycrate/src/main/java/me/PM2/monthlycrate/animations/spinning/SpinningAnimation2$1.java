/*
 * Repeating task that plays an effect at a hologram's position during a spin. It optionally adds a
 * lightning visual, then picks one of two effect kinds by matching the animation's effect type
 * against entries of a static string table. Legacy servers get a named Effect value, and newer
 * servers get a built-in particle or effect. The table is built once in the static initializer by
 * slicing length-prefixed chunks and passing each one through toChars and decode.
 */
package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation2$1
extends BukkitRunnable {
    /**
     * Shared with the owning animation; strikeLightning, effectType and crateLocation are read
     * again on every run, so a change to them applies from the next tick.
     */
    final SpinningAnimation2 animation;
    private final Hologram stand;
    private static final String[] STRINGS;

    SpinningAnimation2$1(SpinningAnimation2 spinningAnimation2, Hologram hologram) {
        this.animation = spinningAnimation2;
        this.stand = hologram;
    }

    @Override
    public void run() {
        if (this.animation.strikeLightning) {
            // Uses the stand's current location, so the visual follows the hologram if it moves
            // between ticks.
            this.stand.getLocation().getWorld().strikeLightningEffect(this.stand.getLocation());
        }
        if (this.animation.effectType.equalsIgnoreCase(STRINGS[2])) {
            if (Utils.isLegacyVersion()) {
                // Effect.valueOf throws IllegalArgumentException if the table entry names no
                // constant on the running server.
                this.animation.crateLocation.getWorld().playEffect(this.stand.getLocation(), Effect.valueOf(STRINGS[1]), 8);
            } else {
                this.animation.crateLocation.getWorld().spawnParticle(Particle.SPELL_INSTANT, this.stand.getLocation(), 1);
            }
            return;
        }
        // Only two effect types are handled; any other value ends the run with at most the
        // lightning visual.
        if (!this.animation.effectType.equalsIgnoreCase(STRINGS[3])) {
            return;
        }
        if (Utils.isLegacyVersion()) {
            this.animation.crateLocation.getWorld().playEffect(this.stand.getLocation(), Effect.valueOf(STRINGS[0]), 8);
        } else {
            this.animation.crateLocation.getWorld().playEffect(this.stand.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
        }
    }

    /**
     * Strings of two or more chars pass through unchanged; a single char is XORed with 22 here
     * before decode XORs it again.
     */
    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length >= 2) return chars;
        chars[0] = (char)(chars[0] ^ 22);
        return chars;
    }

    // Decodes one entry of the obfuscated string table.
    private static String decode(int key, char[] chars) {
        // The mask cycles every seven chars; with key 102 at index 0 the char is XORed with 102 ^
        // 63 = 89, and index 7 reuses that mask.
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 63;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 120;
                    break;
                case 4:
                    mask = 3;
                    break;
                case 5:
                    mask = 90;
                    break;
                default:
                    mask = 22;
                    break;
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0011';
        int offset = -1;
        // First block is decoded with key 102.
        while (true) {
            // After the first chunk, each chunk is preceded by its length char: ++offset steps
            // past that char, the substring takes chunkLength chars, and offset += chunkLength
            // lands on the next length char.
            decoded[count++] = decode(102, toChars(packed.substring(++offset, offset + chunkLength)));
            if ((offset += chunkLength) >= packedLength) break;
            chunkLength = packed.charAt(offset);
        }
        packed = "";
        packedLength = "".length();
        chunkLength = '\r';
        offset = -1;
        // Second block is decoded with key 21.
        while (true) {
            decoded[count++] = decode(21, toChars(packed.substring(++offset, offset + chunkLength)));
            if ((offset += chunkLength) >= packedLength) break;
            chunkLength = packed.charAt(offset);
        }
        // Entries keep the order they were decoded in, so the indexes 0 to 3 used in run depend on
        // that order.
        STRINGS = decoded;
    }
}
