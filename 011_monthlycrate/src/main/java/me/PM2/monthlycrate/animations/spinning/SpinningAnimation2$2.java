package me.PM2.monthlycrate.animations.spinning;

import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Effect;
import org.bukkit.Particle;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation2$2 extends BukkitRunnable
{
    final SpinningAnimation2 owner;
    private static final String[] strings;

    // Decodes the class's string constants
    static {
        final String[] decoded = new String[4];
        int index = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\r';
        int position = -1;
        outer:
        while (true) {
            int key = 108;
            ++position;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                final String value = decode(key, toChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0005';
                        position = -1;
                        break;
                }
                key = 8;
                ++position;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    SpinningAnimation2$2(final SpinningAnimation2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.strikeLightning) {
            this.owner.displayHologram.getLocation().getWorld().strikeLightningEffect(this.owner.displayHologram.getLocation());
        }
        if (this.owner.effectType.equalsIgnoreCase(strings[0])) {
            if (Utils.isLegacyVersion()) {
                this.owner.crateLocation.getWorld().playEffect(this.owner.displayHologram.getLocation(), Effect.valueOf(strings[3]), 8);
            }
            else {
                this.owner.crateLocation.getWorld().spawnParticle(Particle.SPELL_INSTANT, this.owner.displayHologram.getLocation(), 1);
            }
            return;
        }
        if (!this.owner.effectType.equalsIgnoreCase(strings[2])) {
            return;
        }
        if (Utils.isLegacyVersion()) {
            this.owner.crateLocation.getWorld().playEffect(this.owner.displayHologram.getLocation(), Effect.valueOf(strings[1]), 8);
            return;
        }
        this.owner.crateLocation.getWorld().playEffect(this.owner.displayHologram.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
    }

    private static char[] toChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6d;
        }
        return chars;
    }

    private static String decode(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 54;
                    break;
                case 1:
                    mask = 34;
                    break;
                case 2:
                    mask = 55;
                    break;
                case 3:
                    mask = 70;
                    break;
                case 4:
                    mask = 87;
                    break;
                case 5:
                    mask = 57;
                    break;
                default:
                    mask = 109;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
