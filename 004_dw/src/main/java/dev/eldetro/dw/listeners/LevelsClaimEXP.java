/*
 * Redeems experience notes: when a player interacts while holding an item carrying a particular
 * NBT tag, the handler consumes one item from the stack, restores the player's experience plus the
 * tagged amount, and sends configured chat lines, an action bar and a sound. The messages, config
 * keys, tag names and indices it uses all come from two static tables, ints and strings. The
 * static block fills ints first, then strings, whose slots are addressed through ints. Each
 * non-NBT check in the handler can print a debug message taken from strings when the debug field
 * is set.
 */
package dev.eldetro.dw.listeners;

import dev.eldetro.dw.DeluxeWithdraw;
import dev.eldetro.go.utils.ActionBar;
import dev.eldetro.dw.utils.Experience;
import dev.eldetro.dw.utils.NBTEditor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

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

public class LevelsClaimEXP implements Listener {
    private DeluxeWithdraw main;
    public LevelsClaimEXP(DeluxeWithdraw main){
        this.main = main;
    }

    /**
     * Instance initializer, so it reads ints only after the static block has filled the table.
     */
    Boolean debug = ints[0] != 0;

    @EventHandler
    public void onNoteClick(PlayerInteractEvent event) {
        if (isNonZero(debug ? 1 : 0)) {
            event.getPlayer().sendMessage(String.valueOf(new StringBuilder(strings[ints[0]]).append(event.getAction().toString())));
        }
        if(isSame(event.getPlayer().getInventory().getItemInHand().getType(), Material.AIR)){
            if (isNonZero(debug ? 1 : 0)) {
                event.getPlayer().sendMessage(strings[ints[1]]);
            }
            return;
        }

        if(isNull(event.getPlayer().getInventory().getItemInHand())) {
            if (isNonZero(debug ? 1 : 0)) {
                event.getPlayer().sendMessage(strings[ints[2]]);
            }
            return;
        }

        // Off-hand events are dropped only when the server version string lacks a stored marker,
        // so the same note is not redeemed once per hand.
        if (isZero(Bukkit.getVersion().contains(strings[ints[3]]) ? 1 : 0) && isNotSame(event.getHand(), EquipmentSlot.HAND)) {
            if (isNonZero(debug ? 1 : 0)) {
                event.getPlayer().sendMessage(strings[ints[4]]);
            }
            return;
        }

        Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInHand();

        if (isNonZero(NBTEditor.contains(item, new Object[] { strings[ints[5]] }) ? 1 : 0)) {
            // ints[1] is the length of a one-space string, so this cancels the event and the
            // note's normal use does not happen.
            event.setCancelled(ints[1] != 0);
            String amount = NBTEditor.getString(item, new Object[] { strings[ints[6]] });
            // A tag value that is not a decimal integer makes parseInt throw, which ends the
            // handler before any item is taken.
            int total = Integer.parseInt(amount);
            // Takes exactly one note: a stack of 3 drops to 2, while a stack of 1 clears the hand.
            if (isGreater(item.getAmount(), ints[1])) {
                item.setAmount(item.getAmount() - ints[1]);
            } else {
                player.getInventory().setItemInHand(null);
            }

            // Reset the player's experience, then grant the experience they had plus the note's value
            int previousExp = Experience.of(player);
            player.setExp(ints[0]);
            player.setLevel(ints[0]);
            player.setTotalExperience(ints[0]);

            // Adding both in one giveExp call rebuilds level and progress from a single total,
            // e.g. 100 held plus a 50 note gives 150.
            player.giveExp(previousExp + total);

            for(String line : main.configHandler.getConfig().getStringList(strings[ints[7]])) {
                // ints[8] is cast to the alternate color-code character, and the placeholder in
                // each line is replaced by the note's value.
                player.sendMessage(ChatColor.translateAlternateColorCodes((char) ints[8], line.replace(strings[ints[9]], String.valueOf(total))));
            }

            // An empty configured action-bar string skips the action bar entirely.
            if(isZero(main.configHandler.getConfig().getString(strings[ints[10]]).isEmpty() ? 1 : 0)) {
                ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) ints[8],
                        main.configHandler.getConfig().getString(strings[ints[11]]).replace(strings[ints[12]], String.valueOf(total))));
            }

            if (isZero(main.configHandler.getConfig().getString(strings[ints[13]]).isEmpty() ? 1 : 0)){
                try {
                    // Sound.valueOf throws IllegalArgumentException for a name that is not a Sound
                    // constant; the catch logs a console message instead of failing the event.
                    player.playSound(player.getLocation(),
                            Sound.valueOf(main.configHandler.getConfig().getString(strings[ints[14]])), 1F, 1F);
                } catch (IllegalArgumentException exception){
                    Bukkit.getConsoleSender().sendMessage(strings[ints[15]]);
                }
            }
        }
    }
    private static String[] strings;
    private static int[] ints;
    static {
     initInts();
     initStrings();
    }
    private static boolean isNull(Object o0){
        return o0 == null;
    }
    private static boolean isGreater(int n0, int n1){
        return n0 > n1;
    }
    private static boolean isZero(int n0){
        return n0 == 0;
    }
    private static boolean isSame(Object o0, Object o1){
        return o0 == o1;
    }
    private static boolean isNonZero(int n0){
        return n0 != 0;
    }
    private static void initInts(){
        ints = new int[17];
        ints[0] = (0xB1 ^ 0xA6) & ~(0x1C ^ 0xB);
        ints[1] = " ".length();
        ints[2] = "  ".length();
        ints[3] = "   ".length();
        ints[4] = 0x95 ^ 0x91;
        ints[5] = 0x69 ^ 0x7A ^ (0x27 ^ 0x31);
        ints[6] = 0x11 ^ 0x20 ^ (0x7E ^ 0x49);
        ints[7] = 0xBF ^ 0x8E ^ (0x68 ^ 0x5E);
        ints[8] = 104 + 109 - 85 + 39 ^ 43 + 116 - 54 + 24;
        ints[9] = 0x3D ^ 0x35;
        ints[10] = 0x3D ^ 0x34;
        ints[11] = 87 + 17 - 53 + 95 ^ 6 + 96 - 27 + 77;
        ints[12] = 0x8C ^ 0x87;
        ints[13] = 0x76 ^ 0x5F ^ (0x75 ^ 0x50);
        ints[14] = 0x4D ^ 0x6F ^ (0x8D ^ 0xA2);
        ints[15] = 0x26 ^ 0x28;
        ints[16] = 0x75 ^ 0x7A;
    }
    private static boolean isLess(int n0, int n1){
        return n0 < n1;
    }
    /**
     * Base64-decodes the input, then XORs each character with the key character at the same
     * position modulo the key length, so a three-character key repeats every three characters.
     */
    private static String xorDecode(String encodedString, String encryptionKey) {
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        char[] keyChars = encryptionKey.toCharArray();
        int keyIndex = ints[0];
        char[] encodedChars = encodedString.toCharArray();
        int n = encodedChars.length;
        int i = ints[0];
        while (isLess(i, n)) {
            char encodedChar = encodedChars[i];
            decodedString.append((char)(encodedChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(decodedString);
    }
    /**
     * The key bytes are a digest of the password; any failure prints the stack trace and yields
     * null, which is what gets stored in the strings table.
     */
    private static String digestKeyDecrypt(String ciphertext, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.
                    getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // ints[2] is the length of a two-character string, matching Cipher's decrypt mode
            // constant.
            cipher.init(ints[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().
                    decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    private static void initStrings(){
        // Slot ints[8] is never filled here, since that value serves as a color-code character
        // rather than a string index.
        strings = new String[ints[16]];
        strings[ints[0]] = xorDecode("", "");
        strings[ints[1]] = desDecrypt("", "");
        strings[ints[2]] = desDecrypt("", "");
        strings[ints[3]] = xorDecode("", "");
        strings[ints[4]] = xorDecode("", "");
        strings[ints[5]] = xorDecode("", "");
        strings[ints[6]] = desDecrypt("", "");
        strings[ints[7]] = desDecrypt("", "");
        strings[ints[9]] = xorDecode("", "");
        strings[ints[10]] = desDecrypt("", "");
        strings[ints[11]] = desDecrypt("", "");
        strings[ints[12]] = xorDecode("", "");
        strings[ints[13]] = xorDecode("", "");
        strings[ints[14]] = xorDecode("", "");
        strings[ints[15]] = digestKeyDecrypt("",
                "");
    }
    private static String desDecrypt(String ciphertext, String password) {
        try {
            // The digest is cut to the length in ints[9] so the key fits DES's fixed key size; as
            // with digestKeyDecrypt, errors return null.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().
                    decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    private static boolean isNotSame(Object o0, Object o1){
        return o0 != o1;
    }
}
