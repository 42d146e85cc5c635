/*
 * Turns a player command into an experience withdrawal. The command text is caught before the
 * server dispatches it, and the amount is checked against a permission, the player's current
 * experience and optional global bounds. On success that amount is taken off and an item from the
 * plugin's item builder is given to the player. All literal text, such as config paths,
 * placeholders and the permission node, is read from a static string table that a static
 * initializer fills once at class load, using slot indices taken from a separate integer table
 * built first. Most rejection paths follow one pattern: configured chat lines, then an optional
 * action bar and an optional sound, then stop.
 */
package dev.eldetro.dw.listeners;

import dev.eldetro.dw.DeluxeWithdraw;
import dev.eldetro.dw.utils.Experience;
import dev.eldetro.go.utils.ActionBar;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Bukkit listener whose one handler runs for each PlayerCommandPreprocessEvent, which fires before
 * a command is executed, so cancelling the event keeps the command from reaching any executor.
 */
public class LevelsWithdrawCommandEXP implements Listener {

    /**
     * Plugin instance set once by the constructor; the handler reaches configHandler through it
     * for every message and itemBuilder for the withdrawn item.
     */
    @SuppressWarnings({ "unused", "deprecation" })
    private DeluxeWithdraw main;
    public LevelsWithdrawCommandEXP(DeluxeWithdraw instance) {
        this.main = instance;
    }
    @SuppressWarnings({ "deprecation", "unused" })
    private Boolean debug = false;

    /**
     * Source of every index and small constant in the class: string table slots, the DES key
     * length and the cipher mode.
     */
    private static int[] intTable;
    /**
     * Every literal the handler uses, one entry per slot 0 to 51, filled by initStringTable.
     */
    private static String[] stringTable;
    static {
        // The integer table must be built first because initStringTable reads both its array size
        // and every slot index from it; reversing these calls would index a null array.
        initIntTable();
        initStringTable();
    }

    private static void initIntTable() {
        // Entries 0 to 52; entry 52 is used only as the string table's size.
        intTable = new int[53];
        intTable[0] = 0;
        // The lengths of one, two and three spaces give 1, 2 and 3.
        intTable[1] = " ".length();
        intTable[2] = "  ".length();
        intTable[3] = "   ".length();
        // Entry 4 breaks the sequence with 38, while entries 5 to 38 each hold their own index
        // minus one, so entry 38 holds 37; entries 39 to 52 hold their own index again.
        intTable[4] = 38;
        intTable[5] = 4;
        intTable[6] = 5;
        intTable[7] = 6;
        intTable[8] = 7;
        intTable[9] = 8;
        intTable[10] = 9;
        intTable[11] = 10;
        intTable[12] = 11;
        intTable[13] = 12;
        intTable[14] = 13;
        intTable[15] = 14;
        intTable[16] = 15;
        intTable[17] = 16;
        intTable[18] = 17;
        intTable[19] = 18;
        intTable[20] = 19;
        intTable[21] = 20;
        intTable[22] = 21;
        intTable[23] = 22;
        intTable[24] = 23;
        intTable[25] = 24;
        intTable[26] = 25;
        intTable[27] = 26;
        intTable[28] = 27;
        intTable[29] = 28;
        intTable[30] = 29;
        intTable[31] = 30;
        intTable[32] = 31;
        intTable[33] = 32;
        intTable[34] = 33;
        intTable[35] = 34;
        intTable[36] = 35;
        intTable[37] = 36;
        intTable[38] = 37;
        intTable[39] = 39;
        intTable[40] = 40;
        intTable[41] = 41;
        intTable[42] = 42;
        intTable[43] = 43;
        intTable[44] = 44;
        intTable[45] = 45;
        intTable[46] = 46;
        intTable[47] = 47;
        intTable[48] = 48;
        intTable[49] = 49;
        intTable[50] = 50;
        intTable[51] = 51;
        intTable[52] = 52;
    }

