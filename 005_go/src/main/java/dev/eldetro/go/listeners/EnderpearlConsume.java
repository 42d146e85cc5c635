/*
 * Controls ender pearl throws on right-click. It ignores configured worlds and off-hand events,
 * and it blocks every throw with feedback while pearls are disabled. Players in regions the
 * WorldGuard hook reports as disabled, and players whose permission time is not positive, throw
 * with no cooldown; everyone else except holders of a bypass permission gets a per-player
 * cooldown. Running cooldowns live in the epearlTime map on the plugin's shared task handler,
 * which addToEpearlCooldown receives together with the plugin instance. Config keys, permission
 * names, placeholders and sound keys come from a string table that the static initializer decrypts
 * at class load, after building the integer table the decrypt helpers use.
 */
package dev.eldetro.go.listeners;

import dev.eldetro.go.GappleOptions;
import dev.eldetro.go.api.GappleOptionsAPI;
import dev.eldetro.go.utils.ActionBar;
import dev.eldetro.go.utils.GappleOptionsFormat;
import dev.eldetro.go.utils.SoundFeedback;
import dev.eldetro.go.utils.WorldGuardHook;
import dev.eldetro.go.utils.XMaterial;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class EnderpearlConsume implements Listener {

    private GappleOptions main;

    public EnderpearlConsume(GappleOptions gappleOptions) {
        this.main = gappleOptions;
    }

    @EventHandler
    public void onEpearlThrow(PlayerInteractEvent e) {
        // Worlds named in this config list are skipped entirely, so no block or cooldown applies
        // there.
        if (main.configFile.getStringList(stringConstants[0]).contains(e.getPlayer().getWorld().getName())) return;

        // Bukkit can fire one interact event per hand, so on servers whose version string lacks
        // this marker only main-hand events go on and one click is not handled twice.
        if (!Bukkit.getVersion().contains(stringConstants[1]))
            if (e.getHand() != EquipmentSlot.HAND) return;

        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = e.getPlayer();

        ItemStack item = player.getInventory().getItemInHand();

        // Empty hands are filtered out before the type checks below, which call getType on
        // e.getItem with no null check of their own.
        if (item == null || item.getType() == Material.AIR) return;

        // XMaterial resolves the pearl material on newer servers, while older servers compare
        // against the Bukkit enum directly.
        if (XMaterial.isNewVersion()) {
            if (e.getItem().getType() != XMaterial.ENDER_PEARL.parseMaterial()) return;
        } else {
            if (e.getItem().getType() != Material.ENDER_PEARL) return;
        }

        // While pearls are disabled, every throw that reaches here is cancelled (intConstants[1]
        // is 1, so the argument is true). The player then gets the configured chat lines, action
        // bar text and sound; an empty list or an empty string turns that part off.
        if (!GappleOptionsAPI.enderpearlsEnabled) {
            e.setCancelled(intConstants[1] != 0);

            if (!main.configFile.getStringList(stringConstants[16]).isEmpty()) {
                for (String args : main.configFile.getStringList(stringConstants[17])) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes((char) intConstants[7], args));
                }
            }
            if (!main.configFile.getString(stringConstants[18]).isEmpty()) {
                ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) intConstants[7], main.configFile.getString(stringConstants[19])));
            }

            SoundFeedback.playSound(main, player, stringConstants[20]);
            return;
        }

        // Inside a region the hook reports as disabled, the method returns without cancelling, so
        // the pearl flies with no cooldown.
        if (GappleOptions.hookWorldGuard)
            if (WorldGuardHook.isInDisabledRegion(main, player, stringConstants[2]))
                return;

        // A result of 0 or less means no cooldown time is granted, so the throw goes ahead
        // unrestricted.
        int maxPermissionTime = GappleOptions.getPermissionMin((stringConstants[3]), player);
        if (maxPermissionTime <= 0) return;
        // Players with this permission skip the whole cooldown branch, including the console
        // commands and the sound below.
        if (!player.hasPermission((stringConstants[4]))) {
            // An existing entry means a cooldown is still running. The placeholder in each message
            // is replaced by the remaining value formatted by GappleOptionsFormat.convert, the
            // throw is cancelled, and updateInventory resends the inventory so the client still
            // shows the pearl in hand.
            if (main.taskHandler.epearlTime.containsKey(player.getUniqueId())) {


                if (!main.configFile.getStringList(stringConstants[5]).isEmpty()) {
                    for (String args : main.configFile.getStringList(stringConstants[6])) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes((char) intConstants[7], args).replace(stringConstants[7], GappleOptionsFormat.convert(main.taskHandler.epearlTime.get(player.getUniqueId()))));
                    }
                }

                if (!main.configFile.getString(stringConstants[8]).isEmpty()) {
                    ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) intConstants[7], main.configFile.getString(stringConstants[9]).replace(stringConstants[10], GappleOptionsFormat.convert(main.taskHandler.epearlTime.get(player.getUniqueId())))));
                }

                SoundFeedback.playSound(main, player, stringConstants[11]);
                e.setCancelled(intConstants[1] != 0);
                player.updateInventory();
                return;
            } else {
                // Starts a cooldown: the permission-derived time is stored first, then the task
                // handler is given the UUID to track it; this throw itself is not cancelled.
                main.taskHandler.epearlTime.put(player.getUniqueId(), GappleOptions.getPermissionMin((stringConstants[12]), player));
                main.taskHandler.addToEpearlCooldown(player.getUniqueId(), main);
            }

            //console execute
            for (String executeCommand : main.configFile.getStringList((stringConstants[13]))) {
                // Each configured command runs as the console, with the placeholder replaced by
                // the player's name, once for every throw that starts a cooldown.
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), executeCommand.replace((stringConstants[14]), player.getName()));
            }


            SoundFeedback.playSound(main, player, stringConstants[15]);
        }
    }


    private static String[] stringConstants;
    private static int[] intConstants;
    private static boolean isNonZero(int var) {
        return var != 0;
    }
    private static boolean isZero(int var) {
        return var == 0;
    }
    private static boolean isNotNull(Object var) {
        return var != null;
    }
    private static boolean isPositive(int var) {
        return var > 0;
    }
    private static boolean isLessThan(int var0,int var1) {
        return var0 < var1;
    }
    private static boolean isNotSameReference(Object var0,Object var1) {
        return var0 != var1;
    }

    private static boolean isSameReference(Object var0,Object var1) {
        return var0 == var1;
    }
    private static void initStringConstants() {
        stringConstants = new String[21];
        stringConstants[0]=decryptXor("","");
        stringConstants[1]=decryptDes("","");
        stringConstants[2]=decryptXor("","");
        stringConstants[3]=decryptDes("","");
        stringConstants[4]=decryptWithDefaultCipher("","");
        stringConstants[5]=decryptDes("","");
        stringConstants[6]=decryptDes("","");
        stringConstants[7]=decryptXor("","");
        stringConstants[8]=decryptWithDefaultCipher("","");
        stringConstants[9]=decryptXor("","");
        stringConstants[10]=decryptWithDefaultCipher("","");
        stringConstants[11]=decryptXor("","");
        stringConstants[12]=decryptWithDefaultCipher("","");
        stringConstants[13]=decryptWithDefaultCipher("","");
        stringConstants[14]=decryptDes("","");
        stringConstants[15]=decryptXor("","");
        stringConstants[16]=decryptDes("","");
        stringConstants[17]=decryptDes("","");
        stringConstants[18]=decryptWithDefaultCipher("","");
        stringConstants[19]=decryptXor("","");
        stringConstants[20]=decryptXor("","");
    }
    /**
     * Hashes the pass phrase into a key and decrypts the Base64 data with the cipher named in the
     * call, in mode intConstants[2], which is 2, the value of Cipher.DECRYPT_MODE. Any exception
     * is printed and null is returned, so that table slot stays null.
     */
    private static String decryptWithDefaultCipher(String data, String passPhrase) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance(new String()).digest(passPhrase.getBytes(StandardCharsets.UTF_8)), new String());
            Cipher cipher = Cipher.getInstance(new String());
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
     * Works like decryptWithDefaultCipher, except that only the first intConstants[9] bytes of the
     * digest are kept as the DES key.
     */
    private static String decryptDes(String data, String passPhrase) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(new String()).digest(passPhrase.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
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
        intConstants = new int[23];
        intConstants[0]=((0xe9 ^ 0x82 ^ (0x15 ^ 0x1e)) & (0x36 ^ 0x7e ^ (0x74 ^ 0x5c) ^ -(" ".length())));
        intConstants[1]=" ".length();
        intConstants[2]=("  ".length());
        intConstants[3]=("   ".length());
        intConstants[4]=(0x9a ^ 0x9e);
        intConstants[5]=(0x0 ^ 0x5);
        intConstants[6]=(0xb0 ^ 0xb6);
        intConstants[7]=(0x87 ^ 0xa1);
        intConstants[8]=(0x8b ^ 0x80 ^ (0x33 ^ 0x3f));
        intConstants[9]=(0x11 ^ 0x19);
        intConstants[10]=(0xad ^ 0xa4);
        intConstants[11]=(0x55 ^ 0x5f);
        intConstants[12]=(0xfe ^ 0xc7 ^ (0x86 ^ 0xb4));
        intConstants[13]=(4 + 96 - -52 + 52 ^ 125 + 155 - 250 + 162);
        intConstants[14]=(0xb2 ^ 0xbf);
        intConstants[15]=(0xc0 ^ 0x85 ^ (0x5c ^ 0x17));
        intConstants[16]=(0x94 ^ 0x93 ^ (0x25 ^ 0x2d));
        intConstants[17]=(66 + 18 - 65 + 115 ^ 21 + 42 - -9 + 78);
        intConstants[18]=(0x27 ^ 0x36);
        intConstants[19]=(50 + 68 - 95 + 166 ^ 145 + 130 - 214 + 114);
        intConstants[20]=(158 + 4 - 120 + 124 ^ 108 + 89 - 146 + 130);
        intConstants[21]=(0xd2 ^ 0xc6);
        intConstants[22]=(0x87 ^ 0x92);
    }
    /**
     * Base64-decodes the data to text, then XORs each char with the pass phrase char at the
     * running index modulo the phrase length, with the index starting at intConstants[0]. With a
     * 4-char phrase and a start of 0, chars 0 and 4 share key char 0. There is no try block, so
     * bad Base64 escapes the static initializer as an ExceptionInInitializerError.
     */
    private static String decryptXor(String data, String passPhrase) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decryptedMessage = new StringBuilder();
        char[] secretKey = passPhrase.toCharArray();
        int index = intConstants[0];
        for (char encryptedChar : data.toCharArray()) {
            decryptedMessage.append((char)(encryptedChar ^ secretKey[index % secretKey.length]));
            index++;
        }
        return String.valueOf(decryptedMessage);
    }

    /**
     * initIntConstants runs first because every decrypt helper reads intConstants; in the reverse
     * order, class loading would fail with a NullPointerException.
     */
    static
    {
        initIntConstants();
        initStringConstants();
    }
}
