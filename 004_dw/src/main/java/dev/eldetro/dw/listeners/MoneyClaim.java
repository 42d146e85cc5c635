/*
 * Turns a held item carrying a particular NBT tag into an economy deposit when a player interacts
 * with it. The static block fills globalRef with small integers and then fills strings with
 * decoded text. Every message, config key and NBT key that onNoteClick uses is read from strings,
 * at positions taken from globalRef. onNoteClick drops events with an empty hand or, on some
 * servers, a non-main hand. It then reads the stored value, applies an optional percentage fee,
 * and consumes one item. Finally it deposits the money and sends the configured chat lines, action
 * bar and sound.
 */
package dev.eldetro.dw.listeners;

import dev.eldetro.dw.DeluxeWithdraw;
import dev.eldetro.go.utils.ActionBar;
import dev.eldetro.dw.utils.NBTEditor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class MoneyClaim implements Listener {
    /**
     * Decoded text shared by all instances; every entry is indexed through globalRef, so both
     * arrays must stay in step.
     */
    private static String[] strings;
    private DeluxeWithdraw main;
    /**
     * Index and constant table; it must be filled before strings, because initStrings reads its
     * size and every slot from here.
     */
    private static int[] globalRef;
    /**
     * When true, onNoteClick reports the action and each early exit to the player in chat.
     */
    Boolean debug;

    /**
     * Reference comparison, which is enough for the enum constants such as Material it is given.
     */
    private static boolean isSame(final Object currentArray, final Object nextArray) {
        return currentArray == nextArray;
    }

    private static void initNumbers() {
        globalRef = new int[19];
        globalRef[0] = (38 + 213 - 202 + 167 ^ 120 + 44 - 107 + 128) & (0x5F ^ 0x3A ^ (3 ^ 7) ^ -" ".length());
        // Slots 1 to 3 hold the lengths of one, two and three spaces, so 1, 2 and 3; slot 1 is
        // used as the single note consumed per click, and slot 2 as the cipher mode.
        globalRef[1] = " ".length();
        globalRef[2] = "  ".length();
        globalRef[3] = "   ".length();
        globalRef[4] = 106 + 86 - 123 + 94 ^ 164 + 128 - 243 + 118;
        globalRef[5] = 0x34 ^ 0x31;
        globalRef[6] = 74 + 62 - 4 + 8 ^ 122 + 136 - 219 + 99;
        globalRef[7] = 0xE0 ^ 0xA3 ^ (0x3F ^ 0x7B);
        globalRef[8] = 0x78 ^ 0x70;
        globalRef[9] = 0x91 ^ 0xA4 ^ (0x76 ^ 0x4A);
        globalRef[10] = 0x4E ^ 0x79 ^ (0x5 ^ 0x14);
        globalRef[11] = 0x88 ^ 0xA7 ^ (0x35 ^ 0x10);
        globalRef[12] = 0x8D ^ 0x9F ^ (0x94 ^ 0x8D);
        globalRef[13] = 0x7D ^ 0x71;
        globalRef[14] = 0x35 ^ 0x38;
        globalRef[15] = 0x95 ^ 0x9B;
        globalRef[16] = 156 + 127 - 149 + 40 ^ 53 + 96 - 109 + 121;
        globalRef[17] = 19 + 34 - 31 + 167 ^ 141 + 82 - 120 + 70;
        globalRef[18] = 0x14 ^ 0x58 ^ (0x4D ^ 0x10);
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void initStrings() {
        // The array length comes from globalRef[18]; any slot not assigned below stays null.
        strings = new String[globalRef[18]];
        MoneyClaim.strings[globalRef[0]] = decryptDes("", "");
        MoneyClaim.strings[globalRef[1]] = decryptWithDigestKey("", "");
        MoneyClaim.strings[globalRef[2]] = decryptDes("", "");
        MoneyClaim.strings[globalRef[3]] = decryptWithDigestKey("", "");
        MoneyClaim.strings[globalRef[4]] = decryptWithDigestKey("", "");
        MoneyClaim.strings[globalRef[5]] = decryptWithDigestKey("", "");
        MoneyClaim.strings[globalRef[6]] = decryptDes("", "");
        MoneyClaim.strings[globalRef[7]] = decryptWithDigestKey("", "");
        MoneyClaim.strings[globalRef[8]] = xorDecode("", "");
        MoneyClaim.strings[globalRef[9]] = decryptWithDigestKey("", "");
        MoneyClaim.strings[globalRef[11]] = decryptDes("", "");
        MoneyClaim.strings[globalRef[12]] = decryptWithDigestKey("", "");
        MoneyClaim.strings[globalRef[13]] = xorDecode("", "");
        MoneyClaim.strings[globalRef[14]] = decryptDes("", "");
        MoneyClaim.strings[globalRef[15]] = decryptWithDigestKey("", "");
        MoneyClaim.strings[globalRef[16]] = xorDecode("", "");
        MoneyClaim.strings[globalRef[17]] = decryptWithDigestKey("", "");
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    public MoneyClaim(final DeluxeWithdraw main) {
        // debug follows whether globalRef[0] is nonzero, so it is fixed by the static table rather
        // than by configuration.
        this.debug = (MoneyClaim.globalRef[0] != 0);
        this.main = main;
    }

    // Decrypts a Base64 string with a key derived from the digest of the second argument
    private static String decryptWithDigestKey(final String s, final String s2) {
        try {
            // The full digest output becomes the key bytes; on any failure the method prints the
            // trace and returns null rather than throwing.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            // globalRef[2] is 2, which is Cipher.DECRYPT_MODE.
            final Cipher instance;
            (instance = Cipher.getInstance("")).init(MoneyClaim.globalRef[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the first argument and XORs it with the characters of the second
    private static String xorDecode(final String s, final String s2) {
        // The decoded text is treated as UTF-8 before the per-character XOR.
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = MoneyClaim.globalRef[0];
        final char[] charArray2 = s3.toCharArray();
        int i = charArray2.length;
        int n2 = MoneyClaim.globalRef[0];
        while (isLess(n2, i)) {
            final char c = charArray2[n2];
            // The key repeats through the modulo, so with a two-character key "ab" a
            // three-character input is XORed with a, b, a.
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            ++n2;
            "".length();
            if (-(0x9D ^ 0x99) >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLess(int currentIndex, final int nextIndex) {
        return currentIndex < nextIndex;
    }

    @EventHandler
    public void onNoteClick(final PlayerInteractEvent playerInteractEvent) {
        // The debug trace goes to the clicking player, not to the console.
        if (isNonZero(this.debug ? 1 : 0)) {
            playerInteractEvent.getPlayer().sendMessage(String.valueOf(new StringBuilder(MoneyClaim.strings[MoneyClaim.globalRef[0]]).append(playerInteractEvent.getAction().toString())));
        }
        // With nothing held there is no note to check, so the event is left untouched.
        if (isSame(playerInteractEvent.getPlayer().getInventory().getItemInHand().getType(), Material.AIR)) {
            if (isNonZero(this.debug ? 1 : 0)) {
                playerInteractEvent.getPlayer().sendMessage(MoneyClaim.strings[MoneyClaim.globalRef[1]]);
            }
            return;
        }
        if (isNull(playerInteractEvent.getPlayer().getInventory().getItemInHand())) {
            if (isNonZero(this.debug ? 1 : 0)) {
                playerInteractEvent.getPlayer().sendMessage(MoneyClaim.strings[MoneyClaim.globalRef[2]]);
            }
            return;
        }
        // Only when the server version string lacks strings[3] are events from a hand other than
        // the main hand dropped. This keeps one interaction from being handled once per hand.
        if (isZero(Bukkit.getVersion().contains(MoneyClaim.strings[MoneyClaim.globalRef[3]]) ? 1 : 0) && isDifferent(playerInteractEvent.getHand(), EquipmentSlot.HAND)) {
            if (isNonZero(this.debug ? 1 : 0)) {
                playerInteractEvent.getPlayer().sendMessage(MoneyClaim.strings[MoneyClaim.globalRef[4]]);
            }
            return;
        }
        final Player player = playerInteractEvent.getPlayer();
        final ItemStack itemInHand;
        // Only items that carry the NBT key at strings[5] count as notes; any other item falls
        // through with no effect.
        if (isNonZero(NBTEditor.contains((itemInHand = player.getInventory().getItemInHand()), new Object[] { MoneyClaim.strings[MoneyClaim.globalRef[5]] }) ? 1 : 0)) {
            // The interaction is cancelled before any parsing, so a note is never placed or used
            // as a normal item.
            playerInteractEvent.setCancelled(MoneyClaim.globalRef[1] != 0);
            // The value is stored as text under another NBT key. If it is not numeric, parseDouble
            // throws here, before the item is taken or money paid.
            Double n = Double.parseDouble(NBTEditor.getString(itemInHand, new Object[] { MoneyClaim.strings[MoneyClaim.globalRef[6]] }));
            if (isNonZero(this.main.configHandler.getConfig().getBoolean(MoneyClaim.strings[MoneyClaim.globalRef[7]]) ? 1 : 0)) {
                // The fee is a percentage of the note value. For example, 200 with a configured 5
                // becomes 200 - 200 * 5 / 100 = 190.
                n -= n * this.main.configHandler.getConfig().getDouble(MoneyClaim.strings[MoneyClaim.globalRef[8]]) / 100.0;
            }
            // A stack larger than one loses a single note. A single note is removed by clearing
            // the hand with null.
            if (isGreater(itemInHand.getAmount(), MoneyClaim.globalRef[1])) {
                itemInHand.setAmount(itemInHand.getAmount() - MoneyClaim.globalRef[1]);
                "".length();
                if (((28 + 3 - 15 + 131 ^ 97 + 126 - 197 + 133) & (65 + 42 - 25 + 26 ^ 174 + 185 - 289 + 110 ^ -" ".length())) < "".length()) {
                    return;
                }
            }
            else {
                player.getInventory().setItemInHand(null);
            }
            // The deposit happens only after the note has been taken from the inventory.
            DeluxeWithdraw.econ.depositPlayer(player, (double)n);
            "".length();
            final Iterator<String> iterator = this.main.configHandler.getConfig().getStringList(MoneyClaim.strings[MoneyClaim.globalRef[9]]).iterator();
            "".length();
            if (((100 + 42 + 32 + 21 ^ 173 + 55 - 105 + 47) & (78 + 61 - 61 + 46 ^ 129 + 166 - 117 + 9 ^ -" ".length())) > (39 + 66 - 2 + 11 ^ 35 + 93 - 28 + 43)) {
                return;
            }
            // Each configured line is colour-translated with the code character globalRef[10], and
            // its placeholder is replaced by the net amount formatted through main.nf.
            while (!isZero(iterator.hasNext() ? 1 : 0)) {
                player.sendMessage(ChatColor.translateAlternateColorCodes((char)MoneyClaim.globalRef[10], iterator.next().replace(MoneyClaim.strings[MoneyClaim.globalRef[11]], this.main.nf.format(n))));
            }
            // An empty configured string turns the action bar off. The text itself is read from a
            // separate key, strings[13].
            if (isZero(this.main.configHandler.getConfig().getString(MoneyClaim.strings[MoneyClaim.globalRef[12]]).isEmpty() ? 1 : 0)) {
                ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)MoneyClaim.globalRef[10], this.main.configHandler.getConfig().getString(MoneyClaim.strings[MoneyClaim.globalRef[13]]).replace(MoneyClaim.strings[MoneyClaim.globalRef[14]], this.main.nf.format(n))));
            }
            if (isZero(this.main.configHandler.getConfig().getString(MoneyClaim.strings[MoneyClaim.globalRef[15]]).isEmpty() ? 1 : 0)) {
                try {
                    // The sound name must match a Sound constant; otherwise valueOf throws
                    // IllegalArgumentException, which only logs a console message, so the payout
                    // still stands. Volume and pitch are both 1.0.
                    player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(MoneyClaim.strings[MoneyClaim.globalRef[16]])), 1.0f, 1.0f);
                }
                catch (IllegalArgumentException ex) {
                    Bukkit.getConsoleSender().sendMessage(MoneyClaim.strings[MoneyClaim.globalRef[17]]);
                }
            }
        }
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    // Decrypts a Base64 string with DES, keyed by the truncated digest of the second argument
    private static String decryptDes(final String s, final String s2) {
        try {
            // DES keys come from the digest resized by Arrays.copyOf to globalRef[8] bytes, so a
            // longer digest is cut and a shorter one zero-padded.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), MoneyClaim.globalRef[8]), "DES");
            // Decrypts in mode globalRef[2], that is 2; like the digest variant, it returns null
            // after printing the trace on any failure.
            final Cipher instance;
            (instance = Cipher.getInstance("DES")).init(MoneyClaim.globalRef[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isDifferent(final Object o, final Object o2) {
        return o != o2;
    }

    static {
        // initNumbers must run first, since initStrings indexes with globalRef and would fail on a
        // null table.
        initNumbers();
        initStrings();
    }
}
