/*
 * Turns a count of seconds into text with hour, minute and second parts, taking unit words and the
 * separator from GappleOptionsAPI and four fixed fragments from the strings array. The static
 * block fills strings when the class loads, using the two private decoders, and convert only reads
 * it afterwards.
 */
package dev.eldetro.go.utils;

import dev.eldetro.go.api.GappleOptionsAPI;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GappleOptionsFormat {
    /**
     * Slots 0 to 2 follow the hour, minute and second numbers, and slot 3 is the suffix convert
     * removes from the end; a slot whose decoding failed holds null.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Each part counts whole units, so 3725 gives 1 hour, 2 minutes and 5 seconds; zero or
     * negative input yields an empty string because no part is above zero.
     */
    public static String convert(int seconds) {
        long hours = TimeUnit.SECONDS.toHours(seconds);
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) - (hours * 60);
        long remainingSeconds = TimeUnit.SECONDS.toSeconds(seconds) - (TimeUnit.SECONDS.toMinutes(seconds) * 60);
        StringBuilder stringBuilder = new StringBuilder();
        if (hours > 0) {
            stringBuilder.append(hours).append(strings[0]);
            if (hours > 1) {
                stringBuilder.append(GappleOptionsAPI.hours);
            } else {
                stringBuilder.append(GappleOptionsAPI.hour);
            }
        }
        if (minutes > 0) {
            // The separator goes before the minutes only when there are at least two hours and no
            // seconds part follows; otherwise the seconds branch adds its own separator.
            if (hours > 1 && remainingSeconds == 0) stringBuilder.append(GappleOptionsAPI.splitter);
            stringBuilder.append(minutes).append(strings[1]);
            if (minutes > 1) {
                stringBuilder.append(GappleOptionsAPI.minutes);
            } else {
                stringBuilder.append(GappleOptionsAPI.minute);
            }
        }
        if (remainingSeconds > 0) {
            if (minutes > 0 || hours > 0) stringBuilder.append(GappleOptionsAPI.splitter);
            stringBuilder.append(remainingSeconds).append(strings[2]);
            if (remainingSeconds > 1) {
                stringBuilder.append(GappleOptionsAPI.seconds);
            } else {
                stringBuilder.append(GappleOptionsAPI.second);
            }
        }
        // Trimming first keeps whitespace at either end from hiding the suffix from the check
        // below.
        String formatted = String.valueOf(stringBuilder).trim();
        // Drop a trailing separator character
        if (formatted.endsWith(strings[3])) formatted = formatted.substring(0, formatted.length() - 1);
        return formatted;
    }

    // Decodes a Base64 string with the given cipher key.
    private static String decrypt(String encoded, String key) {
        try {
            // The key text's UTF-8 bytes are hashed and the whole digest becomes the secret key;
            // any failure is printed and gives null.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string and XORs it with the key characters in turn.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // The key position wraps by modulo, so with a two-character key the third character is
            // XORed with the first key character again; the XOR acts on decoded chars, not raw
            // bytes.
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    private static void initStrings() {
        strings = new String[4];
        strings[0] = decrypt("", "");
        strings[1] = decrypt("", "");
        strings[2] = xorDecode("", "");
        strings[3] = decrypt("", "");
    }
}
