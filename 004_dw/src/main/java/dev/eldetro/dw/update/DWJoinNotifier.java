/*
 * Notifies operators about a plugin update when they join the server. When update checking is
 * enabled, the joining player is an operator and an update is flagged, it schedules a delayed task
 * that sends that player chat lines with the running version, the latest version and two download
 * links. The text comes from a static table that the anonymous task class fills once when it
 * loads. It uses Base64 followed by either a cipher or a repeating-key XOR. The plugin instance
 * passed to the constructor is both the owner of the task and the source of the running version.
 */
package dev.eldetro.dw.update;

import dev.eldetro.dw.DeluxeWithdraw;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class DWJoinNotifier implements Listener {

    /**
     * Set only by the constructor; a null instance would fail when the task is scheduled or when
     * the version is read.
     */
    private DeluxeWithdraw main;

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Three early returns gate the notice: checking is off, the player is not an operator, or
        // no update is flagged; each boolean becomes 1 or 0 before being tested.
        if (isZero(DeluxeWithdraw.checkUpdate ? 1 : 0)) return;
        if (!isNonZero(event.getPlayer().isOp() ? 1 : 0)) return;
        if (!isNonZero(DeluxeWithdraw.update ? 1 : 0)) return;

        // The anonymous task captures the event, so the delayed run still messages the same
        // player.
        BukkitRunnable runnable = new BukkitRunnable() {
            // These fields are static, so every task instance reads the one table filled by the
            // static block below.
            private static String[] messages;
            private static int[] constants;

            // Message table is decoded once when the class loads
            static {
                initConstants();
                initMessages();
            }

            // Fills the index table that addresses the message slots and supplies the cipher
            // arguments; it must run before initMessages, which indexes with it.
            private static void initConstants() {
                constants = new int[9];
                constants[0] = (((130 + 30 - 98 + 84 ^ 78 + 89 - 144 + 171) & (174 + 178 - 276 + 139 ^ 64 + 6 - 11 + 76 ^ -" ".length())));
                constants[1] = " ".length();
                constants[2] = "  ".length();
                constants[3] = "   ".length();
                constants[4] = 177 ^ 181;
                constants[5] = 100 ^ 97;
                constants[6] = 100 ^ 98;
                constants[7] = (121 + 11 - 14 + 42 ^ 143 + 118 - 247 + 153);
                constants[8] = 83 ^ 91;
            }

            // Hashes the key text and keeps the first constants[8] bytes as a DES key, then
            // Base64-decodes the input and decrypts it; any failure prints the trace and returns
            // null, leaving that slot null.
            private static String decryptDes(String encryptedText, String secretKey) {
                try {
                    SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(constants[2], key);
                    return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                }
            }

            // Each slot is filled by one of the three decoders, and the slot order matches the
            // order in which run reads them.
            private static void initMessages() {
                messages = new String[constants[8]];
                messages[constants[0]] = xorDecode("", "");
                messages[constants[1]] = xorDecode("", "");
                messages[constants[2]] = decryptBase64Cipher("", "");
                messages[constants[3]] = xorDecode("", "");
                messages[constants[4]] = decryptDes("", "");
                messages[constants[5]] = decryptDes("", "");
                messages[constants[6]] = xorDecode("", "");
                messages[constants[7]] = decryptDes("", "");
            }

            private static boolean isLessThan(int n, int n2) {
                return n < n2;
            }

            // Sends the lines in a fixed order. The version and link fields are read when the task
            // runs, so values changed during the delay are the ones shown.
            public void run() {
                event.getPlayer().sendMessage(messages[constants[0]]);
                event.getPlayer().sendMessage(messages[constants[1]]);
                event.getPlayer().sendMessage(String.valueOf(new StringBuilder(messages[constants[2]]).append(main.version).append(messages[constants[3]]).append(DeluxeWithdraw.latestUpdate).append(messages[constants[4]])));
                event.getPlayer().sendMessage(String.valueOf(new StringBuilder(messages[constants[5]]).append(DeluxeWithdraw.downloadLink)));
                event.getPlayer().sendMessage(String.valueOf(new StringBuilder(messages[constants[6]]).append(DeluxeWithdraw.downloadLink2)));
                event.getPlayer().sendMessage(messages[constants[7]]);
            }

            // Follows the same path as decryptDes, except that the whole digest becomes the key
            // instead of a truncated prefix.
            private static String decryptBase64Cipher(String cipherText, String encryptionKey) {
                try {
                    SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(encryptionKey.getBytes(StandardCharsets.UTF_8)), "");
                    Cipher cipher = Cipher.getInstance("");
                    cipher.init(constants[2], key);
                    return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                }
            }

            // Base64-decodes the input to text, then XORs each character with a key character
            // chosen by position modulo the key length, so the key repeats; for example, 5 input
            // characters with a 2-character key use key positions 0,1,0,1,0.
            private static String xorDecode(String input, String key) {
                input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                StringBuilder output = new StringBuilder();
                char[] keyChars = key.toCharArray();
                // keyIndex and n2 start from the same value and advance together, so the key
                // position always tracks the input position.
                int keyIndex = constants[0];
                char[] charArray = input.toCharArray();
                int n = charArray.length;
                int n2 = constants[0];
                while (isLessThan(n2, n)) {
                    char currentChar = charArray[n2];
                    output.append((char) (currentChar ^ keyChars[keyIndex % keyChars.length]));
                    ++keyIndex;
                    ++n2;
                }
                return String.valueOf(output);
            }
        };
        // Waits 60 server ticks so the notice arrives after join handling; the plugin instance
        // owns the task.
        runnable.runTaskLater(main, 60L);
    }

    public DWJoinNotifier(DeluxeWithdraw instance) {
        main = instance;
    }

    /**
     * Helper used by the join gate together with isZero below.
     */
    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }
}