    private static void initStringTable() {
        // Sized from intTable[52], giving slots 0 to 51. Because of the shifted entries, the
        // assignments below still fill each slot exactly once: intTable[5] writes slot 4,
        // intTable[38] writes slot 37, and intTable[4], assigned out of order further down, writes
        // slot 38.
        stringTable = new String[intTable[52]];
        stringTable[intTable[0]] = decryptDes("", "");
        stringTable[intTable[1]] = decryptWithDigestKey("", "");
        stringTable[intTable[2]] = xorDecode("", "");
        stringTable[intTable[3]] = decryptWithDigestKey("", "");
        stringTable[intTable[5]] = xorDecode("", "");
        stringTable[intTable[6]] = xorDecode("", "");
        stringTable[intTable[7]] = xorDecode("", "");
        stringTable[intTable[8]] = decryptDes("", "");
        stringTable[intTable[9]] = decryptDes("", "");
        stringTable[intTable[10]] = xorDecode("", "");
        stringTable[intTable[11]] = decryptWithDigestKey("", "");
        stringTable[intTable[12]] = decryptDes("", "");
        stringTable[intTable[13]] = decryptDes("", "");
        stringTable[intTable[14]] = decryptDes("", "");
        stringTable[intTable[15]] = xorDecode("", "");
        stringTable[intTable[16]] = xorDecode("", "");
        stringTable[intTable[17]] = decryptWithDigestKey("", "");
        stringTable[intTable[18]] = decryptWithDigestKey("", "");
        stringTable[intTable[19]] = xorDecode("", "");
        stringTable[intTable[20]] = decryptDes("", "");
        stringTable[intTable[21]] = xorDecode("", "");
        stringTable[intTable[22]] = decryptDes("", "");
        stringTable[intTable[23]] = decryptDes("", "");
        stringTable[intTable[24]] = decryptWithDigestKey("", "");
        stringTable[intTable[25]] = decryptDes("", "");
        stringTable[intTable[26]] = xorDecode("", "");
        stringTable[intTable[27]] = xorDecode("", "");
        stringTable[intTable[28]] = xorDecode("", "");
        stringTable[intTable[29]] = decryptWithDigestKey("", "");
        stringTable[intTable[30]] = xorDecode("", "");
        stringTable[intTable[31]] = decryptWithDigestKey("", "");
        stringTable[intTable[32]] = xorDecode("", "");
        stringTable[intTable[33]] = decryptWithDigestKey("", "");
        stringTable[intTable[34]] = xorDecode("", "");
        stringTable[intTable[35]] = xorDecode("", "");
        stringTable[intTable[36]] = decryptWithDigestKey("", "");
        stringTable[intTable[37]] = decryptDes("", "");
        stringTable[intTable[38]] = xorDecode("", "");
        // Fills slot 38, the one the shifted entries leave open.
        stringTable[intTable[4]] = decryptDes("", "");
        stringTable[intTable[39]] = decryptWithDigestKey("", "");
        stringTable[intTable[40]] = xorDecode("", "");
        stringTable[intTable[41]] = decryptWithDigestKey("", "");
        stringTable[intTable[42]] = decryptDes("", "");
        stringTable[intTable[43]] = xorDecode("", "");
        stringTable[intTable[44]] = decryptDes("", "");
        stringTable[intTable[45]] = xorDecode("", "");
        stringTable[intTable[46]] = xorDecode("", "");
        stringTable[intTable[47]] = decryptWithDigestKey("", "");
        stringTable[intTable[48]] = decryptWithDigestKey("", "");
        stringTable[intTable[49]] = decryptDes("", "");
        stringTable[intTable[50]] = xorDecode("", "");
        stringTable[intTable[51]] = xorDecode("", "");
    }

    /**
     * Hashes the password with MessageDigest, keeps the first eight digest bytes as a DES key,
     * Base64-decodes the input and decrypts it. Any exception, whether from an unknown algorithm,
     * bad Base64, bad padding or a bad key, is printed and the method returns null, so a failed
     * entry leaves a null slot in the string table instead of stopping class loading.
     */
    private static String decryptDes(String encryptedText, String password) {
        try {
            byte[] key = MessageDigest
                    .getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8));
            // intTable[9] is 8, the DES key size; Arrays.copyOf cuts a longer digest to eight
            // bytes and would pad a shorter one with zeros.
            key = Arrays.copyOf(key, intTable[9]);

            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");

