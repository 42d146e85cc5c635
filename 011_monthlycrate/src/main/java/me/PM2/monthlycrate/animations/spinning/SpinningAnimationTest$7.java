/*
 * Runs when a spinning animation's item hologram finishes, paying out the reward the item stands
 * for and then clearing the holograms. If the item has lore, its first lore line is the key into
 * the crate data's command, permission, player-message and broadcast maps, and its last lore line
 * may hold an amount. If the opener meets the permission, each command runs as its own scheduled
 * task, the opener gets the player messages and every online player gets the broadcasts, each with
 * placeholders filled in. Effects then play at the stand; the selected stand gets extra effects
 * and a smoke task. Finally both holograms are removed.
 */
package me.PM2.monthlycrate.animations.spinning;

import java.util.List;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.hologramHandler.Hologram;
import me.PM2.monthlycrate.utils.Common;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

class SpinningAnimationTest$7 extends BukkitRunnable {
    private final ItemStack item;
    private final Hologram stand;
    private final Hologram smallStand;
    final SpinningAnimationTest outer;
    /**
     * Four placeholder strings decoded at class load: index 0 marks the amount in lore, indexes 1
     * and 2 are replaced by a player name and index 3 by the amount.
     */
    private static final String[] STRINGS;

    static {
        // Each packed block is a run of chunks; after each chunk a char gives the next chunk's length.
        String[] arrstring = new String[4];
        // n is the next slot in arrstring; the array holds 4, so both blocks together must yield
        // at most 4 chunks.
        int n = 0;
        String string = "";
        int n2 = "".length();
        int chunkLength = '\r';
        // Starts at -1 because it is incremented before each substring: the first chunk is
        // substring(0, 13), then n3 becomes 13, the char at 13 gives the next length, and the next
        // chunk starts at 14.
        int n3 = -1;
        int key = 35;
        boolean secondBlock = false;
        while (true) {
            n3++;
            String string2 = string.substring(n3, n3 + chunkLength);
            arrstring[n++] = decodeString(key, xorPrepare(string2));
            n3 += chunkLength;
            if (n3 < n2) {
                chunkLength = string.charAt(n3);
                continue;
            }
            // The first block uses key 35; after the second block is exhausted, the loop ends.
            if (secondBlock) {
                break;
            }
            // The second packed block uses another key.
            secondBlock = true;
            string = "";
            n2 = "".length();
            chunkLength = '\r';
            n3 = -1;
            key = 8;
        }
        STRINGS = arrstring;
    }

    SpinningAnimationTest$7(SpinningAnimationTest spinningAnimationTest, ItemStack itemStack, Hologram hologram, Hologram hologram2) {
        this.outer = spinningAnimationTest;
        this.item = itemStack;
        this.stand = hologram;
        this.smallStand = hologram2;
    }

    @Override
    public void run() {
        // A null item returns before the effects and removal, so both holograms stay.
        if (this.item == null) {
            return;
        }
        // Without lore no reward is given, but the effects and removal below still happen.
        if (this.item.getItemMeta().hasLore()) {
            String string = this.item.getItemMeta().getLore().get(0);
            List<String> list = (List<String>) this.outer.crateData.getCommands().get(string);
            String string2 = this.item.getItemMeta().getLore().get(this.item.getItemMeta().getLore().size() - 1);
            // The amount is read from the last lore line and defaults to 1.
            long l = 1L;
            // Parsed only when the last line contains the marker and something is left after
            // removing it; a line of the marker followed by 5 gives l = 5. Leftover text that is
            // not a number makes Long.parseLong throw NumberFormatException.
            if (string2.contains(STRINGS[0]) && !string2.replace(STRINGS[0], "").isEmpty()) {
                l = Long.parseLong(this.item.getItemMeta().getLore().get(this.item.getItemMeta().getLore().size() - 1).replace(STRINGS[0], ""));
            }
            String permission = (String) this.outer.crateData.getPermissions().get(string);
            // A missing or empty permission lets anyone receive the reward; otherwise a player
            // without the permission gets no commands or messages.
            if (permission == null || permission.isEmpty() || this.outer.player.hasPermission(permission)) {
                for (String string4 : list) {
                    // Each command is handed, with the amount, to its own task that runs on a
                    // later server tick.
                    new SpinningAnimationTest$7$1(this, string4, l).runTask(MonthlyCrate.getInstance());
                }
                List<String> list2 = (List<String>) this.outer.crateData.getPlayerMessages().get(string);
                if (list2 != null && !list2.isEmpty()) {
                    for (String string5 : list2) {
                        Common.sendColored(this.outer.player, string5.replace(STRINGS[1], this.outer.player.getName())
                                .replace(STRINGS[2], this.outer.player.getName())
                                .replace(STRINGS[3], Long.toString(l))
                                .replace(STRINGS[3], Long.toString(l)));
                    }
                }
                List<String> list3 = (List<String>) this.outer.crateData.getBroadcastMessages().get(string);
                if (list3 != null && !list3.isEmpty()) {
                    // Every online player sees the broadcast with their own name filled in, not
                    // the opener's.
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        for (String string5 : list3) {
                            Common.sendColored(player, string5.replace(STRINGS[1], player.getName()).replace(STRINGS[2], player.getName())
                                    .replace(STRINGS[3], Long.toString(l)));
                        }
                    }
                }
            }
        }
        // Every stand gets one effect; the selected stand gets two more and a smoke task.
        MonthlyCrate.playEffectAt(this.stand.getLocation());
        if (this.outer.selectedStand == this.stand) {
            MonthlyCrate.playEffectAt(this.stand.getLocation());
            MonthlyCrate.playEffectAt(this.stand.getLocation());
            new SpinningAnimationTest$7$2(this, this.stand).runTask(MonthlyCrate.getInstance());
        }
        // Both holograms are removed in the same run, after the smoke task has been scheduled.
        this.stand.remove();
        this.smallStand.remove();
    }

    private static char[] xorPrepare(String value) {
        char[] arrc = value.toCharArray();
        // Same scheme as the companion smoke task's xorPrepare, but with 102 as the XOR value.
        if (arrc.length < 2) {
            arrc[0] = (char)(arrc[0] ^ 102);
        }
        return arrc;
    }

    private static String decodeString(int key, char[] arrc) {
        for (int n = 0; n < arrc.length; n++) {
            int mask;
            // Same 7-position mask cycle as the companion smoke task's decodeString, but with a
            // different set of masks.
            switch (n % 7) {
                case 0:
                    mask = 57;
                    break;
                case 1:
                    mask = 78;
                    break;
                case 2:
                    mask = 123;
                    break;
                case 3:
                    mask = 51;
                    break;
                case 4:
                    mask = 124;
                    break;
                case 5:
                    mask = 10;
                    break;
                default:
                    mask = 102;
                    break;
            }
            arrc[n] = (char)(arrc[n] ^ (key ^ mask));
        }
        return new String(arrc).intern();
    }
}
