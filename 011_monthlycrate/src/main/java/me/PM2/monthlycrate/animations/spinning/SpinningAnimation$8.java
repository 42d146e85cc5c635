/*
 * Finishes a spinning crate animation by paying out each reward of the animation's crate and then
 * broadcasting the crate's messages. For each reward, it picks an amount, sends that reward's
 * lines to the opening player and to every online player, and hands the messages, prize and amount
 * to a follow-up task on the main thread. Broadcast lines have name placeholders filled from the
 * display names of the animation's items. At the end it lowers the global and per-player counts of
 * running animations.
 */
package me.PM2.monthlycrate.animations.spinning;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.Common;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Runs once per finished animation and reads the crate, player, name, items and showLastItem
 * fields of the animation passed to its constructor.
 */
class SpinningAnimation$8 extends BukkitRunnable {
    final SpinningAnimation this$0;
    /**
     * Eleven interned entries filled once by the static block; run uses them as config-error text
     * and as placeholder patterns.
     */
    private static final String[] STRINGS;

    static {
        // Unpacks the encoded string table: each chunk is prefixed by its length
        String[] strings = new String[11];
        int index = 0;
        String packed = "";
        int key = 85;
        int chunkLength = 2;
        int pos = 0;
        while (true) {
            // Each chunk is decoded with the current key before the position moves past it.
            strings[index++] = decrypt(key, toChars(packed.substring(pos, pos + chunkLength)));
            pos += chunkLength;
            if (pos < packed.length()) {
                // The char code stored right after a chunk gives the length of the next chunk.
                chunkLength = packed.charAt(pos);
                pos++;
            } else if (key == 85) {
                packed = "";
                key = 58;
                chunkLength = 18;
                pos = 0;
            } else {
                break;
            }
        }
        STRINGS = strings;
    }

    SpinningAnimation$8(SpinningAnimation animation) {
        this.this$0 = animation;
    }

