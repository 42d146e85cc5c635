/*
 * Derives version-specific class name prefixes from the running Bukkit server's package, then
 * resolves three method handles through them in the static block: a field getter on the entity
 * player class, a method on the craft player class and a send method on the connection class.
 * sendPacket chains these handles to pass an object to a player off the calling thread. Every name
 * comes from the strings array, which is filled before anything else in the static block runs.
 */
package dev.eldetro.go.utils;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ReflectionUtils {
    private static String[] strings;
    public static final String CRAFTBUKKIT;
    public static final String NMS;
    private static final MethodHandle GET_HANDLE;
    private static final MethodHandle SEND_PACKET;
    private static final MethodHandle PLAYER_CONNECTION;
    public static final String VERSION;

    /**
     * Prepends CRAFTBUKKIT to the given name; a missing class is printed and gives null, so
     * callers must allow for that.
     */
    public static Class<?> getCraftClass(String paramString) {
        try {
            return Class.forName(new StringBuilder(String.valueOf(CRAFTBUKKIT)).append(paramString).toString());
        } catch (ClassNotFoundException classNotFoundException) {
            classNotFoundException.printStackTrace();
            return null;
        }
    }

    static {
        initStrings();
        // Splits the server class's package name using strings[0] as a regular expression and
        // keeps the fourth piece; fewer than four pieces throws here and the class fails to
        // initialize.
        VERSION = Bukkit.getServer().getClass().getPackage().getName().split(strings[0])[3];
        // NMS and CRAFTBUKKIT must be set before the lookups below, because getNMSClass and
        // getCraftClass read them and would otherwise prefix each name with "null".
        NMS = new StringBuilder(strings[2]).append(VERSION).append(strings[3]).toString();
        CRAFTBUKKIT = new StringBuilder(strings[1]).append(VERSION).append(strings[4]).toString();
        Class<?> entityPlayerClass = getNMSClass(strings[5]);
        Class<?> craftPlayerClass = getCraftClass(strings[6]);
        Class<?> playerConnectionClass = getNMSClass(strings[7]);
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        // The handles start as null, and a failed lookup skips the ones after it, so the final
        // fields can stay null and sendPacket then fails inside its own catch.
        MethodHandle sendPacketHandle = null, getHandleHandle = null, playerConnectionHandle = null;
        try {
            playerConnectionHandle = lookup.findGetter(entityPlayerClass, strings[8], playerConnectionClass);
            getHandleHandle = lookup.findVirtual(craftPlayerClass, strings[9], MethodType.methodType(entityPlayerClass));
            // Matched as a method that returns void and takes a single parameter of the class
            // named by strings[11].
            sendPacketHandle = lookup.findVirtual(playerConnectionClass, strings[10],
                    MethodType.methodType(Void.TYPE, getNMSClass(strings[11])));
        } catch (NoSuchMethodException|NoSuchFieldException|IllegalAccessException exception) {
            exception.printStackTrace();
        }
        PLAYER_CONNECTION = playerConnectionHandle;
        SEND_PACKET = sendPacketHandle;
        GET_HANDLE = getHandleHandle;
    }

    private static void initStrings() {
        // The slots can be filled in any order because each call is independent; a failed decrypt
        // or decryptDes leaves its slot null.
        strings = new String[12];
        strings[0] = xorDecode("", "");
        strings[2] = xorDecode("", "");
        strings[3] = xorDecode("", "");
        strings[1] = decrypt("", "");
        strings[4] = decryptDes("", "");
        strings[5] = xorDecode("", "");
        strings[6] = decrypt("", "");
        strings[7] = decrypt("", "");
        strings[8] = decrypt("", "");
        strings[9] = xorDecode("", "");
        strings[10] = decryptDes("", "");
        strings[11] = xorDecode("", "");
    }

    // Decodes a Base64 string and XORs it with the key characters in turn.
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            // Once the key runs out, the modulo reuses its characters from the start.
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    // Decodes a Base64 string with the given cipher key.
    private static String decrypt(String paramString1, String paramString2) {
        try {
            // The whole digest of the key's UTF-8 bytes is the secret key; on any failure the
            // stack trace is printed and null is returned.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(paramString2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Decodes a Base64 string with DES, using the first 8 bytes of the key digest.
    private static String decryptDes(String paramString1, String paramString2) {
        try {
            // Arrays.copyOf cuts the digest to the 8 bytes a DES key takes, and since no mode or
            // padding is named the provider's defaults apply.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(paramString2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public static Class<?> getNMSClass(String paramString) {
        try {
            return Class.forName(new StringBuilder(String.valueOf(NMS)).append(paramString).toString());
        } catch (ClassNotFoundException classNotFoundException) {
            classNotFoundException.printStackTrace();
            return null;
        }
    }

    /**
     * runAsync without an executor runs on the common ForkJoinPool, and the future completes
     * normally even when sending fails, because every Throwable is caught and printed.
     */
    public static CompletableFuture<Void> sendPacket(Player player, Object packet) {
        return CompletableFuture.runAsync(() -> {
            try {
                Object nmsPlayer = GET_HANDLE.invoke(player);
                Object playerConnection = PLAYER_CONNECTION.invoke(nmsPlayer);
                // Checked after the handles are read and just before sending; for an offline
                // player the task ends without sending.
                if (!player.isOnline())
                    return;
                SEND_PACKET.invoke(playerConnection, packet);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
