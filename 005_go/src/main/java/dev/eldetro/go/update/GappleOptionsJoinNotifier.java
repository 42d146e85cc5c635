/*
 * Sends a delayed update notice to server operators when they join. The notice goes out only while
 * the static flags GappleOptions.checkUpdate and GappleOptions.update are both set. Sixty ticks
 * after the join, a task sends eight lines built from the sp1 strings, the running version from
 * main, GappleOptions.latestUpdate and two download links. sp1 is filled once at class load by the
 * same three decoding helpers used elsewhere.
 */
package dev.eldetro.go.update;

import dev.eldetro.go.GappleOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class GappleOptionsJoinNotifier implements Listener {
    private GappleOptions main;

    public GappleOptionsJoinNotifier(GappleOptions main) {
        this.main = main;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Both flags are read at join time, so changing them later does not cancel a task that is
        // already scheduled.
        if (!GappleOptions.checkUpdate) return;
        Player player = event.getPlayer();

        // Non-operators are skipped before any task is created.
        if (!player.isOp() || !GappleOptions.update) return;
        // The 60-tick delay, about three seconds at 20 ticks per second, lets the notice appear
        // after the normal join messages.
        new BukkitRunnable() {
            @Override
            public void run() {
                player.sendMessage(sp1[0]);
                player.sendMessage(sp1[1]);
                // The third line interleaves sp1[2], the running version, sp1[3], the latest
                // version and sp1[4], in that order.
                player.sendMessage(sp1[2] + main.version + sp1[3] + GappleOptions.latestUpdate + sp1[4]);
                // The two download links go on separate lines, each after its own sp1 prefix.
                player.sendMessage(sp1[5] + GappleOptions.downloadLink);
                player.sendMessage(sp1[6] + GappleOptions.downloadLink1);
                player.sendMessage(sp1[7]);
            }
        }.runTaskLater(main, 60L);
    }

    /**
     * Holds eight entries, one per line of the notice, in the order they are sent.
     */
    private static String[] sp1;

    static {
        sp1 = new String[8];
        // Each entry is decoded independently at class load, so a failed entry stays null while
        // the others still load.
        sp1[0] = digestKeyDecrypt("", "");
        sp1[1] = desDecrypt("", "");
        sp1[2] = xorDecode("", "");
        sp1[3] = digestKeyDecrypt("", "");
        sp1[4] = digestKeyDecrypt("", "");
        sp1[5] = desDecrypt("", "");
        sp1[6] = desDecrypt("", "");
        sp1[7] = desDecrypt("", "");
    }

    // Base64-decodes the data, then XORs it with the key repeated over its length
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyLength = keyChars.length;
        int dataIndex = 0;
        for (char dataChar : data.toCharArray()) {
            result.append((char) (dataChar ^ keyChars[dataIndex++ % keyLength]));
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 data with a key made from the digest of digestKey
    private static String digestKeyDecrypt(String encryptedMessage, String digestKey) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(digestKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE. An exception is printed and null is returned.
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
            // DES requires exactly 8 key bytes, so only the first 8 bytes of the digest are used.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedSecretKey.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
