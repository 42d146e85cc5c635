/*
 * Manages the plugin's YAML configuration. It creates the file from the bundled resource when the
 * file is missing, reloads, loads and saves the plugin's shared configC object against the file
 * held in main.config, and hands that object out through getConfig. The static initializer fills
 * an index table first and then a string table decoded from encoded literals, and every lookup in
 * the class goes through the index table. Read and write failures are printed as stack traces, not
 * thrown; a failed save also sends three table messages to the console.
 */
package dev.eldetro.dw.config;

import dev.eldetro.dw.DeluxeWithdraw;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class DWConfig {
    /**
     * Owning plugin; its config file and configC fields are the state that every method here reads
     * or replaces.
     */
    private DeluxeWithdraw main;

    public DWConfig(DeluxeWithdraw main) {
        this.main = main;
    }

    /**
     * Index table that supplies every array index and small number in this class, e.g. slot 5
     * holds 8, the key length decryptDes uses.
     */
    private static int[] UNIQUE_INT_CONSTANTS;
    private static String[] UNIQUE_STRING_CONSTANTS;

    static {
        // Order matters: initStringConstants indexes through UNIQUE_INT_CONSTANTS, which would
        // still be null if the strings were built first.
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        UNIQUE_INT_CONSTANTS = new int[6];
        UNIQUE_INT_CONSTANTS[0] = 0;
        UNIQUE_INT_CONSTANTS[1] = 1;
        UNIQUE_INT_CONSTANTS[2] = 2;
        UNIQUE_INT_CONSTANTS[3] = 3;
        UNIQUE_INT_CONSTANTS[4] = 4;
        UNIQUE_INT_CONSTANTS[5] = 8;
    }

    public void generateConfigurations() {
        // The resource is copied only when the file is absent, and the replace flag is false (slot
        // 0 holds 0), so an existing file is never overwritten here.
        if (isZero(main.config.exists() ? 1 : 0)) {
            main.saveResource(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[3]], UNIQUE_INT_CONSTANTS[0] != 0);
        }
    }

    // Fills the encoded string table used by this class.
    private static void initStringConstants() {
        // Sized from slot 4, giving four entries, indexes 0 to 3.
        UNIQUE_STRING_CONSTANTS = new String[UNIQUE_INT_CONSTANTS[4]];
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[0]] = decryptDes("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[1]] = decryptDes("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[2]] = decodeXor("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[3]] = decodeXor("", "");
    }

    public void reloadConfig() {
        // Replaces configC with a freshly parsed object, so a reference taken from getConfig
        // before the reload keeps the old contents.
        main.configC = YamlConfiguration.loadConfiguration(main.config);
    }

    public void saveConfig() {
        try {
            main.configC.save(main.config);
        } catch (IOException ex) {
            Bukkit.getConsoleSender().sendMessage(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[0]]);
            Bukkit.getConsoleSender().sendMessage(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[1]]);
            Bukkit.getConsoleSender().sendMessage(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[2]]);
            ex.printStackTrace();
        }
    }

    public void loadYAML() {
        try {
            // Unlike reloadConfig, this parses into the existing configC object in place; a read
            // or syntax error is only printed, not rethrown.
            main.configC.load(main.config);
        } catch (IOException | InvalidConfigurationException ex) {
            ex.printStackTrace();
        }
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public YamlConfiguration getConfig() {
        return main.configC;
    }

    private static String decryptDes(String string, String key) {
        try {
            // Any exception here, including bad Base64 or bad padding, is printed and the method
            // returns null, so that table entry ends up null.
            MessageDigest md = MessageDigest.getInstance("");
            byte[] digestOfPassword = md.digest(key.getBytes(StandardCharsets.UTF_8));
            // The digest is cut to 8 bytes (slot 5), the DES key size.
            byte[] keyBytes = Arrays.copyOf(digestOfPassword, UNIQUE_INT_CONSTANTS[5]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode value 2 is Cipher.DECRYPT_MODE.
            cipher.init(UNIQUE_INT_CONSTANTS[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text, then XORs it with the key repeated over its length.
    private static String decodeXor(String encrypted, String key) {
        // The XOR below runs over the chars of the decoded UTF-8 text, so the key position
        // advances once per char, not once per byte.
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = UNIQUE_INT_CONSTANTS[0];
        char[] chars = encrypted.toCharArray();
        int length = chars.length;
        int i = UNIQUE_INT_CONSTANTS[0];
        while (isLessThan(i, length)) {
            char character = chars[i];
            // The key position wraps by modulus: a 3-char key applies its chars 0, 1, 2, 0, 1 to a
            // 5-char text.
            builder.append((char) (character ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(builder);
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }
}