            Cipher cipher = Cipher
                    .getInstance("DES");
            // intTable[2] is 2, the value the Cipher API defines as DECRYPT_MODE.
            cipher.init(intTable[2], secretKey);

            byte[] encryptedBytes = encryptedText.getBytes(StandardCharsets.UTF_8);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedBytes);

            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as decryptDes, except the whole digest becomes the key with no trimming, so the
     * digest length must suit the cipher named in getInstance; failures are likewise printed and
     * give null.
     */
    private static String decryptWithDigestKey(String encryptedText, String password) {
        try {
            byte[] key = MessageDigest
                    .getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");

            Cipher cipher = Cipher
                    .getInstance("");
            cipher.init(intTable[2], secretKey);

            byte[] encryptedBytes = encryptedText.getBytes(StandardCharsets.UTF_8);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedBytes);

            byte[] decryptedBytes = cipher.doFinal(decodedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes the message, reads the bytes as UTF-8 text and XORs each character with the
     * key character at its position modulo the key length, so a three-character key starts over at
     * the fourth character and position 4 uses keyChars[1]. Nothing is caught here, so invalid
     * Base64 escapes the static initializer, and non-empty decoded text with an empty key makes
     * the modulo throw ArithmeticException.
     */
    private static String xorDecode(String encryptedMessage, String key) {
        String decrypted = new String(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decryptedMessage = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyLength = keyChars.length;
        int keyIndex = intTable[0];
        for (char encryptedChar : decrypted.toCharArray()) {
            decryptedMessage.append((char)(encryptedChar ^ keyChars[keyIndex % keyLength]));
            keyIndex++;
        }
        return String.valueOf(decryptedMessage);
    }

    
    
    @SuppressWarnings("deprecation")
        @EventHandler
        public void onMWCommand(PlayerCommandPreprocessEvent e) {
            String message = e.getMessage();
                    // The message holds the whole typed line, so splitting on the slot 0 pattern,
                    // which String.split reads as a regular expression, puts the command word
                    // first and the amount, if any, second.
                    String[] split = message.split(stringTable[intTable[0]]);
    
    
                    // Only commands whose uppercased first token is in the configured list are
                    // handled. The list is matched exactly, so its entries must be written in
                    // uppercase. Any other command returns before cancellation and reaches its
                    // normal executor.
                    if (!main.configHandler.getConfig().getStringList(stringTable[intTable[1]]).contains(split[intTable[0]].toUpperCase())) return;
                    // Cancelling before any checks means that even rejected attempts never reach
                    // another command handler.
                    e.setCancelled(true);
                    Player player = e.getPlayer();
    
                    if (!player.hasPermission(stringTable[intTable[2]])) {
                        for (String line : main.configHandler.getConfig().getStringList(stringTable[intTable[3]])) {
                            // Every line in the handler goes through colour-code translation with
                            // the same alternate character, the char cast from intTable[4].
                            player.sendMessage(ChatColor.translateAlternateColorCodes((char) intTable[4], line));
                        }
                        // An empty configured value skips the action bar; the same test on the
                        // next key gates the sound.
                        if (!main.configHandler.getConfig().getString(stringTable[intTable[5]]).isEmpty()) {
                            ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) intTable[4], main.configHandler.getConfig().getString(stringTable[intTable[6]])));
                        }
                        if (!main.configHandler.getConfig().getString(stringTable[intTable[7]]).isEmpty()) {
                            try {
                                // Sound.valueOf throws IllegalArgumentException when the
                                // configured name matches no constant; the console gets a notice
                                // instead, and this return ends the handler just as the one after
                                // the block does.
                                player.playSound(player.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(stringTable[intTable[8]])), 1, 1);
                            } catch (IllegalArgumentException f) {
                                Bukkit.getConsoleSender().sendMessage(stringTable[intTable[9]]);
                                return;
                            }
                        }
                        return;
                    }
    
                    // Exactly two tokens, the command word and an amount, are required; any other
                    // count, including extra arguments, goes to the usage feedback in the else
                    // branch.
                    if (split.length == intTable[2]) {
    
                        try {
                            String levelString = split[intTable[1]];
                            // A non-numeric amount, or one beyond int range, throws
                            // NumberFormatException, which the catch at the end of this block
                            // handles before any experience changes.
                            int level = Integer.parseInt(levelString);
    
                            // Zero and negative amounts are refused before the balance is read, so
                            // giveExp(exp - level) below can never add experience.
                            if (level <= 0) {
                                for (String line : main.configHandler.getConfig().getStringList(stringTable[intTable[14]])) {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes((char) intTable[4], line));
                                }
                                if (!main.configHandler.getConfig().getString(stringTable[intTable[15]]).isEmpty()) {
                                    ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) intTable[4], main.configHandler.getConfig().getString(stringTable[intTable[16]])));
                                }
                                if (!main.configHandler.getConfig().getString(stringTable[intTable[17]]).isEmpty()) {
                                    try {
                                        player.playSound(player.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(stringTable[intTable[18]])), 1, 1);
                                    } catch (IllegalArgumentException f) {
                                        Bukkit.getConsoleSender().sendMessage(stringTable[intTable[19]]);
                                        return;
                                    }
                                }
                                return;
                            }
    
                        // The balance test runs before the bounds test, so a player short of
                        // experience gets this message even when the amount is also out of range;
                        // the placeholder in each line receives the value Experience.of reports.
                        if (Experience.of(player) < level) {
                            for (String line : main.configHandler.getConfig().getStringList(stringTable[intTable[20]])) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes((char) intTable[4], line.replace(stringTable[intTable[21]], Integer.toString(Experience.of(player)))));
                            }
                            if (!main.configHandler.getConfig().getString(stringTable[intTable[22]]).isEmpty()) {
                                ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) intTable[4], main.configHandler.getConfig().getString(stringTable[intTable[23]]).replace(stringTable[intTable[24]], Integer.toString(Experience.of(player)))));
                            }
                            if (!main.configHandler.getConfig().getString(stringTable[intTable[25]]).isEmpty()) {
                                try {
                                    player.playSound(player.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(stringTable[intTable[26]])), 1, 1);
                                } catch (IllegalArgumentException f) {
                                    Bukkit.getConsoleSender().sendMessage(stringTable[intTable[27]]);
                                    return;
                                }
                            }
                            return;
                        } 
                       
                        else if (DeluxeWithdraw.minMaxLevels && (level < DeluxeWithdraw.minLevels || level > DeluxeWithdraw.maxLevels)){
                            // Reached only when the static minMaxLevels flag is on and the amount
                            // lies outside minLevels to maxLevels, both ends allowed: with bounds
                            // 10 and 100, 10 and 100 pass and 101 is refused. Two placeholders per
                            // line receive the bounds.
                            for (String line : main.configHandler.getConfig().getStringList(stringTable[intTable[28]])) {
                                player.sendMessage(ChatColor.translateAlternateColorCodes((char) intTable[4], line.replace(stringTable[intTable[29]], Integer.toString(DeluxeWithdraw.minLevels)).replace(stringTable[intTable[30]], Integer.toString(DeluxeWithdraw.maxLevels))));
                            }
                            if (!main.configHandler.getConfig().getString(stringTable[intTable[31]]).isEmpty()) {
                                ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) intTable[4], main.configHandler.getConfig().getString(stringTable[intTable[32]]).replace(stringTable[intTable[33]], Integer.toString(DeluxeWithdraw.minLevels)).replace(stringTable[intTable[34]], Integer.toString(DeluxeWithdraw.maxLevels))));
                            }
                            if (!main.configHandler.getConfig().getString(stringTable[intTable[35]]).isEmpty()) {
                                try {
                                    player.playSound(player.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(stringTable[intTable[36]])), 1, 1);
                                } catch (IllegalArgumentException f) {
                                    Bukkit.getConsoleSender().sendMessage(stringTable[intTable[37]]);
                                    return;
                                }
                            }
                            return;
                        }
    
    
                        // The balance is read once, every experience counter is zeroed and the
                        // remainder is granted again, because giveExp adds to what the player
                        // already holds. With a balance of 100 and an amount of 30, the player
                        // ends up with giveExp(70).
                        int exp = Experience.of(player);
                        // setExp clears progress toward the next level, setLevel the level and
                        // setTotalExperience the running total; all three are reset so none of the
                        // old amount carries over.
                        player.setExp(0);
                            player.setLevel(intTable[0]);
                        player.setTotalExperience(intTable[0]);
                        player.giveExp(exp - level);
    
                        for (String line : main.configHandler.getConfig().getStringList(stringTable[intTable[38]])) {
                            // Success lines fill the placeholder in slot 38 with the withdrawn
                            // amount.
                            player.sendMessage(ChatColor.translateAlternateColorCodes((char) intTable[4], line.replace(stringTable[intTable[4]], String.valueOf(level))));
                        }
                        if (!main.configHandler.getConfig().getString(stringTable[intTable[39]]).isEmpty()) {
                            ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) intTable[4], main.configHandler.getConfig().getString(stringTable[intTable[40]]).replace(stringTable[intTable[41]], String.valueOf(level))));
                        }
                        if (!main.configHandler.getConfig().getString(stringTable[intTable[42]]).isEmpty()) {
                            try {
                                player.playSound(player.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(stringTable[intTable[43]])), 1, 1);
                            } catch (IllegalArgumentException f) {
                                // The experience is already taken, so the item is still handed out
                                Bukkit.getConsoleSender().sendMessage(stringTable[intTable[44]]);
                            }
                        }
    
                        // The time goes into the static DeluxeWithdraw.now, where other code can
                        // read it, and the same value is formatted with the plugin's date format
                        // for the item.
                        DeluxeWithdraw.now = new Date();
                        PlayerInventory playerInventory = player.getInventory();
                        // addItem returns the stacks that did not fit, keyed by argument position,
                        // and an empty map when the inventory had room.
                        HashMap<Integer, ItemStack> overflow = playerInventory.addItem(main.itemBuilder.buildItem(String.valueOf(level), stringTable[intTable[45]], intTable[1], player.getName(), (DeluxeWithdraw.dateLevelformat.format(DeluxeWithdraw.now))));
                        for (Map.Entry<Integer, ItemStack> entry : overflow.entrySet()) {
                            // Each leftover stack is dropped at the player's location so a full
                            // inventory does not lose the withdrawn item.
                            player.getWorld().dropItem(player.getLocation(), entry.getValue());
                        }
    
    
                    } catch (NumberFormatException f) {
                        // Invalid-number feedback, with the same chat, action bar and sound
                        // pattern as the other rejections.
                        for (String line : main.configHandler.getConfig().getStringList(stringTable[intTable[46]])) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes((char) intTable[4], line));
                        }
                        if (!main.configHandler.getConfig().getString(stringTable[intTable[47]]).isEmpty()) {
                            ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) intTable[4], main.configHandler.getConfig().getString(stringTable[intTable[48]])));
                        }
                        if (!main.configHandler.getConfig().getString(stringTable[intTable[49]]).isEmpty()) {
                            try {
                                player.playSound(player.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(stringTable[intTable[50]])), 1, 1);
                            } catch (IllegalArgumentException g) {
                                Bukkit.getConsoleSender().sendMessage(stringTable[intTable[51]]);
                                return;
                            }
                        }
                        return;
                    }
    
                    } else {
                        // Usage feedback for a wrong argument count; unlike the other paths it has
                        // no action bar step, only chat lines and an optional sound.
                        for (String line : main.configHandler.getConfig().getStringList(stringTable[intTable[10]])) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes((char) intTable[4], line));
                        }
                        if (!main.configHandler.getConfig().getString(stringTable[intTable[11]]).isEmpty()) {
                            try {
                                player.playSound(player.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(stringTable[intTable[12]])), 1, 1);
                            } catch (IllegalArgumentException f) {
                                // A bad sound name here only logs, since the handler ends right
                                // after in any case.
                                Bukkit.getConsoleSender().sendMessage(stringTable[intTable[13]]);
                        }
                    }
            }
    
    
    }
    
}
