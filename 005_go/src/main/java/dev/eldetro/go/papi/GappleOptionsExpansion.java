/*
 * Serves PlaceholderAPI values for three per-player timers kept in main.taskHandler: cooldownTime,
 * cooldownTime1 and epearlTime, each a map keyed by player UUID. Each timer answers two
 * identifiers, one giving the stored integer as plain text and one giving it passed through
 * GappleOptionsFormat.convert. When the player has no entry, the matching GappleOptionsAPI text is
 * returned with its & colour codes translated. All identifier, author and fallback strings sit in
 * the static array sp, which init fills once at class load through the three private decoding
 * helpers.
 */
package dev.eldetro.go.papi;

import dev.eldetro.go.GappleOptions;
import dev.eldetro.go.api.GappleOptionsAPI;
import dev.eldetro.go.utils.GappleOptionsFormat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class GappleOptionsExpansion extends PlaceholderExpansion {
    /**
     * Supplies taskHandler, whose maps are read fresh on every request, and the version string.
     */
    private GappleOptions main;

    public GappleOptionsExpansion(GappleOptions main) {
        this.main = main;
    }

    /**
     * Index 0 is the identifier, 1 the author, 2 the reply for a null player, and 3 to 8 the
     * placeholder names in three pairs, one pair per timer.
     */
    private static String[] sp;

    static {
        init();
    }

    /**
     * Matching ignores case and the first matching branch wins.
     */
    public String onPlaceholderRequest(Player player, String identifier) {
        // Without a player there is no UUID to look up, so the fixed text is returned at once.
        if (player == null) {
            return sp[2];
        }
        // The first name of each pair returns the raw number, so a stored 12 gives "12"; the
        // second name (sp[4], sp[6], sp[8]) returns the same value formatted by
        // GappleOptionsFormat.convert.
        if (identifier.equalsIgnoreCase(sp[3]))
            if (main.taskHandler.cooldownTime.containsKey(player.getUniqueId())) return Integer.toString(main.taskHandler
                .cooldownTime.get(player.getUniqueId()));
            else return ChatColor.translateAlternateColorCodes(
                '&', GappleOptionsAPI.getCrapplePAPI());
        else if (identifier.equalsIgnoreCase(sp[4]))
            if (main.taskHandler.cooldownTime.containsKey(player.getUniqueId())) return GappleOptionsFormat.convert(main
                .taskHandler.cooldownTime.get(player.getUniqueId()));
            else return ChatColor.translateAlternateColorCodes(
                '&', GappleOptionsAPI.getCrapplePAPI());
        else if (identifier.equalsIgnoreCase(sp[5]))
            if (main.taskHandler.cooldownTime1.containsKey(player.getUniqueId())) return Integer.toString(main.taskHandler
                .cooldownTime1.get(player.getUniqueId()));
            else return ChatColor.translateAlternateColorCodes(
                '&', GappleOptionsAPI.getGapplePAPI());
        else if (identifier.equalsIgnoreCase(sp[6]))
            if (main.taskHandler.cooldownTime1.containsKey(player.getUniqueId())) return GappleOptionsFormat.convert(
                main.taskHandler.cooldownTime1.get(player.getUniqueId()));
            else return ChatColor.translateAlternateColorCodes(
                '&', GappleOptionsAPI.getGapplePAPI());
        else if (identifier.equalsIgnoreCase(sp[7]))
            if (main.taskHandler.epearlTime.containsKey(player.getUniqueId())) return Integer.toString(main.taskHandler
                .epearlTime.get(player.getUniqueId()));
            else return ChatColor.translateAlternateColorCodes(
                '&', GappleOptionsAPI.getEnderpearlPAPI());
        else if (identifier.equalsIgnoreCase(sp[8]))
            if (main.taskHandler.epearlTime.containsKey(player.getUniqueId())) return GappleOptionsFormat.convert(main
                .taskHandler.epearlTime.get(player.getUniqueId()));
            else return ChatColor.translateAlternateColorCodes(
                '&', GappleOptionsAPI.getEnderpearlPAPI());
        // Reached only when no name matched, which tells PlaceholderAPI the identifier is not
        // handled here.
        return null;
    }

    public String getIdentifier() {
        return sp[0];
    }

    public boolean canRegister() {
        return true;
    }

    /**
     * Returning true keeps this expansion registered when PlaceholderAPI reloads.
     */
    public boolean persist() {
        return true;
    }

    /**
     * Each index is filled independently. If a helper fails, it leaves null at that index, and
     * equalsIgnoreCase(null) is false, so that placeholder then never matches.
     */
    private static void init() {
        sp = new String[9];
        sp[1] = desDecrypt("", "");
        sp[0] = xorDecode("", "");
        sp[2] = xorDecode("", "");
        sp[3] = desDecrypt("", "");
        sp[4] = digestKeyDecrypt("", "");
        sp[5] = xorDecode("", "");
        sp[6] = xorDecode("", "");
        sp[7] = xorDecode("", "");
        sp[8] = digestKeyDecrypt("", "");
    }

    // Base64-decodes the data, then XORs it with the key repeated over its length
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyLength = keyChars.length;
        int dataIndex = 0;
        for (char dataChar : data.toCharArray()) {
            // The modulo makes the key repeat, so with a 3-character key the data characters 0 to
            // 4 use key characters 0, 1, 2, 0, 1.
            result.append((char) (dataChar ^ keyChars[dataIndex++ % keyLength]));
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 data with a key made from the digest of digestKey
    private static String digestKeyDecrypt(String encryptedMessage, String digestKey) {
        try {
            // The whole digest becomes the key bytes, so the key length equals the digest length.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(digestKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE. Any failure is printed and null is returned instead
            // of throwing.
            cipher.init(2, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decrypts Base64 data with DES, keyed by the first 8 bytes of the digest of digestKey
    private static String desDecrypt(String encryptedSecretKey, String digestKey) {
        try {
            byte[] digest = MessageDigest.getInstance("").digest(digestKey.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so Arrays.copyOf truncates the digest to its first 8 bytes.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedSecretKey.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAuthor() {
        return sp[1];
    }

    /**
     * Taken from main rather than from sp, so it follows the plugin's own version field.
     */
    public String getVersion() {
        return main.version;
    }
}
