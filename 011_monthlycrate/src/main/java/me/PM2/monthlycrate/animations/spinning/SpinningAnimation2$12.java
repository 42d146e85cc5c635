package me.PM2.monthlycrate.animations.spinning;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Common;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimation2$12 extends BukkitRunnable {
    private static final String[] strings;
    final SpinningAnimation2 outer;
    
    SpinningAnimation2$12(final SpinningAnimation2 animation) {
        super();
        this.outer = animation;
    }
    
    @Override
    public void run() {
        final HashMap<String, List<List<String>>> hash = this.outer.settings.getRewards();
        if (hash != null && !hash.isEmpty()) {
            for (final String string : hash.keySet()) {
                final List<List<String>> list = hash.get(string);
                final List<String> list2 = list.get(0);
                final List<String> list3 = list.get(1);
                final List<String> list4 = list.get(2);
                final long long1 = Long.parseLong(list.get(3).get(0));
                final long long2 = Long.parseLong(list.get(3).get(1));
                long n = long2;
                if (long1 < long2) {
                    MonthlyCrate.configErrors.add(SpinningAnimation2$12.strings[12] + this.outer.crateName + SpinningAnimation2$12.strings[5] + string + "");
                }
                // a random amount is only rolled for a positive first value that differs from the second
                if (long1 > 0L && long1 != long2) {
                    try {
                        n = ThreadLocalRandom.current().nextLong(long2, long1 + 1L);
                    }
                    catch (Exception ex) {
                        if (MonthlyCrate.debug) {
                            System.out.println(ex);
                        }
                    }
                }
                if (list3 != null) {
                    final Iterator<String> iterator2 = list3.iterator();
                    while (iterator2.hasNext()) {
                        Common.sendColored(this.outer.player, iterator2.next().replaceAll(SpinningAnimation2$12.strings[9], this.outer.player.getName()).replaceAll(SpinningAnimation2$12.strings[6], this.outer.player.getName()));
                    }
                }
                if (list4 != null) {
                    final Iterator<Player> iterator3 = (Iterator<Player>)Bukkit.getOnlinePlayers().iterator();
                    while (iterator3.hasNext()) {
                        final Player player = iterator3.next();
                        final Iterator<String> iterator4 = list4.iterator();
                        while (iterator4.hasNext()) {
                            Common.sendColored(player, iterator4.next().replaceAll(SpinningAnimation2$12.strings[9], player.getName()).replaceAll(SpinningAnimation2$12.strings[6], player.getName()));
                        }
                    }
                }
                final String s = list.get(4).get(0);
                new SpinningAnimation2$12$1(this, list2, s, n).runTask(MonthlyCrate.getInstance());
            }
        }
        final List<String> list5 = new ArrayList<String>(this.outer.settings.getWinMessages());
        for (int i = 0; i < list5.size(); ++i) {
            try {
                String replace2 = list5.get(i).replaceAll(SpinningAnimation2$12.strings[9], this.outer.player.getName()).replaceAll(SpinningAnimation2$12.strings[6], this.outer.player.getName());
                for (int k = 0; k < this.outer.wonPrizes.size() - 1; ++k) {
                    if (this.outer.wonPrizes.get(k).getItemMeta().getDisplayName().contains("")) {
                        replace2 = replace2.replace(SpinningAnimation2$12.strings[10] + (k + 1) + "", Common.stripColors(Common.colorize(Matcher.quoteReplacement(this.outer.wonPrizes.get(k).getItemMeta().getDisplayName()).replace("", ""))));
                        replace2 = replace2.replace(SpinningAnimation2$12.strings[4] + (k + 1) + "", Common.colorize(Matcher.quoteReplacement(this.outer.wonPrizes.get(k).getItemMeta().getDisplayName()).replace("", "")));
                    }
                    else {
                        replace2 = replace2.replaceAll(SpinningAnimation2$12.strings[1] + (k + 1) + SpinningAnimation2$12.strings[11], Common.stripColors(Common.colorize(Matcher.quoteReplacement(this.outer.wonPrizes.get(k).getItemMeta().getDisplayName()).replace("", ""))));
                        replace2 = replace2.replaceAll(SpinningAnimation2$12.strings[3] + (k + 1) + SpinningAnimation2$12.strings[11], Common.colorize(Matcher.quoteReplacement(this.outer.wonPrizes.get(k).getItemMeta().getDisplayName()).replace("", "")));
                    }
                }
                // the last prize has its own placeholders; the finished line goes to everyone online
                if (this.outer.wonPrizes.get(this.outer.wonPrizes.size() - 1).getItemMeta().getDisplayName().contains("")) {
                    replace2 = replace2.replace(SpinningAnimation2$12.strings[0], Common.stripColors(Common.colorize(Matcher.quoteReplacement(this.outer.wonPrizes.get(this.outer.wonPrizes.size() - 1).getItemMeta().getDisplayName()).replace("", ""))));
                    replace2 = replace2.replace(SpinningAnimation2$12.strings[8], Common.colorize(Matcher.quoteReplacement(this.outer.wonPrizes.get(this.outer.wonPrizes.size() - 1).getItemMeta().getDisplayName()).replace("", "")));
                }
                else {
                    replace2 = replace2.replaceAll(SpinningAnimation2$12.strings[7], Common.stripColors(Common.colorize(Matcher.quoteReplacement(this.outer.wonPrizes.get(this.outer.wonPrizes.size() - 1).getItemMeta().getDisplayName()).replace("", ""))));
                    replace2 = replace2.replaceAll(SpinningAnimation2$12.strings[2], Common.colorize(Matcher.quoteReplacement(this.outer.wonPrizes.get(this.outer.wonPrizes.size() - 1).getItemMeta().getDisplayName()).replace("", "")));
                }
                for (final Player player : Bukkit.getOnlinePlayers()) {
                    Common.sendColored(player, replace2);
                }
            }
            catch (Exception ex2) {
                if (MonthlyCrate.debug) {
                    System.out.println(ex2);
                }
            }
        }
        final Iterator<Hologram> iterator5 = this.outer.holograms.iterator();
        while (iterator5.hasNext()) {
            iterator5.next().remove();
        }
        MonthlyCrate.runningAnimations--;
        MonthlyCrate.playerAnimations.put(this.outer.player, MonthlyCrate.playerAnimations.get(this.outer.player) - 1);
    }
    
    // builds the string table from the encoded chunks
    static {
        final String[] decoded = new String[13];
        int n = 0;
        String s = "";
        int length = "".length();
        char chunkLength = '\r';
        int pos = -1;
        decode:
        while (true) {
            int key = 77;
            ++pos;
            String chunk = s.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                final String decodeString = decodeString(key, toDecodeChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[n++] = decodeString;
                        if ((pos += chunkLength) < length) {
                            chunkLength = s.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break decode;
                    default:
                        decoded[n++] = decodeString;
                        if ((pos += chunkLength) < length) {
                            chunkLength = s.charAt(pos);
                            continue decode;
                        }
                        s = "";
                        length = "".length();
                        chunkLength = '\u0002';
                        pos = -1;
                        break;
                }
                key = 85;
                ++pos;
                chunk = s.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }
    
    private static char[] toDecodeChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x62;
        }
        return chars;
    }
    
    private static String decodeString(final int key, final char[] chars) {
        for (int i = 0; i < chars.length; ++i) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 49;
                    break;
                case 1:
                    mask = 1;
                    break;
                case 2:
                    mask = 21;
                    break;
                case 3:
                    mask = 112;
                    break;
                case 4:
                    mask = 21;
                    break;
                case 5:
                    mask = 47;
                    break;
                default:
                    mask = 98;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
