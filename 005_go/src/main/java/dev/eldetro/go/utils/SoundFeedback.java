/*
 * Plays a sound named in the plugin config to one player. The static block fills lookupInts first
 * and then lookupStrings, because the string slots and the decode helpers all index through
 * lookupInts. playSound appends soundKey to prefixes from lookupStrings to build config paths. It
 * plays the sound only if the path exists, is non-empty and non-null. A name that matches no
 * Bukkit Sound constant sends a console message instead of throwing.
 */
package dev.eldetro.go.utils;

import dev.eldetro.go.GappleOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class SoundFeedback {
    /**
     * Path prefixes and the console message, filled once by initStrings and read only through
     * lookupInts indexes.
     */
    private static String[] lookupStrings;
    /**
     * Index table; slots 1 to 3 are 1, 2 and 3 from string lengths, and slot 2 also serves as the
     * cipher mode.
     */
    private static int[] lookupInts;

    public static void playSound(GappleOptions gappleOptions, Player player, String soundKey) {
        // The ternary turns the boolean into 1 or 0, so this branch runs exactly when contains
        // returned true.
        if (!isZero(gappleOptions.configFile.contains(new StringBuilder(lookupStrings[lookupInts[0]]).append(soundKey).toString()) ? 1 : 0)) {
            // Each check rebuilds its path from a separate prefix slot plus soundKey, so with
            // soundKey "eat" every lookup reads prefix + "eat".
            if (isZero(gappleOptions.configFile.getString(new StringBuilder(lookupStrings[lookupInts[1]]).append(soundKey).toString()).isEmpty() ? 1 : 0)) {
                if (!isNotNull(gappleOptions.configFile.getString(new StringBuilder(lookupStrings[lookupInts[2]]).append(soundKey).toString()))) {
                } else {
                    try {
                        // Sound.valueOf is an exact, case-sensitive enum lookup. The sound plays
                        // at the player's current location with volume and pitch 1.0.
                        player.playSound(player.getLocation(), Sound.valueOf(gappleOptions.configFile.getString(new StringBuilder(lookupStrings[lookupInts[3]]).append(soundKey).toString())), 1.0f, 1.0f);
                    } catch (IllegalArgumentException illegalArgumentException) {
                        // Catching the exception keeps a bad config value from escaping playSound.
                        // The player hears nothing and the console gets lookupStrings[4].
                        Bukkit.getConsoleSender().sendMessage(lookupStrings[lookupInts[4]]);
                    }
                }
            }
        }
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void initInts() {
        // Seven slots: slot 5 sizes lookupStrings and slot 6 is the key length used by
        // decryptDesTruncatedKey.
        lookupInts = new int[7];
        lookupInts[0] = (0x47 ^ 0x7A ^ (0xE7 ^ 0x91)) & (56 + 45 - -135 + 1 ^ 24 + 93 - 46 + 95 ^ -" ".length());
        lookupInts[1] = " ".length();
        lookupInts[2] = "  ".length();
        lookupInts[3] = "   ".length();
        lookupInts[4] = 0xBA ^ 0xBE;
        lookupInts[5] = 0x55 ^ 0x50;
        lookupInts[6] = 0xD3 ^ 0xA8 ^ (0x22 ^ 0x51);
    }

    // Decrypts a Base64 string with DES, using the first bytes of the key's digest
    private static String decryptDesTruncatedKey(String encoded, String key) {
        try {
            // Arrays.copyOf cuts the digest to lookupInts[6] bytes, or pads it with zeros if the
            // digest is shorter.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), lookupInts[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // lookupInts[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(lookupInts[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string using the key's whole digest as the secret key
    private static String decryptDesFullKey(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(lookupInts[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    static {
        // initInts must run first, since initStrings sizes and indexes its array through
        // lookupInts and the decoders read lookupInts.
        SoundFeedback.initInts();
        SoundFeedback.initStrings();
    }

    private static void initStrings() {
        // Sized by lookupInts[5]; slots indexed by lookupInts[0] to [4] are filled.
        lookupStrings = new String[lookupInts[5]];
        lookupStrings[lookupInts[0]] = SoundFeedback.decryptDesFullKey("", "");
        lookupStrings[lookupInts[1]] = SoundFeedback.decryptDesTruncatedKey("", "");
        lookupStrings[lookupInts[2]] = SoundFeedback.decodeXorBase64("", "");
        lookupStrings[lookupInts[3]] = SoundFeedback.decodeXorBase64("", "");
        lookupStrings[lookupInts[4]] = SoundFeedback.decodeXorBase64("", "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXorBase64(String encoded, String key) {
        // The bytes are decoded to UTF-8 text before XOR, so the key applies per character, not
        // per byte.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = lookupInts[0];
        for (char c : encoded.toCharArray()) {
            // The modulo cycles the key, so with a two-character key successive characters
            // alternate between its two characters.
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(stringBuilder);
    }
}
