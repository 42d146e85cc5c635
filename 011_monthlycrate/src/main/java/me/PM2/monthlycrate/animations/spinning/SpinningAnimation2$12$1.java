package me.PM2.monthlycrate.animations.spinning;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation2$12$1
extends BukkitRunnable {
    final SpinningAnimation2$12 outer;
    private final List commands;
    private final String permission;
    private final long finalRandNumber;
    private static final String[] STRINGS;

    SpinningAnimation2$12$1(SpinningAnimation2$12 parent, List list, String string, long l) {
        this.outer = parent;
        this.commands = list;
        this.permission = string;
        this.finalRandNumber = l;
    }

    @Override
    public void run() {
        Iterator iterator = this.commands.iterator();
        while (iterator.hasNext()) {
            String command = (String) iterator.next();
            // Commands without a permission always run; otherwise the player needs it.
            if (this.permission == null || this.permission.isEmpty() || this.outer.outer.player.hasPermission(this.permission)) {
                ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
                Bukkit.dispatchCommand(consoleSender,
                        command.replaceAll(STRINGS[2], this.outer.outer.player.getName())
                        .replaceAll(STRINGS[0], this.outer.outer.player.getName())
                        .replaceAll(STRINGS[1], Long.toString(this.finalRandNumber)));
            }
        }
    }

    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length >= 2) return chars;
        chars[0] = (char)(chars[0] ^ 17);
        return chars;
    }

    // Decodes one entry of the obfuscated string table.
    private static String decode(int key, char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 102;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 77;
                    break;
                case 3:
                    mask = 76;
                    break;
                case 4:
                    mask = 1;
                    break;
                case 5:
                    mask = 92;
                    break;
                default:
                    mask = 17;
                    break;
            }
            chars[index] = (char)(chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    static {
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000f';
        int offset = -1;
        while (true) {
            decoded[count++] = decode(68, toChars(packed.substring(++offset, offset + chunkLength)));
            if ((offset += chunkLength) >= packedLength) break;
            chunkLength = packed.charAt(offset);
        }
        STRINGS = decoded;
    }
}