    @Override
    public void run() {

        // Each reward value is a list of lists: index 0 holds messages, 1 holds lines for the
        // opener, 2 holds lines for everyone, 3 holds two numbers and 4 holds the prize.
        HashMap<String, List<List<String>>> mmm = this$0.crate.getRewards();
        if (mmm != null && !mmm.isEmpty())
            for (String m : mmm.keySet()) {
                List<List<String>> mm = mmm.get(m);
                List<String> msg = mm.get(0);
                List<String> conditions = mm.get(1);
                List<String> cmd = mm.get(2);
                long from = Long.parseLong(mm.get(3).get(0));
                long r = Long.parseLong(mm.get(3).get(1));
                // A first number below the second is logged as a config error, but the reward is
                // still processed.
                if (from < r)
                    MonthlyCrate.configErrors.add(STRINGS[6] + this$0.name + STRINGS[9] + m + "");
                // With from=10 and r=3, nextLong draws from 3 to 10 inclusive, because its bound
                // from+1 is exclusive. If r is above from, nextLong throws, the exception is
                // caught and r keeps the second number.
                try {
                    // a positive first value that differs from the second one picks a random amount between them
                    if (from > 0L && from != r)
                        r = ThreadLocalRandom.current().nextLong(r, from + 1L);
                } catch (Exception e) {
                    if (MonthlyCrate.debug)
                        System.out.println(e);
                }
                if (conditions != null) {
                    for (String t1 : conditions) {
                        // Both placeholder patterns become the opener's name.
                        Common.sendColored(this$0.player, t1
                                .replaceAll(STRINGS[10], this$0.player.getName())
                                .replaceAll(STRINGS[7], this$0.player.getName()));
                    }
                }
                if (cmd != null) {
                    // Every online player gets each line with their own name in place of the
                    // placeholders.
                    for (Player y : Bukkit.getOnlinePlayers()) {
                        for (String cm : cmd) {
                            Common.sendColored(y, cm
                                    .replaceAll(STRINGS[10], y.getName())
                                    .replaceAll(STRINGS[7], y.getName()));
                        }
                    }
                }
                String prize = mm.get(4).get(0);
                long k = r;
                // runTask schedules the follow-up on the server's main thread, carrying this
                // reward's messages, prize and final amount.
                new SpinningAnimation$8$1(this, msg, prize, k).runTask(MonthlyCrate.getInstance());
            }

        // The broadcast lines are copied into a new list before this loop works on them.
        List<String> msg = new ArrayList<>(this$0.crate.getBroadcastMessages());
        for (int i = 0; i < msg.size(); i++) {
            try {
                String kk = (msg.get(i)).replaceAll(STRINGS[10], this$0.player.getName()).replaceAll(STRINGS[7], this$0.player.getName());
                // Covers every item except the last, numbered from 1: with four items,
                // placeholders 1 to 3 are filled and the last item is left to the showLastItem
                // step.
                for (int ii = 0; ii < this$0.items.size() - 1; ) {
                    if (this$0.items.get(ii).getItemMeta().getDisplayName().contains("")) {
                        // The first replacement inserts the color-stripped name and the second the
                        // colored one; Matcher.quoteReplacement escapes any $ or \ in the display
                        // name.
                        kk = kk.replace(STRINGS[4] + (ii + 1) + "", Common.stripColors(Common.colorize(Matcher.quoteReplacement(this$0.items.get(ii).getItemMeta().getDisplayName()).replace("", "")))).replace(STRINGS[3] + (ii + 1) + "", Common.colorize(Matcher.quoteReplacement(this$0.items.get(ii).getItemMeta().getDisplayName()).replace("", "")));
                    } else {
                        kk = kk.replaceAll(STRINGS[5] + (1 + ii) + STRINGS[0], Common.stripColors(Common.colorize(Matcher.quoteReplacement(this$0.items.get(ii).getItemMeta().getDisplayName()).replace("", ""))));
                        kk = kk.replaceAll(STRINGS[1] + (1 + ii) + STRINGS[0], Common.colorize(Matcher.quoteReplacement(this$0.items.get(ii).getItemMeta().getDisplayName()).replace("", "")));
                    }
                    ii++;
                    continue;
                }
                // The last item's placeholders are filled only when the animation is set to show
                // it.
                if (this$0.showLastItem) {
                    if (this$0.items.get(this$0.items.size() - 1).getItemMeta().getDisplayName().contains("")) {
                        kk = kk.replace(STRINGS[8],
                                Common.stripColors(Common.colorize(Matcher.quoteReplacement(this$0.items.get(this$0.items.size() - 1).getItemMeta().getDisplayName()).replace("", "")))).replace(STRINGS[2],
                                Common.colorize(Matcher.quoteReplacement(this$0.items.get(this$0.items.size() - 1).getItemMeta().getDisplayName()).replace("", "")));
                    } else {
                        kk = kk.replace(STRINGS[8],
                                Common.stripColors(Common.colorize(Matcher.quoteReplacement(this$0.items.get(this$0.items.size() - 1).getItemMeta().getDisplayName()).replace("", ""))));
                        kk = kk.replace(STRINGS[2],
                                Common.colorize(Matcher.quoteReplacement(this$0.items.get(this$0.items.size() - 1).getItemMeta().getDisplayName()).replace("", "")));
                    }
                }
                // The finished line is sent to each online player.
                for (Player online : Bukkit.getOnlinePlayers()) {
                    Common.sendColored(online, kk);
                }
            } catch (Exception exception) {
                // Any failure skips only this broadcast line; the rest are still sent.
                if (MonthlyCrate.debug)
                    System.out.println(exception);
                continue;
            }
        }
        // Runs after every broadcast line, so the counters drop once per finished animation.
        MonthlyCrate.runningAnimations = MonthlyCrate.runningAnimations - 1;
        // The opener must already have an entry in playerAnimations, because intValue is called on
        // the value that get returns.
        MonthlyCrate.playerAnimations.put(this$0.player, MonthlyCrate.playerAnimations.get(this$0.player).intValue() - 1);
    }

    /**
     * A one-char chunk has its char XORed with 0x5f before decoding.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5f;
        }
        return chars;
    }

    /**
     * Each char is XORed with key ^ mask, where the mask cycles through seven values by position
     * modulo 7; doing it a second time gives back the input.
     */
    private static String decrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 63;
                    break;
                case 1:
                    mask = 51;
                    break;
                case 2:
                    mask = 77;
                    break;
                case 3:
                    mask = 15;
                    break;
                case 4:
                    mask = 38;
                    break;
                case 5:
                    mask = 124;
                    break;
                default:
                    mask = 95;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
