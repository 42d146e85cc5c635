/*
 * Intercepts each player command before the server runs it and, when the first word is on a
 * configured list, treats it as a request to turn experience levels into an item. Checks run in
 * this order: permission, word count, number format, positive amount, enough levels, then an
 * optional min/max range. Each failed check sends configured chat lines, maybe an action bar and a
 * sound, then stops. On success it removes the levels and gives an item from the plugin's item
 * builder. All literals come from the static numbers and strings tables, filled at class load.
 */
package dev.eldetro.dw.listeners;

import dev.eldetro.dw.DeluxeWithdraw;
import dev.eldetro.go.utils.ActionBar;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class LevelsWithdrawCommand implements Listener {

	/**
	 * Plugin instance supplying the config handler and item builder; set once by the constructor.
	 */
	private DeluxeWithdraw main;
	/**
	 * Lookup table filled by initIntConstants; it must be filled before initStrings runs, since
	 * xorDecode reads numbers[0].
	 */
	private static int[] numbers;
	/**
	 * Fifty text entries built by initStrings and read by index throughout the handler, mostly as
	 * config paths.
	 */
	private static String[] strings;
	
	/**
	 * Evaluates to false because numbers[0] is 0; the static block has already run when this
	 * instance initializer reads the table.
	 */
	private Boolean debug = Boolean.valueOf(numbers[0] != 0);

	// Both lookup tables are filled once, when the class is loaded.
	static {
		initIntConstants();
		initStrings();
	}
	
	@EventHandler
	public void onMWCommand(PlayerCommandPreprocessEvent event) {
	    String message = event.getMessage();
	    // Splits on the separator held in strings[0]; words[0] is the command word and words[1]
	    // the amount.
	    String[] words = message.split(strings[numbers[0]]);
	    // The command word is upper-cased before the lookup, so the configured list only matches
	    // upper-case entries; anything not on it is left alone for other handlers.
	    if (isZero((main.configHandler.getConfig().getStringList(strings[numbers[1]]).contains(words[numbers[0]].toUpperCase()) ? 1 : 0)))
	      return;
	    // numbers[1] is 1, so this always cancels, and the server does not also run the command
	    // itself.
	    event.setCancelled(numbers[1] != 0);
	    Player p = event.getPlayer();
	    // Without the permission the player only gets the configured denial feedback.
	    if (isZero((p.hasPermission(strings[numbers[2]]) ? 1 : 0))) {
	      for (String msg : main.configHandler.getConfig().getStringList(strings[numbers[3]]))
	        p.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], msg)); 
	      // The action bar is sent only when one config string is non-empty, and its text is read
	      // from a second path.
	      if (isZero(main.configHandler.getConfig().getString(strings[numbers[5]]).isEmpty() ? 1 : 0)) {
				ActionBar.sendActionBar(p, ChatColor.translateAlternateColorCodes((char)numbers[4], (main.configHandler.getConfig().getString(strings[numbers[6]]))));
			}
	      if (isZero(main.configHandler.getConfig().getString(strings[numbers[7]]).isEmpty() ? 1 : 0)) 
	        try {
	          // Sound.valueOf throws IllegalArgumentException for a name the server enum lacks, so
	          // a bad config value is reported on the console instead of breaking the command.
	          p.playSound(p.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(strings[numbers[8]])), 1.0F, 1.0F);
	        } catch (IllegalArgumentException e) {
	        	Bukkit.getConsoleSender().sendMessage(strings[numbers[9]]);
	        } 
	      return;
	    } 
	    // This is true for any length other than 2, so only "command amount" passes: "/cmd" (1
	    // word) or "/cmd 5 x" (3 words) both get the usage feedback.
	    if (!isEqual(words.length, numbers[2]) || isGreater(words.length, numbers[2])) {
	      for (String msg : main.configHandler.getConfig().getStringList(strings[numbers[10]]))
	        p.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], msg)); 
	      if (isZero(main.configHandler.getConfig().getString(strings[numbers[11]]).isEmpty() ? 1 : 0)) 
	        try {
	          p.playSound(p.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(strings[numbers[12]])), 1.0F, 1.0F);
	        } catch (IllegalArgumentException e) {
	        	Bukkit.getConsoleSender().sendMessage(strings[numbers[13]]);
	        } 
	      return;
	    } 
	    try {
	      String levelsToWithdrawString = words[numbers[1]];
	      // A non-numeric or out-of-int-range argument, such as "abc" or "99999999999", throws
	      // NumberFormatException and is handled by the catch at the end.
	      int levelsToWithdraw = Integer.parseInt(levelsToWithdrawString);
	      // Zero and negative amounts are rejected here, before the level check, so a negative
	      // value can never add levels.
	      if (isNotPositive(levelsToWithdraw)) {
	        for (String msg : main.configHandler.getConfig().getStringList(strings[numbers[14]]))
	          p.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], msg)); 
	        if (isZero(main.configHandler.getConfig().getString(strings[numbers[15]]).isEmpty() ? 1 : 0)) {
					ActionBar.sendActionBar(p, ChatColor.translateAlternateColorCodes((char)numbers[4], (main.configHandler.getConfig().getString(strings[numbers[16]]))));
				}
	        if (isZero(main.configHandler.getConfig().getString(strings[numbers[17]]).isEmpty() ? 1 : 0)) 
	          try {
	            p.playSound(p.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(strings[numbers[18]])), 1.0F, 1.0F);
	          } catch (IllegalArgumentException e) {
	            Bukkit.getConsoleSender().sendMessage(strings[numbers[19]]);
	          } 
	        return;
	      } 
	      // A player at level 10 asking for 15 is refused here and keeps all levels.
	      if (isLess(p.getLevel(), levelsToWithdraw)) {
	        for (String msg : main.configHandler.getConfig().getStringList(strings[numbers[20]]))
	          p.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], msg)); 
	        if (isZero(main.configHandler.getConfig().getString(strings[numbers[21]]).isEmpty() ? 1 : 0)) {
					ActionBar.sendActionBar(p,ChatColor.translateAlternateColorCodes((char)numbers[4], (main.configHandler.getConfig().getString(strings[numbers[22]]))));
				}
	        if (isZero(main.configHandler.getConfig().getString(strings[numbers[23]]).isEmpty() ? 1 : 0)) 
	          try {
	            p.playSound(p.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(strings[numbers[24]])), 1.0F, 1.0F);
	          } catch (IllegalArgumentException e) {
	            Bukkit.getConsoleSender().sendMessage(strings[numbers[25]]);
	          } 
	        return;
	      } 
	      // The range check only applies when DeluxeWithdraw.minMaxLevels is on; both bounds are
	      // inclusive, so with min 5 and max 100 the amounts 5 and 100 pass while 4 and 101 are
	      // refused.
	      if (isNonZero(DeluxeWithdraw.minMaxLevels ? 1 : 0) && (!isAtLeast(levelsToWithdraw,DeluxeWithdraw.minLevels) || isGreater(levelsToWithdraw, DeluxeWithdraw.maxLevels))) {
	        // Two placeholders in each line are replaced with the configured minimum and maximum.
	        for (String msg : main.configHandler.getConfig().getStringList(strings[numbers[26]]))
	          p.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], ((String)msg).replace(strings[numbers[27]], Integer.toString(DeluxeWithdraw.minLevels)).replace(strings[numbers[28]], Integer.toString(DeluxeWithdraw.maxLevels)))); 
	        if (isZero(main.configHandler.getConfig().getString(strings[numbers[29]]).isEmpty() ? 1 : 0)) {
				ActionBar.sendActionBar(p,ChatColor.translateAlternateColorCodes((char)numbers[4], (main.configHandler.getConfig().getString(strings[numbers[30]]).replace(strings[numbers[31]], Integer.toString(DeluxeWithdraw.minLevels)).replace(strings[numbers[32]], Integer.toString(DeluxeWithdraw.maxLevels)))));
	        }
	        if (isZero(main.configHandler.getConfig().getString(strings[numbers[33]]).isEmpty() ? 1 : 0)) 
	          try {
	            p.playSound(p.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(strings[numbers[34]])), 1.0F, 1.0F);
	          } catch (IllegalArgumentException e) {
	            Bukkit.getConsoleSender().sendMessage(strings[numbers[35]]);
	          } 
	        return;
	      } 
	      // Only reached after every check passed, so the result stays at or above zero: level 30
	      // minus 10 leaves 20.
	      p.setLevel(p.getLevel() - levelsToWithdraw);
	      for (String msg : main.configHandler.getConfig().getStringList(strings[numbers[36]]))
	        p.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], ((String)msg).replace(strings[numbers[37]], String.valueOf(levelsToWithdraw)))); 
	      if (isZero(main.configHandler.getConfig().getString(strings[numbers[38]]).isEmpty() ? 1 : 0)) {
				// The emptiness test reads strings[37] while the text comes from strings[38],
				// because numbers[38] is 37 and numbers[4] is 38.
				ActionBar.sendActionBar(p, ChatColor.translateAlternateColorCodes((char)numbers[4], (main.configHandler.getConfig().getString(strings[numbers[4]]).replace(strings[numbers[39]], String.valueOf(levelsToWithdraw)))));
			}
	      if (isZero(main.configHandler.getConfig().getString(strings[numbers[40]]).isEmpty() ? 1 : 0)) 
	        try {
	          p.playSound(p.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(strings[numbers[41]])), 1.0F, 1.0F);
	        } catch (IllegalArgumentException e) {
	          Bukkit.getConsoleSender().sendMessage(strings[numbers[42]]);
	        }  
	      // Stored on the shared static field, then formatted into the item just built below.
	      DeluxeWithdraw.now = new Date();
	      PlayerInventory i = p.getInventory();
	      // addItem returns whatever did not fit, keyed by argument position; the built item
	      // carries the amount, a table string, the value 1, the player's name and the formatted
	      // date.
	      HashMap<Integer, ItemStack> leftover = i.addItem(new ItemStack[] { main.itemBuilder.buildItem(String.valueOf(levelsToWithdraw), strings[numbers[43]], numbers[1], p.getName(), DeluxeWithdraw.dateLevelformat.format(DeluxeWithdraw.now)) });
	      // Whatever does not fit into the inventory is dropped at the player's feet.
	      for (Map.Entry<Integer, ItemStack> items : leftover.entrySet())
	        p.getWorld().dropItem(p.getLocation(), items.getValue()); 
	    } catch (NumberFormatException e) {
	      for (String msg : main.configHandler.getConfig().getStringList(strings[numbers[44]]))
	        p.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], msg)); 
	      if (isZero(main.configHandler.getConfig().getString(strings[numbers[45]]).isEmpty() ? 1 : 0)) {
				ActionBar.sendActionBar(p, ChatColor.translateAlternateColorCodes((char)numbers[4], (main.configHandler.getConfig().getString(strings[numbers[46]]))));
			}
	      if (isZero(main.configHandler.getConfig().getString(strings[numbers[47]]).isEmpty() ? 1 : 0)) 
	        try {
	          p.playSound(p.getLocation(), Sound.valueOf(main.configHandler.getConfig().getString(strings[numbers[48]])), 1.0F, 1.0F);
	        } catch (IllegalArgumentException e1) {
	          Bukkit.getConsoleSender().sendMessage(strings[numbers[49]]);
	        } 
	      return;
	    } 
	  }
	

	  /**
	   * Must receive the running plugin, since the handler reads its configHandler and itemBuilder
	   * on every matching command.
	   */
	  public LevelsWithdrawCommand(DeluxeWithdraw deluxeWithdraw) {
	    this.main = deluxeWithdraw;
	  }

    /**
     * Callers turn a boolean into 1 or 0 first, so isZero(x ? 1 : 0) reads as "x is false".
     */
    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * Used to refuse zero as well as negative amounts.
     */
    private static boolean isNotPositive(int value) {
        return value <= 0;
    }

    /**
     * Used only in the word-count check, together with isGreater.
     */
    private static boolean isEqual(int a, int b) {
        return a == b;
    }

	// Base64-decodes the input, then XORs it with the repeated key.
	private static String xorDecode(String input, String key) {
        // The Base64 text is decoded to UTF-8 first; the XOR then works on those characters, not
        // on raw bytes.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        int keyIndex = numbers[0];
        char[] keyChars = key.toCharArray();
        for (char c : input.toCharArray()) {
            // The key repeats: with a three-character key, the fourth input character uses key
            // index 3 % 3 = 0 again.
            char k = keyChars[keyIndex % keyChars.length];
            int decodedChar = c ^ k;
            output.append((char) decodedChar);
            keyIndex++;
        }
        return output.toString();
    }

    /**
     * Negated in the range check, so !isAtLeast(amount, min) means the amount is below the
     * minimum.
     */
    private static boolean isAtLeast(int a, int b) {
        return a >= b;
    }

    /**
     * Used to test the minMaxLevels flag after turning it into 1 or 0.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Strictly greater, so an amount equal to the maximum is allowed.
     */
    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    private static boolean isLess(int a, int b) {
        // Strictly less, so a player may withdraw exactly all current levels.
        return a < b;
    }

    // Key is the first 8 bytes of the hashed key string.
    private static String desDecrypt(String encryptedData, String key) {
        try {
            // Any failure in algorithm lookup, key setup or decryption lands in the catch, which
            // prints the trace and returns null.
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] hashBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            // numbers[9] is 8, the DES key length in bytes.
            byte[] desKey = Arrays.copyOf(hashBytes, numbers[9]);

            SecretKeySpec secretKey = new SecretKeySpec(desKey, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // A null here becomes the table entry, so later code that reads that index gets null.
            return null;
        }
    }

    private static void initStrings() {
        // numbers[50] is 50; through the shifted numbers table the assignments below fill indexes
        // 0 to 49, each once.
        strings = new String[numbers[50]];
        strings[numbers[0]] = xorDecode("", "");
        strings[numbers[1]] = xorDecode("", "");
        strings[numbers[2]] = desDecryptDefault("", "");
        strings[numbers[3]] = desDecrypt("", "");
        strings[numbers[5]] = desDecrypt("", "");
        strings[numbers[6]] = xorDecode("", "");
        strings[numbers[7]] = desDecrypt("", "");
        strings[numbers[8]] = xorDecode("", "");
        strings[numbers[9]] = desDecrypt("", "");
        strings[numbers[10]] = desDecrypt("", "");
        strings[numbers[11]] = desDecrypt("", "");
        strings[numbers[12]] = xorDecode("", "");
        strings[numbers[13]] = xorDecode("", "");
        strings[numbers[14]] = desDecryptDefault("", "");
        strings[numbers[15]] = xorDecode("", "");
        strings[numbers[16]] = xorDecode("", "");
        strings[numbers[17]] = desDecrypt("", "");
        strings[numbers[18]] = xorDecode("", "");
        strings[numbers[19]] = desDecrypt("", "");
        strings[numbers[20]] = desDecryptDefault("", "");
        strings[numbers[21]] = desDecryptDefault("", "");
        strings[numbers[22]] = desDecrypt("", "");
        strings[numbers[23]] = desDecrypt("", "");
        strings[numbers[24]] = desDecryptDefault("", "");
        strings[numbers[25]] = desDecrypt("", "");
        strings[numbers[26]] = desDecryptDefault("", "");
        strings[numbers[27]] = desDecryptDefault("", "");
        strings[numbers[28]] = xorDecode("", "");
        strings[numbers[29]] = xorDecode("", "");
        strings[numbers[30]] = desDecrypt("", "");
        strings[numbers[31]] = desDecryptDefault("", "");
        strings[numbers[32]] = desDecrypt("", "");
        strings[numbers[33]] = xorDecode("", "");
        strings[numbers[34]] = desDecrypt("", "");
        strings[numbers[35]] = desDecryptDefault("", "");
        strings[numbers[36]] = xorDecode("", "");
        strings[numbers[37]] = desDecryptDefault("", "");
        strings[numbers[38]] = xorDecode("", "");
        // Out of sequence because numbers[4] holds 38, so this fills strings[38].
        strings[numbers[4]] = desDecryptDefault("", "");
        strings[numbers[39]] = desDecrypt("", "");
        strings[numbers[40]] = desDecryptDefault("", "");
        strings[numbers[41]] = desDecrypt("", "");
        strings[numbers[42]] = xorDecode("", "");
        strings[numbers[43]] = desDecryptDefault("", "");
        strings[numbers[44]] = desDecrypt("", "");
        strings[numbers[45]] = desDecrypt("", "");
        strings[numbers[46]] = xorDecode("", "");
        strings[numbers[47]] = xorDecode("", "");
        strings[numbers[48]] = xorDecode("", "");
        strings[numbers[49]] = desDecryptDefault("", "");
    }

    // Key is the full hash of the key string.
    private static String desDecryptDefault(String encryptedData, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            // Unlike desDecrypt, the digest is used whole as the key, without truncation.
            byte[] desKey = sha.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(desKey, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Failure gives a null table entry, as in desDecrypt.
            return null;
        }
    }

    private static void initIntConstants() {
        // Index 50 holds the size of the strings table.
        numbers = new int[51];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 2;
        numbers[3] = 3;
        // Color code character '&'.
        numbers[4] = 38;
        // Indexes 5 to 38 hold one less than the index, because value 38 is stored at index 4;
        // from index 39 on, each entry equals its index again.
        numbers[5] = 4;
        numbers[6] = 5;
        numbers[7] = 6;
        numbers[8] = 7;
        numbers[9] = 8;
        numbers[10] = 9;
        numbers[11] = 10;
        numbers[12] = 11;
        numbers[13] = 12;
        numbers[14] = 13;
        numbers[15] = 14;
        numbers[16] = 15;
        numbers[17] = 16;
        numbers[18] = 17;
        numbers[19] = 18;
        numbers[20] = 19;
        numbers[21] = 20;
        numbers[22] = 21;
        numbers[23] = 22;
        numbers[24] = 23;
        numbers[25] = 24;
        numbers[26] = 25;
        numbers[27] = 26;
        numbers[28] = 27;
        numbers[29] = 28;
        numbers[30] = 29;
        numbers[31] = 30;
        numbers[32] = 31;
        numbers[33] = 32;
        numbers[34] = 33;
        numbers[35] = 34;
        numbers[36] = 35;
        numbers[37] = 36;
        numbers[38] = 37;
        numbers[39] = 39;
        numbers[40] = 40;
        numbers[41] = 41;
        numbers[42] = 42;
        numbers[43] = 43;
        numbers[44] = 44;
        numbers[45] = 45;
        numbers[46] = 46;
        numbers[47] = 47;
        numbers[48] = 48;
        numbers[49] = 49;
        numbers[50] = 50;
    }
}
