/*
 * Shortens running golden and enchanted apple cooldowns when a player dies, if the matching option
 * flag is set, and drops a configured number of each apple at the body when another player made
 * the kill. The drop counts are read from config keys held in a static string table. At class load
 * the static initializer builds that table by decrypting each entry, after first building the
 * integer table that the decrypt helpers read.
 */
package dev.eldetro.go.listeners;

import dev.eldetro.go.GappleOptions;
import dev.eldetro.go.api.GappleOptionsAPI;
import dev.eldetro.go.tasks.GappleOptionsTasks;
import dev.eldetro.go.utils.XMaterial;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DeathDrops implements Listener {

    /**
     * Template stacks are built once per listener, and each drop loop passes the same instance to
     * dropItem on every pass.
     */
    ItemStack crapple = new ItemStack(XMaterial.GOLDEN_APPLE.parseItem()), gapple = new ItemStack(XMaterial.ENCHANTED_GOLDEN_APPLE.parseItem());
    private GappleOptions main;
    GappleOptionsTasks taskHandler;

    public DeathDrops(GappleOptions gappleOptions) {
        main = gappleOptions;
        taskHandler = new GappleOptionsTasks();
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        Player player = e.getEntity();

        // The entry is kept and its value set to 1 instead of being removed, so only a cooldown
        // that is already running is cut short; players with no entry are not added.
        if (main.taskHandler.cooldownTime1.containsKey(player.getUniqueId()) && GappleOptionsAPI.gapplesRemoveCooldownOnDeath) {
            main.taskHandler.cooldownTime1.put(player.getUniqueId(), 1);
        }

        if (main.taskHandler.cooldownTime.containsKey(player.getUniqueId()) && GappleOptionsAPI.crapplesRemoveCooldownOnDeath) {
            main.taskHandler.cooldownTime.put(player.getUniqueId(), 1);
        }

        // instanceof is false when getKiller returns null, so deaths with no killing player skip
        // the drops but still get the cooldown reset above.
        if (e.getEntity().getKiller() instanceof Player) {
            if (GappleOptionsAPI.crappleDeathDrop) {

                // The config value is read again on each loop test; a count of 0 or less drops
                // nothing, and a count of 3 drops three separate item entities at the same spot.
                for (int i = 0; i < main.configFile.getInt((stringConstants[0])); i++) {
                    e.getEntity().getWorld().dropItem(e.getEntity().getLocation(), crapple);
                }
            }
            if (GappleOptionsAPI.gappleDeathDrop) {
                for (int i = 0; i < main.configFile.getInt((stringConstants[1])); i++) {
                    e.getEntity().getWorld().dropItem(e.getEntity().getLocation(), gapple);
                }
            }
        }
    }

    private static String[] stringConstants;
    private static int[] intConstants;
    private static void initStringConstants() {
        stringConstants = new String[2];
        stringConstants[0]=decryptBlowfish("","");
        stringConstants[1]=decryptDes("","");
    }
    private static boolean isNonZero(int var) {
        return var != 0;
    }
    private static boolean isAtLeast(int var0,int var1) {
        return var0 >= var1;
    }
    /**
     * Hashes the pass phrase, keeps the first intConstants[3] bytes as the DES key, and decrypts
     * the Base64 data in mode intConstants[2], which is 2, the value of Cipher.DECRYPT_MODE. Any
     * failure prints the stack trace and returns null, which leaves that table slot null.
     */
    private static String decryptDes(String data, String passPhrase) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(new String()).digest(passPhrase.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKey);
            byte[] original = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            return new String(original, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0]=(" ".length());
        intConstants[1]=((0x54 ^ 0x5d ^ (0xb7 ^ 0x90)) & (0x4f ^ 0x2 ^ (0x25 ^ 0x46) ^ -(" ".length())));
        intConstants[2]=("  ".length());
        intConstants[3]=(0x4f ^ 0x21 ^ (0x46 ^ 0x20));
    }

    /**
     * Follows the same steps as decryptDes, except that the whole digest becomes the Blowfish key
     * instead of a truncated copy.
     */
    private static String decryptBlowfish(String data, String passPhrase) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance(new String()).digest(passPhrase.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], secretKey);
            byte[] original = cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)));
            return new String(original, StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The decrypt helpers read intConstants, so initIntConstants must run before
     * initStringConstants or they would index a null array.
     */
    static
    {
        initIntConstants();
        initStringConstants();
    }
}
