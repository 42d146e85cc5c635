/*
 * Tells whether a player stands in a WorldGuard region whose id is listed in the config under a
 * given key. The static block builds lookupInts before lookupStrings. isInDisabledRegion gets the
 * regions at the player's location from the WGBukkit region manager for the player's world. It
 * compares each region id with a config string list at lookupStrings[0] + configKey +
 * lookupStrings[1]. The first match returns true; no regions or no match returns lookupInts[0] !=
 * 0.
 */
package dev.eldetro.go.utils;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import dev.eldetro.go.GappleOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;

public class WorldGuardHook {
    private static int[] lookupInts;
    private static String[] lookupStrings;

    /**
     * Returns a boxed Boolean and queries the region manager twice: once for the emptiness check,
     * once for the iterator.
     */
    public static Boolean isInDisabledRegion(GappleOptions gappleOptions, Player player, String configKey) {
        // Early exit when no region applies, skipping the loop and every config read.
        if (isNonZero(WGBukkit.getRegionManager(player.getWorld()).getApplicableRegions(player.getLocation()).getRegions().isEmpty() ? 1 : 0)) {
            return lookupInts[0] != 0;
        }
        Iterator<ProtectedRegion> iterator = WGBukkit.getRegionManager(player.getWorld()).getApplicableRegions(player.getLocation()).iterator();
        while (true) {
            if (isZero(iterator.hasNext() ? 1 : 0)) {
                return lookupInts[0] != 0;
            }
            ProtectedRegion protectedRegion = iterator.next();
            // The list is re-read from config on each pass. List.contains uses exact string
            // equality, so listed ids must match region ids in case.
            if (isNonZero(gappleOptions.configFile.getStringList(new StringBuilder(lookupStrings[lookupInts[0]]).append(configKey).append(lookupStrings[lookupInts[1]]).toString()).contains(protectedRegion.getId()) ? 1 : 0)) {
                break;
            }
        }
        // Reached only through the break, and lookupInts[1] is 1, so a match always yields true.
        return lookupInts[1] != 0;
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static void initInts() {
        // Slot 2 holds 2, which both sizes lookupStrings and is the value of Cipher.DECRYPT_MODE
        // used by decryptDesFullKey.
        lookupInts = new int[3];
        lookupInts[0] = (0x82 ^ 0x95) & ~(0x3E ^ 0x29);
        lookupInts[1] = " ".length();
        lookupInts[2] = "  ".length();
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
        // Order matters: initStrings sizes its array and picks slots through lookupInts, and both
        // decoders read it.
        WorldGuardHook.initInts();
        WorldGuardHook.initStrings();
    }

    private static void initStrings() {
        lookupStrings = new String[lookupInts[2]];
        lookupStrings[lookupInts[0]] = WorldGuardHook.decodeXorBase64("", "");
        lookupStrings[lookupInts[1]] = WorldGuardHook.decryptDesFullKey("", "");
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXorBase64(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = lookupInts[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        // i and keyIndex start at the same value and advance together, so the key character used
        // for each position depends only on its index.
        int i = lookupInts[0];
        while (WorldGuardHook.isLessThan(i, length)) {
            char c = chars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }
}
