/*
 * Delivers a crate's rewards to its player when a pyramid animation step runs as a scheduled task,
 * then lowers the plugin-wide animation counters. The static block fills a string table from two
 * encoded passes. run() joins entries of that table with the crate name and each reward id to form
 * configuration paths for commands, messages, broadcasts, amount bounds and a permission. For each
 * reward listed for the crate, a random amount in the configured range is chosen and substituted,
 * with the player's name, into every message, broadcast and console command.
 */
package me.PM2.monthlycrate.animations.pyramid;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.Common;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class PyramidAnimation$6$1
extends BukkitRunnable {
    /**
     * Outer instance; its own outer instance supplies the crateName and player used throughout
     * run().
     */
    final PyramidAnimation$6 this$1;
    /**
     * Filled once at class load; run() only reads it by fixed index.
     */
    private static final String[] STRINGS;

    static {
        String[] strings = new String[12];
        int count = 0;
        String data = "";
        int length = ""
                .length();
        char chunkLength = '\u0010';
        // Starts at -1 because each loop pre-increments index, which also steps past the length
        // character read at the end of the previous chunk.
        int index = -1;
        int key = 107;
        boolean secondPass = false;
        // Each chunk is prefixed by its length; the data is read in two passes with different keys
        while (true) {
            index++;
            String chunk = data.substring(index, index + chunkLength);
            // Chunks are decoded with the current pass's key and stored in order, so table
            // positions follow chunk order across both passes.
            strings[count++] = decodeString(key, toPaddedChars(chunk));
            if ((index += chunkLength) < length) {
                chunkLength = data.charAt(index);
                continue;
            }
            if (secondPass) {
                break;
            }
            // The second pass resets the cursor and switches the key; reaching the end of its data
            // exits the loop.
            secondPass = true;
            data = "";
            length = ""
                    .length();
            chunkLength = '\u0010';
            index = -1;
            key = 126;
        }
        STRINGS = strings;
    }

    PyramidAnimation$6$1(PyramidAnimation$6 pyramidAnimation$6) {
        this.this$1 = pyramidAnimation$6;
    }

    @Override
    public void run() {
        // Read before anything else, so a zero flag skips both delivery and the counter decrements
        // below.
        int flag = PyramidAnimation.getFlag();
        List rewards = MonthlyCrate.crateRewards.get(this.this$1.this$0.crateName);
        // Nothing to do unless the animation's control flag is set
        if (flag == 0) {
            return;
        }
        // A missing or empty reward list delivers nothing but still falls through to the counter
        // decrements.
        if (rewards != null && !rewards.isEmpty()) {
            Iterator iterator = rewards.iterator();
            while (iterator.hasNext()) {
                String reward = (String) iterator.next();
                FileConfiguration config = MonthlyCrate.getInstance().getConfig();
                // Each path is prefix + crate name + separator + reward id + suffix, so every
                // reward id must be a key under its crate's section.
                List commands = config.getStringList(STRINGS[9] + this.this$1.this$0.crateName + STRINGS[5] + reward + STRINGS[4]);
                List messages = Common.colorizeAll(MonthlyCrate.getInstance().getConfig().getStringList(STRINGS[9] + this.this$1.this$0.crateName + STRINGS[5] + reward + STRINGS[1]));
                List broadcasts = Common.colorizeAll(MonthlyCrate.getInstance().getConfig().getStringList(STRINGS[9] + this.this$1.this$0.crateName + STRINGS[5] + reward + STRINGS[7]));
                long max = MonthlyCrate.getInstance().getConfig().getInt(STRINGS[9] + this.this$1.this$0.crateName + STRINGS[5] + reward + STRINGS[10]);
                long min = MonthlyCrate.getInstance().getConfig().getInt(STRINGS[9] + this.this$1.this$0.crateName + STRINGS[5] + reward + STRINGS[0]);
                // min is the default amount and stays in force when max is zero, unset or equal to
                // min.
                long amount = min;
                // An inverted range is recorded in configErrors, but the reward is still
                // delivered.
                if (max < min) {
                    MonthlyCrate.configErrors.add(STRINGS[8] + this.this$1.this$0.crateName + STRINGS[5] + reward + "");
                }
                // nextLong's bound is exclusive, hence max + 1: min 2, max 5 gives nextLong(2, 6),
                // so 2 to 5 inclusive.
                if (max > 0L && max != min) {
                    try {
                        amount = ThreadLocalRandom.current().nextLong(min, max + 1L);
                    }
                    catch (Exception exception) {
                        if (MonthlyCrate.debug) {
                            System.out.println(exception);
                        }
                    }
                }
                if (messages != null) {
                    for (int i = 0; i < messages.size(); i++) {
                        Player player = this.this$1.this$0.player;
                        String message = (String) messages.get(i);
                        // replaceAll treats its first argument as a regular expression; the same
                        // three substitutions are applied to messages, broadcasts and commands.
                        Common.sendColored(player, message.replaceAll(STRINGS[11], this.this$1.this$0.player.getName())
                                .replaceAll(STRINGS[3], this.this$1.this$0.player.getName())
                                .replaceAll(STRINGS[6], Long.toString(amount)));
                    }
                }
                if (broadcasts != null) {
                    // Every player online at this moment, the crate's player included, receives
                    // all broadcast lines in order.
                    Collection players = Bukkit.getOnlinePlayers();
                    Iterator playerIterator = players.iterator();
                    while (playerIterator.hasNext()) {
                        Player online = (Player) playerIterator.next();
                        for (int i = 0; i < broadcasts.size(); i++) {
                            String message = (String) broadcasts.get(i);
                            Common.sendColored(online, message.replaceAll(STRINGS[11], this.this$1.this$0.player.getName())
                                    .replaceAll(STRINGS[3], this.this$1.this$0.player.getName())
                                    .replaceAll(STRINGS[6], Long.toString(amount)));
                        }
                    }
                }
                for (int i = 0; i < commands.size(); i++) {
                    String command = (String) commands.get(i);
                    // The permission belongs to the reward, not to the command, so the same check
                    // gates every command in the list.
                    String permission = MonthlyCrate.getInstance().getConfig().getString(STRINGS[9] + this.this$1.this$0.crateName + STRINGS[5] + reward + STRINGS[2]);
                    // Commands without a permission run unconditionally
                    if (permission == null || permission.isEmpty() || this.this$1.this$0.player.hasPermission(permission)) {
                        // Sent as the console, so commands run with console rights regardless of
                        // the player's own permissions.
                        ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
                        Bukkit.dispatchCommand(consoleSender, command.replaceAll(STRINGS[11], this.this$1.this$0.player.getName())
                                .replaceAll(STRINGS[3], this.this$1.this$0.player.getName())
                                .replaceAll(STRINGS[6], Long.toString(amount))
                                .replaceAll(STRINGS[6], Long.toString(amount)));
                    }
                }
            }
        }
        // Runs once per task after all rewards, lowering the global count of running animations by
        // one.
        int remaining = MonthlyCrate.runningAnimations - 1;
        MonthlyCrate.runningAnimations = remaining;
        // An entry for this player must exist, since intValue() is called on the looked-up value.
        MonthlyCrate.playerAnimations.put(this.this$1.this$0.player, MonthlyCrate.playerAnimations.get(this.this$1.this$0.player).intValue() - 1);
    }

    /**
     * XORs each char with key ^ mask, where mask cycles through seven constants by position, so
     * index 7 reuses the mask of index 0.
     */
    private static String decodeString(int key, char[] chars) {
        int length = chars.length;
        int index = 0;
        while (length > index) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 127;
                    break;
                case 1:
                    mask = 12;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 4;
                    break;
                case 4:
                    mask = 4;
                    break;
                case 5:
                    mask = 68;
                    break;
                default:
                    mask = 5;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            ++index;
        }
        // Interned so equal decoded strings share one instance.
        return new String(chars).intern();
    }

    private static char[] toPaddedChars(String string) {
        char[] chars = string.toCharArray();
        // A one-character chunk gets its only char XORed with 5 before decoding.
        if (chars.length < 2) {
            chars[0] ^= 5;
        }
        return chars;
    }
}
