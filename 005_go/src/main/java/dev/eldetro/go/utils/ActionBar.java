/*
 * Shows text in a player's action bar by one of two routes. If the server version string contains
 * `strings[7]`, it calls Spigot's chat API. Otherwise it builds a packet from method handles and
 * hands it to `ReflectionUtils.sendPacket`. The static block resolves those handles once: it fills
 * `indices` and `strings`, then looks for a message-type enum constant. If the class or a
 * constructor lookup fails, it falls back to a byte message type and a different text class. The
 * three final fields hold whatever the lookups produced.
 */
package dev.eldetro.go.utils;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActionBar {

    /**
     * Holds either an enum constant or a `Byte`, matching the second parameter type of the
     * `PACKET` constructor handle.
     */
    private static final Object CHAT_MESSAGE_TYPE;
    /**
     * Constructor handle taking one `String` and returning a chat component object.
     */
    private static final MethodHandle CHAT_COMPONENT_TEXT;
    /**
     * Constructor handle taking a component and a message type and returning the packet object.
     */
    private static final MethodHandle PACKET;
    private static String[] strings;
    private static int[] indices;

    private static void initIndices() {
        (indices = new int[10])[0] = (0x31 ^ 0x72 ^ "   ".length()) & (0xF ^ 0x72 ^ (0x95 ^ 0xA8) ^ -" ".length());
        indices[1] = " ".length();
        indices[2] = "  ".length();
        indices[3] = "   ".length();
        indices[4] = 88 ^ 110 ^ (131 ^ 177);
        indices[5] = 62 ^ 87 ^ (83 ^ 63);
        indices[6] = 184 ^ 190;
        indices[7] = 235 ^ 152 ^ (27 ^ 111);
        indices[8] = 52 ^ 60;
        indices[9] = 89 ^ 80;
    }

    /**
     * `text` goes unchanged to either `TextComponent.fromLegacyText` or the component constructor.
     */
    public static void sendActionBar(@Nonnull final Player player, @Nullable final String text) {
        // The branch depends only on whether `Bukkit.getVersion()` contains `strings[7]`.
        if (isNonZero(Bukkit.getVersion().contains(ActionBar.strings[ActionBar.indices[7]])
                ? 1 : 0)) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
            " ".length();
            if (-("  ".length() ^ " ".length()) >= 0) {
                return;
            }
        }
        else {
            Object packet;
            // The null check on `player` runs only on the packet route, with `strings[8]` as its
            // message.
            Objects.requireNonNull(player, ActionBar.strings[ActionBar.indices[8]]);
            packet = null;
            try {
                // `MethodHandle.invoke` adapts argument and return types at the call, so the plain
                // `Object` casts are enough.
                final Object chat = (Object) ActionBar.CHAT_COMPONENT_TEXT.invoke(text);
                packet = (Object) ActionBar.PACKET.invoke(chat, (Object) ActionBar.CHAT_MESSAGE_TYPE);
            }
            catch (Throwable t) {
                // On any `Throwable`, including a handle left null, the trace is printed and
                // `packet` stays null when it is passed to `sendPacket`.
                t.printStackTrace();
            }
            ReflectionUtils.sendPacket(player, packet);
            "".length();
        }
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // The digest is cut or zero-padded to `indices[8]` bytes to form the DES key.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(s2.getBytes(StandardCharsets.UTF_8)), ActionBar.indices[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // `indices[2]` is 2, which is `Cipher.DECRYPT_MODE`.
            cipher.init(ActionBar.indices[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(final String data, final String s) {
        try {
            // Unlike `decryptDes`, the full digest length is kept as the key.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(s.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ActionBar.indices[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure prints the trace and yields null for that string slot.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static void initStrings() {
        (ActionBar.strings = new String[ActionBar.indices[9]])[ActionBar.indices[0]] = decryptCipher("", "");
        ActionBar.strings[ActionBar.indices[1]] = decryptCipher("", "");
        ActionBar.strings[ActionBar.indices[2]] = decryptCipher("", "");
        ActionBar.strings[ActionBar.indices[3]] = decodeXor("", "");
        ActionBar.strings[ActionBar.indices[4]] = decryptCipher("", "");
        ActionBar.strings[ActionBar.indices[5]] = decryptDes("", "");
        ActionBar.strings[ActionBar.indices[6]] = decodeXor("", "");
        ActionBar.strings[ActionBar.indices[7]] = decryptCipher("", "");
        ActionBar.strings[ActionBar.indices[8]] = decodeXor("", "");
    }

    // Base64-decodes the text and XORs it with the repeated key.
    private static String decodeXor(final String s, final String s2) {
        // Same repeating-key XOR as elsewhere. The key position follows the text position, and an
        // empty key with non-empty text throws `ArithmeticException`.
        final String str = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = ActionBar.indices[0];
        final char[] charArray2 = str.toCharArray();
        final int length = charArray2.length;
        int j = ActionBar.indices[0];
        while (isLessThan(j, length)) {
            final char c = charArray2[j];
            sb.append((char)(c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (-" ".length() >= "  ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    static {
        // Indices, then strings, must be ready before any class name below is read.
        initIndices();
        initStrings();
        final MethodHandles.Lookup lookup = MethodHandles.lookup();
        // Both classes are resolved before the `try`, so the primary route and the fallback share
        // them.
        final Class<?> packetClass = ReflectionUtils.getNMSClass(ActionBar.strings[ActionBar.indices[0]]);
        final Class<?> componentClass = ReflectionUtils.getNMSClass(ActionBar.strings[ActionBar.indices[1]]);
        MethodHandle packet = null;
        MethodHandle chatComponentText = null;
        Object chatMessageType = null;
        try {
            // The class name joins `strings[2]`, `ReflectionUtils.VERSION` and `strings[3]`.
            final Class<?> messageTypeClass = Class.forName(String.valueOf(new StringBuilder(ActionBar.strings[ActionBar.indices[2]]).append(ReflectionUtils.VERSION).append(ActionBar.strings[ActionBar.indices[3]])));
            final Object[] enumConstants = messageTypeClass.getEnumConstants();
            final int length = enumConstants.length;
            int i = ActionBar.indices[0];
            // Linear scan for the constant whose `toString` equals `strings[4]`. If none matches,
            // `chatMessageType` stays null but the handles are still built.
            while (!isAtLeast(i, length)) {
                final Object constant = enumConstants[i];
                if (isNonZero(constant.toString().equals(ActionBar.strings[ActionBar.indices[4]]) ? 1 : 0)) {
                    chatMessageType = constant;
                    break;
                }
                ++i;
            }
            final Class<?> textClass = ReflectionUtils.getNMSClass(ActionBar.strings[ActionBar.indices[5]]);
            chatComponentText = lookup.findConstructor(textClass, MethodType.methodType(void.class, String.class));
            final Class<?>[] parameterTypes = new Class<?>[ActionBar.indices[1]];
            parameterTypes[ActionBar.indices[0]] = messageTypeClass;
            // The varargs form gives the signature (`componentClass`, message type) with a void
            // return, as constructor lookups require.
            packet = lookup.findConstructor(packetClass, MethodType.methodType(void.class, componentClass, parameterTypes));
        }
        catch (NoSuchMethodException | IllegalAccessException | ClassNotFoundException ex) {
            // Falls back to a byte message type when the enum lookup fails.
            try {
                // `indices[2]` is 2, so the byte message type is 2, stored boxed as a `Byte`.
                chatMessageType = (byte) ActionBar.indices[2];
                // The fallback uses the text class named by `strings[6]` rather than `strings[5]`.
                final Class<?> textClass = ReflectionUtils.getNMSClass(ActionBar.strings[ActionBar.indices[6]]);
                chatComponentText = lookup.findConstructor(textClass, MethodType.methodType(void.class, String.class));
                final Class<?>[] parameterTypes = new Class<?>[ActionBar.indices[1]];
                parameterTypes[ActionBar.indices[0]] = byte.class;
                packet = lookup.findConstructor(packetClass, MethodType.methodType(void.class, componentClass, parameterTypes));
            }
            catch (NoSuchMethodException | IllegalAccessException ignored) {
            }
        }
        // Each final field is assigned exactly once here, whichever route succeeded. Values left
        // null mean neither route found that member.
        CHAT_MESSAGE_TYPE = chatMessageType;
        CHAT_COMPONENT_TEXT = chatComponentText;
        PACKET = packet;
    }
}
