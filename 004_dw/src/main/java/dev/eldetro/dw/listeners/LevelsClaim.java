/*
 * Handles a player clicking with a held item that carries a specific NBT tag. The click is
 * cancelled, one item is taken from the stack, and the player gains the number of levels stored in
 * another tag. After that the player gets a configured list of chat messages, an optional action
 * bar and an optional sound, all read through the plugin's configHandler, with a placeholder
 * replaced by the level count. Early returns skip empty hands and, on servers whose version string
 * lacks a marker, events from the off hand. As in the config class, a static initializer fills an
 * index table and then the decoded string table that every key, message and placeholder comes
 * from.
 */
package dev.eldetro.dw.listeners;

import dev.eldetro.dw.DeluxeWithdraw;
import dev.eldetro.go.utils.ActionBar;
import dev.eldetro.dw.utils.NBTEditor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class LevelsClaim implements Listener {
    /**
     * Owning plugin, used only through its configHandler to read the message, action bar and sound
     * settings.
     */
    private DeluxeWithdraw main;

    public LevelsClaim(DeluxeWithdraw main) {
        this.main = main;
    }

    /**
     * Index table: slots 0 to 7 hold 0 to 7, slot 8 holds a char code, and slots 9 to 16 hold 8 to
     * 15; every string-table index goes through it.
     */
    private static int[] UNIQUE_INT_CONSTANTS;

    private static String[] UNIQUE_STRING_CONSTANTS;

    static {
        // Order matters: initStringConstants reads UNIQUE_INT_CONSTANTS for its size and indexes,
        // so the index table must exist first.
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
        UNIQUE_INT_CONSTANTS = new int[17];
        UNIQUE_INT_CONSTANTS[0] = 0;
        UNIQUE_INT_CONSTANTS[1] = 1;
        UNIQUE_INT_CONSTANTS[2] = 2;
        UNIQUE_INT_CONSTANTS[3] = 3;
        UNIQUE_INT_CONSTANTS[4] = 4;
        UNIQUE_INT_CONSTANTS[5] = 5;
        UNIQUE_INT_CONSTANTS[6] = 6;
        UNIQUE_INT_CONSTANTS[7] = 7;
        // Color code character '&'
        UNIQUE_INT_CONSTANTS[8] = 38;
        UNIQUE_INT_CONSTANTS[9] = 8;
        UNIQUE_INT_CONSTANTS[10] = 9;
        UNIQUE_INT_CONSTANTS[11] = 10;
        UNIQUE_INT_CONSTANTS[12] = 11;
        UNIQUE_INT_CONSTANTS[13] = 12;
        UNIQUE_INT_CONSTANTS[14] = 13;
        UNIQUE_INT_CONSTANTS[15] = 14;
        UNIQUE_INT_CONSTANTS[16] = 15;
    }

    /**
     * Off by default (slot 0 holds 0); when true, each early return tells the player why the event
     * was ignored.
     */
    Boolean debug = UNIQUE_INT_CONSTANTS[0] != 0;

    @EventHandler
    public void onNoteClick(final PlayerInteractEvent event) {
        // In debug mode the event's action is echoed to the player before any check runs.
        if (isNonZero(debug ? 1 : 0))
            event.getPlayer().sendMessage(String.valueOf(new StringBuilder(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[0]])
                    .append(event.getAction().toString())));
        // An empty hand has nothing to claim, so the event is left alone.
        if (isSame(event.getPlayer().getInventory().getItemInHand().getType(), Material.AIR)) {
            if (isNonZero(debug ? 1 : 0))
                event.getPlayer().sendMessage(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[1]]);
            return;
        }
        if (isNull(event.getPlayer().getInventory().getItemInHand())) {
            if (isNonZero(debug ? 1 : 0))
                event.getPlayer().sendMessage(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[2]]);
            return;
        }
        // The off-hand check runs only when the version string lacks the marker in string slot 3;
        // when the marker is present, getHand is never read.
        if (isZero(Bukkit.getVersion().contains(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[3]]) ? 1 : 0))
            if (isNotSame(event.getHand(), EquipmentSlot.HAND)) {
                if (isNonZero(debug ? 1 : 0))
                    event.getPlayer().sendMessage(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[4]]);
                return;
            }
        final Player player = event.getPlayer();
        ItemStack item = player.getInventory().getItemInHand();
        // Items without the tag named in string slot 5 leave the event uncancelled and nothing
        // else happens.
        if (isNonZero(NBTEditor.contains(item, UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[5]]) ? 1 : 0)) {
            // Cancelling keeps the server's normal handling of the click from also acting on the
            // item.
            event.setCancelled(UNIQUE_INT_CONSTANTS[1] != 0);
            // The level count is stored as text; a non-numeric value makes parseInt throw
            // NumberFormatException before any item is taken or any level is given.
            final int levels = Integer.parseInt(NBTEditor.getString(item, UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[6]]));
            // A stack of 3 drops to 2, while a stack of 1 is removed from the hand instead of
            // being set to 0.
            if (isGreater(item.getAmount(), UNIQUE_INT_CONSTANTS[1])) {
                item.setAmount(item.getAmount() - UNIQUE_INT_CONSTANTS[1]);
            } else
                player.getInventory().setItemInHand(null);
            // Levels are added to the current ones: a player at level 10 claiming 5 ends at level
            // 15.
            player.setLevel(player.getLevel() + levels);
            // Each line of the configured list is sent with the placeholder from string slot 8
            // replaced by the count and '&' codes turned into colors.
            for (final String message : main.configHandler.getConfig().getStringList(
                    UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[7]])) {
                player.sendMessage(ChatColor.translateAlternateColorCodes
                        ((char) UNIQUE_INT_CONSTANTS[8], message.replace(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[9]], String.valueOf(levels))));
            }
            // The action bar is sent only when the value under the key in string slot 9 is not
            // empty; the text itself is read under the key in slot 10, with the placeholder in
            // slot 11 replaced.
            if (isZero(main.configHandler.getConfig().getString(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[10]]).isEmpty() ? 1 : 0))
                ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) UNIQUE_INT_CONSTANTS[8],
                        main.configHandler.getConfig().getString(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[11]])
                                .replace(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[12]], String.valueOf(levels))));
            // The sound is played only when the value under the key in string slot 12 is not
            // empty; the name under the key in slot 13 must match a Sound constant, and it plays
            // at volume and pitch 1.0.
            if (isZero(main.configHandler.getConfig().getString(
                    UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[13]]).isEmpty() ? 1 : 0))
                try {
                    player.playSound(
                            player.getLocation(),
                            Sound.valueOf(main.configHandler.getConfig().getString(
                                    UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[14]])),
                            1.0F,
                            1.0F);
                } catch (IllegalArgumentException e) {
                    // Sound.valueOf throws IllegalArgumentException for an unknown name; that case
                    // only sends a console message, and the claim stands because the item and
                    // levels were already handled.
                    Bukkit.getConsoleSender().sendMessage(UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[15]]);
                }
        }
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean isSame(Object o1, Object o2) {
        return o1 == o2;
    }

    private static boolean isGreater(int n1, int n2) {
        return n1 > n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNotSame(Object o1, Object o2) {
        return o1 != o2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    // Fills the encoded string table used by this class.
    private static void initStringConstants() {
        // Fifteen entries (slot 16 holds 15); index slot 8 is skipped because it holds the color
        // char, so index slots 0 to 7 and 9 to 15 fill table entries 0 to 14.
        UNIQUE_STRING_CONSTANTS = new String[UNIQUE_INT_CONSTANTS[16]];
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[0]] = decryptDes("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[1]] = decryptKeyed("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[2]] = decryptDes("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[3]] = decodeXor("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[4]] = decryptDes("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[5]] = decodeXor("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[6]] = decryptDes("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[7]] = decryptDes("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[9]] = decodeXor("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[10]] = decryptKeyed("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[11]] = decryptKeyed("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[12]] = decodeXor("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[13]] = decryptKeyed("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[14]] = decryptDes("", "");
        UNIQUE_STRING_CONSTANTS[UNIQUE_INT_CONSTANTS[15]] = decodeXor("", "");
    }

    /**
     * Unlike decryptDes, the whole digest becomes the key without being cut down; mode 2 is
     * decrypt, and any failure prints the trace and returns null.
     */
    private static String decryptKeyed(String value, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");

            byte[] keyBytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");

            cipher.init(UNIQUE_INT_CONSTANTS[2], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static String decryptDes(String value, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            // The digest is cut to 8 bytes (slot 9 holds 8) to make the DES key.
            byte[] keyBytes = Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), UNIQUE_INT_CONSTANTS[9]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(UNIQUE_INT_CONSTANTS[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the text, then XORs it with the key repeated over its length.
    private static String decodeXor(String value, String key) {
        // The XOR below runs over the chars of the decoded UTF-8 text, so the key position
        // advances once per char, not once per byte.
        value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = UNIQUE_INT_CONSTANTS[0];
        char[] chars = value.toCharArray();
        int length = chars.length;
        int i = UNIQUE_INT_CONSTANTS[0];
        while (isLessThan(i, length)) {
            final char character = chars[i];
            // The key wraps by modulus: a 2-char key applies its chars 0, 1, 0, 1 to a 4-char
            // text.
            builder.append((char) (character ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(builder);
    }

}
