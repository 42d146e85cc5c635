/*
 * Turns a player's command into an economy withdrawal plus an item holding that amount, with every
 * config key, separator and placeholder looked up by index from a static table. onMWCommand
 * cancels each command whose first word is listed in the config, then runs guards in order:
 * permission, argument count, parse, sign, decimal places, balance, optional min/max. Each failing
 * guard sends configured chat lines, an optional action bar text and an optional sound, then
 * returns. A passing request withdraws from the economy and adds a built item to the inventory.
 * Amounts below 1E07 keep their fraction, while larger ones are truncated to a long.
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

/**
 * Bukkit listener with a single handler; the static block runs once when the class is loaded and
 * fills the lookup tables every instance reads.
 */
public class MoneyWithdrawCommand implements Listener {

    /**
     * Plugin instance, used for its config handler, number formatter (nf) and item builder.
     */
    private DeluxeWithdraw main;
    /**
     * Lookup table of texts, indexed only through numbers; it holds config keys, the split
     * separators, placeholder tokens and console messages, as their uses in onMWCommand show.
     */
    private static String[] strings;
    /**
     * Instance field, so it is read in the constructor, after the static block has filled numbers
     * even though numbers is declared below; when true, the parse-failure branch also sends an
     * extra raw message to the player.
     */
    private Boolean debug = (numbers[0] != 0);
    /**
     * Index table filled by initNumbers; it sizes and indexes strings, and a few entries also
     * serve as plain values such as the color-code character, the cipher mode and the key length.
     */
    private static int[] numbers;
    /**
     * Stores the plugin reference only; the listener still has to be registered elsewhere before
     * any events arrive.
     */
    public MoneyWithdrawCommand(DeluxeWithdraw main) {
        this.main = main;
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
     * the same position, wrapping around the key by modulo.
     */
    private static String xorDecrypt(String encoded, String key) {
        // The Base64 step runs first, so the XOR works on the decoded characters and not on the
        // Base64 alphabet.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Both counters start at numbers[0], so the key position advances in step with the text
        // position.
        int keyIndex = numbers[0];
        char[] chars;
        int length = (chars = encoded.toCharArray()).length;
        int i = numbers[0];
        while (isLess(i,  length)) {
            char c = chars[i];
            // Example: with a key of length 3, text characters 0, 3 and 6 all use key character 0,
            // because keyIndex % 3 cycles 0,1,2.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (-" ".length() >= 0) return null;
        }
        // Builds the result from the builder once the loop has run over every decoded character.
        return String.valueOf(builder);
    }

    /**
     * Hashes the key with MessageDigest, keeps the first numbers[9] bytes as a DES key, and
     * decrypts the Base64-decoded input with it.
     */
    private static String desDecrypt(String encoded, String key) {
        try {
            // Arrays.copyOf truncates the digest to the byte length DES expects; a longer digest
            // passed straight into the key spec would be rejected at cipher init.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), numbers[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // numbers[2] is "  ".length(), which is 2, the value of Cipher.DECRYPT_MODE, so the
            // cipher is set up for decryption.
            cipher.init(numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure (lookup, key or padding) is printed and turned into null, so the
            // matching strings entry stays null instead of aborting class loading.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same hash-then-decrypt path as desDecrypt, except that the full digest becomes the key
     * without truncation.
     */
    private static String decrypt(String encoded, String key) {
        try {
            // The digest length has to match a key size the chosen cipher accepts, or init throws
            // and the method returns null.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // As in desDecrypt, exceptions never propagate out of the static initializer; the
            // caller gets null.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs before the server dispatches the command, which is why setCancelled below can stop the
     * normal command handling.
     */
    @EventHandler
    public void onMWCommand(PlayerCommandPreprocessEvent event) {
        String inputCommand = event.getMessage();
        // The first element is the command word (including its leading slash, since getMessage
        // returns the raw text) and the second is the amount.
        String[] userCommand = inputCommand.split(strings[numbers[0]]);
//        we only handle commands listed in the config
        if (!this.main.configHandler.getConfig().getStringList(strings[numbers[1]]).contains(userCommand[numbers[0]].toUpperCase())) return;
        // numbers[1] is " ".length(), which is 1, so this always cancels a matched command, on
        // success and on every error path alike.
        event.setCancelled(numbers[1] != 0);
        Player player = event.getPlayer();
//        we check if the user has the right permission
        if (!player.hasPermission(strings[numbers[2]])) {
            for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[3]]))
                player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line));
            // The emptiness check uses one key while the action bar text is read from another, so
            // both keys must exist; a missing key makes getString return null and isEmpty throw.
            if (!this.main.configHandler.getConfig().getString(strings[numbers[5]]).isEmpty())
                ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)numbers[4], this.main.configHandler.getConfig().getString(strings[numbers[6]])));
            if (!this.main.configHandler.getConfig().getString(strings[numbers[7]]).isEmpty())
                try {
                    // Sound.valueOf needs the exact enum constant name; a wrong name throws
                    // IllegalArgumentException, which is caught so the command still finishes.
                    player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[8]])), 1.0F, 1.0F);
                } catch (IllegalArgumentException e) {
                    // A bad sound name only logs to the console; the player gets the messages
                    // without the sound.
                    Bukkit.getConsoleSender().sendMessage(strings[numbers[9]]);
                }
            return;
        }
//        the command needs exactly one argument, the amount
        if (!isEqual(userCommand.length, numbers[2]) || userCommand.length > numbers[2]) {
            for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[10]]))
                player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line));
            if (!this.main.configHandler.getConfig().getString(strings[numbers[11]]).isEmpty())
                try {
                    player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[12]])), 1.0F, 1.0F);
                } catch (IllegalArgumentException e) {
                    Bukkit.getConsoleSender().sendMessage(strings[numbers[13]]);
                }
            return;
        }
//        if we reach this moment exactly one argument was entered
        try {
            // Index numbers[1] is 1, the token after the command word.
            String amountOfMoneyToWithdraw = userCommand[numbers[1]];
            // Double.parseDouble throws NumberFormatException on text that is not a number, which
            // lands in the catch block at the end of the method.
            Double parsedAmount = Double.parseDouble(amountOfMoneyToWithdraw);
            // "NaN", "Infinity" and overflowing input such as "1e999" parse without error, so they
            // are routed to the same invalid-number handling by hand.
            if (!Double.isFinite(parsedAmount)) throw new NumberFormatException(amountOfMoneyToWithdraw);
            // Selects the fractional branch when the amount is below 1E07; for example, 9999999.5
            // stays here, while 10000000 goes to the long branch below.
            if (isNegative(compareDoublesReversed(parsedAmount, 1E07))) {
//                non-positive amounts are rejected
                if (isAtMostZero(compareDoubles(parsedAmount, 0.0))) {
                    for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[14]]))
                        player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[15]]).isEmpty())
                        ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)numbers[4], this.main.configHandler.getConfig().getString(strings[numbers[16]])));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[17]]).isEmpty())
                        try {
                            player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[18]])), 1.0F, 1.0F);
                        } catch (IllegalArgumentException e) {
                            Bukkit.getConsoleSender().sendMessage(strings[numbers[19]]);
                        }
                    return;
                }
//             we check if someone is trying to withdraw a number that has too many decimal places
                String larList[] = parsedAmount.toString().split(strings[numbers[20]]);
                // Counts the characters after the separator and rejects the amount when that count
                // is greater than DeluxeWithdraw.maxDecimalPoints.
                if (isPositive(compareLongs(larList[numbers[1]].chars().count(), DeluxeWithdraw.maxDecimalPoints))) {
                    for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[21]]))
                        player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[22]]).isEmpty())
                        ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)numbers[4], this.main.configHandler.getConfig().getString(strings[numbers[23]])));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[24]]).isEmpty())
                        try {
                            player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[25]])), 1.0F, 1.0F);
                        } catch (IllegalArgumentException e) {
                            Bukkit.getConsoleSender().sendMessage(strings[numbers[26]]);
                        }
                    return;
                }
                // The balance check runs before the min/max check, so a player short of money sees
                // the balance message even when the amount is also out of range.
                if (isNegative(compareDoubles(DeluxeWithdraw.econ.getBalance(player), parsedAmount))) {
                    for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[27]]))
                        player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[28]]).isEmpty())
                        ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)numbers[4], this.main.configHandler.getConfig().getString(strings[numbers[29]])));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[30]]).isEmpty())
                        try {
                            player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[31]])), 1.0F, 1.0F);
                        } catch (IllegalArgumentException e) {
                            Bukkit.getConsoleSender().sendMessage(strings[numbers[32]]);
                        }
                    return;
                }
                // Withdraws when min/max limits are off, or when min <= amount <= max; for
                // example, with min 10 and max 100, 10 and 100 both pass while 100.01 fails.
                if (!isNonZero(DeluxeWithdraw.minMaxMoney.booleanValue() ? 1 : 0) || isAtLeastZero(compareDoublesReversed(parsedAmount, DeluxeWithdraw.minMoney)) && !isPositive(compareDoubles(parsedAmount, DeluxeWithdraw.maxMoney))) {
                    // Money leaves the balance here, before the success messages and before the
                    // item is built, so an exception during item building would leave the balance
                    // already reduced.
                    DeluxeWithdraw.econ.withdrawPlayer(player, parsedAmount);
                } else {
                    // Placeholder tokens in each line are replaced with the configured min and
                    // max, formatted through nf.
                    for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[33]]))
                        player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line.replace(strings[numbers[34]], this.main.nf.format(DeluxeWithdraw.minMoney)).replace(strings[numbers[35]], this.main.nf.format(DeluxeWithdraw.maxMoney))));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[36]]).isEmpty())
                        ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)numbers[4], this.main.configHandler.getConfig().getString(strings[numbers[37]]).replace(strings[numbers[38]], this.main.nf.format(DeluxeWithdraw.minMoney)).replace(strings[numbers[4]], this.main.nf.format(DeluxeWithdraw.maxMoney))));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[39]]).isEmpty())
                        try {
                            player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[40]])), 1.0F, 1.0F);
                        } catch (IllegalArgumentException e) {
                            Bukkit.getConsoleSender().sendMessage(strings[numbers[41]]);
                        }
                    return;
                }
                // Success output; the amount placeholder is filled with nf.format of the parsed
                // amount.
                for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[42]]))
                    player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line.replace(strings[numbers[43]], this.main.nf.format(parsedAmount))));
                if (!this.main.configHandler.getConfig().getString(strings[numbers[44]]).isEmpty())
                    ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)numbers[4], this.main.configHandler.getConfig().getString(strings[numbers[45]]).replace(strings[numbers[46]], this.main.nf.format(parsedAmount))));
                if (!this.main.configHandler.getConfig().getString(strings[numbers[47]]).isEmpty())
                    try {
                        player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[48]])), 1.0F, 1.0F);
                    } catch (IllegalArgumentException e) {
                        Bukkit.getConsoleSender().sendMessage(strings[numbers[49]]);
                    }
                // Stores the withdrawal time in a shared static field, which is formatted with
                // dateMoneyformat and written into the item.
                DeluxeWithdraw.now = new Date();
                PlayerInventory inventory = player.getInventory();
                // The item gets the amount as Double.toString text, a type tag from strings, a
                // third argument of numbers[1], which is 1, the player's name and the formatted
                // date.
                ItemStack[] moneyStackArray = { this.main.itemBuilder.buildItem(parsedAmount.toString(), strings[numbers[50]], numbers[1], player.getName(), DeluxeWithdraw.dateMoneyformat.format(DeluxeWithdraw.now)) };
                // addItem returns the stacks that did not fit, keyed by their position in the
                // argument array; an empty map means everything was stored.
                HashMap<Integer, ItemStack> hashMap = inventory.addItem(moneyStackArray);
                // Each leftover stack is dropped at the player's location, so a full inventory
                // never loses the withdrawn value.
                for (Map.Entry<Integer, ItemStack> item : hashMap.entrySet())
                    player.getWorld().dropItem(player.getLocation(), item.getValue());
            } else {
//                amounts of 10 million and above are withdrawn as whole numbers
                long amountLong = (long)Double.parseDouble(amountOfMoneyToWithdraw);
                // Amounts above Integer.MAX_VALUE (2147483647) return without any message, but the
                // command has already been cancelled.
                if (isPositive(compareLongs(amountLong, 2147483647L))) {
                    return;
                }
                // Because this branch is reached only for amounts of at least 1E07, this sign
                // check never fires here.
                if (isAtMostZero(compareLongs(amountLong, 0L))) {
                    for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[51]]))
                        player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[52]]).isEmpty())
                        ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)numbers[4], this.main.configHandler.getConfig().getString(strings[numbers[53]])));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[54]]).isEmpty())
                        try {
                            player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[55]])), 1.0F, 1.0F);
                        } catch (IllegalArgumentException e) {
                            Bukkit.getConsoleSender().sendMessage(strings[numbers[56]]);
                        }
                    return;
                }
                if (isNegative(compareDoubles(DeluxeWithdraw.econ.getBalance(player), amountLong))) {
                    for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[57]]))
                        player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[58]]).isEmpty())
                        ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)numbers[4], this.main.configHandler.getConfig().getString(strings[numbers[59]])));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[60]]).isEmpty())
                        try {
                            player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[61]])), 1.0F, 1.0F);
                        } catch (IllegalArgumentException e) {
                            Bukkit.getConsoleSender().sendMessage(strings[numbers[62]]);
                        }
                    return;
                }
                if (isNonZero(DeluxeWithdraw.minMaxMoney.booleanValue() ? 1 : 0) && (!isAtLeastZero(compareDoublesReversed(amountLong, DeluxeWithdraw.minMoney)) || isPositive(compareDoubles(amountLong, DeluxeWithdraw.maxMoney)))) {
                    for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[63]]))
                        player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line.replace(strings[numbers[64]], this.main.nf.format(DeluxeWithdraw.minMoney)).replace(strings[numbers[65]], this.main.nf.format(DeluxeWithdraw.maxMoney))));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[66]]).isEmpty())
                        ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)numbers[4], this.main.configHandler.getConfig().getString(strings[numbers[67]]).replace(strings[numbers[68]], this.main.nf.format(DeluxeWithdraw.minMoney)).replace(strings[numbers[69]], this.main.nf.format(DeluxeWithdraw.maxMoney))));
                    if (!this.main.configHandler.getConfig().getString(strings[numbers[70]]).isEmpty())
                        try {
                            player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[71]])), 1.0F, 1.0F);
                        } catch (IllegalArgumentException e) {
                            Bukkit.getConsoleSender().sendMessage(strings[numbers[72]]);
                        }
                    return;
                }
                // In this branch the withdrawal follows all checks and comes before the messages,
                // as in the fractional branch.
                DeluxeWithdraw.econ.withdrawPlayer(player, amountLong);
                for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[73]]))
                    player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line.replace(strings[numbers[74]], this.main.nf.format(amountLong))));
                if (!this.main.configHandler.getConfig().getString(strings[numbers[75]]).isEmpty())
                    ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)numbers[4], this.main.configHandler.getConfig().getString(strings[numbers[76]]).replace(strings[numbers[77]], this.main.nf.format(amountLong))));
                if (!this.main.configHandler.getConfig().getString(strings[numbers[78]]).isEmpty())
                    try {
                        player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[79]])), 1.0F, 1.0F);
                    } catch (IllegalArgumentException e) {
                        Bukkit.getConsoleSender().sendMessage(strings[numbers[80]]);
                    }
                // Same item flow as the fractional branch, but the amount is written as
                // whole-number text, so 25000000 appears without ".0".
                DeluxeWithdraw.now = new Date();
                PlayerInventory inventory = player.getInventory();
                ItemStack[] moneyStackArray = { this.main.itemBuilder.buildItem(String.valueOf(amountLong), strings[numbers[81]], numbers[1], player.getName(), DeluxeWithdraw.dateMoneyformat.format(DeluxeWithdraw.now)) };
                // Any overflow from addItem is dropped at the player's location, exactly as above.
                HashMap<Integer, ItemStack> hashMap = inventory.addItem(moneyStackArray);
                for (Map.Entry<Integer, ItemStack> item : hashMap.entrySet())
                    player.getWorld().dropItem(player.getLocation(), item.getValue());
            }
        } catch (NumberFormatException e) {
            // Reached on unparseable text, on the manual throw for non-finite values, and on any
            // NumberFormatException thrown later in the try block.
            if (this.debug) player.sendMessage(strings[numbers[82]]);
            for (String line : this.main.configHandler.getConfig().getStringList(strings[numbers[83]]))
                player.sendMessage(ChatColor.translateAlternateColorCodes((char)numbers[4], line));
            if (!this.main.configHandler.getConfig().getString(strings[numbers[84]]).isEmpty())
                ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char)numbers[4], this.main.configHandler.getConfig().getString(strings[numbers[85]])));
            if (!this.main.configHandler.getConfig().getString(strings[numbers[86]]).isEmpty())
                try {
                    player.playSound(player.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(strings[numbers[87]])), 1.0F, 1.0F);
                } catch (IllegalArgumentException x) {
                    Bukkit.getConsoleSender().sendMessage(strings[numbers[88]]);
                }
        }
    }

    /**
     * Used to turn the minMaxMoney flag, mapped to 1 or 0, back into a boolean test.
     */
    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isNegative(int n) {
        return n < 0;
    }

    private static boolean isAtMostZero(int n) {
        return n <= 0;
    }

    /**
     * Three-way comparison that returns -1, 0 or 1; for example, compareLongs(5, 3) is 1 and
     * compareLongs(3, 3) is 0.
     */
    private static int compareLongs(long n, long n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    static {
        // Order matters: initStrings sizes and indexes its array through numbers, so running it
        // first would throw a NullPointerException.
        initNumbers();
        initStrings();
    }

    /**
     * Paired with compareDoublesReversed for the "amount >= min" tests.
     */
    private static boolean isAtLeastZero(int n) {
        return n >= 0;
    }

    /**
     * Loop guard for xorDecrypt; the loop stops once the index reaches the decoded length.
     */
    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    /**
     * Used only for the argument count test in onMWCommand.
     */
    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    /**
     * Fills all 90 slots, from index 0 to 89, with constant expressions; entry 89 gives the size
     * of strings, and the other entries are indices into it or values passed straight to library
     * calls.
     */
    private static void initNumbers() {
        (numbers = new int[90])[0] = (0x58 ^ 0x39 ^ (0x71 ^ 0x52)) & (173 + 118 - 154 + 82 ^ 116 + 140 - 119 + 16 ^ -" ".length());
        // Entries 1 to 3 come from space counts, giving 1, 2 and 3.
        MoneyWithdrawCommand.numbers[1] = " ".length();
        MoneyWithdrawCommand.numbers[2] = "  ".length();
        MoneyWithdrawCommand.numbers[3] = "   ".length();
        MoneyWithdrawCommand.numbers[4] = 0xe1 ^ 0xc7;
        MoneyWithdrawCommand.numbers[5] = 0x75 ^ 0x67 ^ (8 ^ 0x1e);
        MoneyWithdrawCommand.numbers[6] = 196 + 102 - 270 + 171 ^ 47 + 41 - -71 + 35;
        MoneyWithdrawCommand.numbers[7] = 0x58 ^ 0x5e;
        MoneyWithdrawCommand.numbers[8] = 0x86 ^ 0x81;
        MoneyWithdrawCommand.numbers[9] = 4 ^ 0xc;
        MoneyWithdrawCommand.numbers[10] = 0x2c ^ 0x25;
        MoneyWithdrawCommand.numbers[11] = 0xa ^ 0x6a ^ (0x76 ^ 0x1c);
        MoneyWithdrawCommand.numbers[12] = 0x41 ^ 0x49 ^ "   ".length();
        MoneyWithdrawCommand.numbers[13] = 77 + 182 - 88 + 31 ^ 110 + 7 - -8 + 73;
        MoneyWithdrawCommand.numbers[14] = 0xca ^ 0xa1 ^ (0x7d ^ 0x1b);
        MoneyWithdrawCommand.numbers[15] = 0x83 ^ 0xb4 ^ (0xff ^ 0xc6);
        MoneyWithdrawCommand.numbers[16] = 0x5f ^ 0x50;
        MoneyWithdrawCommand.numbers[17] = 0x8e ^ 0x9e;
        MoneyWithdrawCommand.numbers[18] = 0xb9 ^ 0xac ^ (0x35 ^ 0x31);
        MoneyWithdrawCommand.numbers[19] = 0xb ^ 0x19;
        MoneyWithdrawCommand.numbers[20] = 38 + 113 - -29 + 32 ^ 34 + 8 - 38 + 195;
        MoneyWithdrawCommand.numbers[21] = 17 + 117 - 61 + 82 ^ 98 + 119 - 102 + 28;
        MoneyWithdrawCommand.numbers[22] = 0x5d ^ 0x48;
        MoneyWithdrawCommand.numbers[23] = 0x95 ^ 0x83;
        MoneyWithdrawCommand.numbers[24] = 0x85 ^ 0x92;
        MoneyWithdrawCommand.numbers[25] = 0x17 ^ 0xf;
        MoneyWithdrawCommand.numbers[26] = 0x38 ^ 0x5e ^ 36 + 40 - -25 + 26;
        MoneyWithdrawCommand.numbers[27] = 3 + 39 - -27 + 89 ^ 76 + 122 - 163 + 97;
        MoneyWithdrawCommand.numbers[28] = 107 + 9 - 16 + 66 ^ 6 + 153 - 3 + 33;
        MoneyWithdrawCommand.numbers[29] = 0x64 ^ 0x53 ^ (0x94 ^ 0xbf);
        MoneyWithdrawCommand.numbers[30] = 0x15 ^ 8;
        MoneyWithdrawCommand.numbers[31] = 0x29 ^ 0x24 ^ (0x92 ^ 0x81);
        MoneyWithdrawCommand.numbers[32] = 0xdc ^ 0xc3;
        MoneyWithdrawCommand.numbers[33] = 0x23 ^ 3;
        MoneyWithdrawCommand.numbers[34] = 0x5c ^ 0x5b ^ (0xbd ^ 0x9b);
        MoneyWithdrawCommand.numbers[35] = 0x5c ^ 0x7e;
        MoneyWithdrawCommand.numbers[36] = 0xbb ^ 0x98;
        MoneyWithdrawCommand.numbers[37] = 0x34 ^ 0x10;
        MoneyWithdrawCommand.numbers[38] = 0x5a ^ 0x38 ^ (0x47 ^ 0);
        MoneyWithdrawCommand.numbers[39] = 6 + 53 - 49 + 157 ^ 27 + 27 - 36 + 110;
        MoneyWithdrawCommand.numbers[40] = 0x2c ^ 4;
        MoneyWithdrawCommand.numbers[41] = 0xa1 ^ 0x88;
        MoneyWithdrawCommand.numbers[42] = 0xd8 ^ 0xc1 ^ (0xad ^ 0x9e);
        MoneyWithdrawCommand.numbers[43] = 0xca ^ 0xc1 ^ (0xa7 ^ 0x87);
        MoneyWithdrawCommand.numbers[44] = 0x86 ^ 0xaa;
        MoneyWithdrawCommand.numbers[45] = 0x62 ^ 0x4f;
        MoneyWithdrawCommand.numbers[46] = 0x47 ^ 0x69;
        MoneyWithdrawCommand.numbers[47] = 0xac ^ 0x83;
        MoneyWithdrawCommand.numbers[48] = 0xa2 ^ 0x92;
        MoneyWithdrawCommand.numbers[49] = 0x69 ^ 0x6f ^ (0x28 ^ 0x1f);
        MoneyWithdrawCommand.numbers[50] = 0xed ^ 0xa2 ^ (0x6e ^ 0x13);
        MoneyWithdrawCommand.numbers[51] = 0x6c ^ 0x4d ^ (0x81 ^ 0x93);
        MoneyWithdrawCommand.numbers[52] = 0x6e ^ 0x5a;
        MoneyWithdrawCommand.numbers[53] = 0xd ^ 0x38;
        MoneyWithdrawCommand.numbers[54] = 0x4a ^ 0x30 ^ (0x6d ^ 0x21);
        MoneyWithdrawCommand.numbers[55] = 164 + 162 - 127 + 48 ^ 36 + 122 - -19 + 15;
        MoneyWithdrawCommand.numbers[56] = 104 + 74 - 46 + 58 ^ 68 + 33 - 71 + 104;
        MoneyWithdrawCommand.numbers[57] = 137 + 55 - 182 + 164 ^ 5 + 90 - 94 + 150;
        MoneyWithdrawCommand.numbers[58] = 84 + 51 - 13 + 43 ^ 0 + 22 - -128 + 9;
        MoneyWithdrawCommand.numbers[59] = 0x17 ^ 0x2c;
        MoneyWithdrawCommand.numbers[60] = 10 + 7 - 2 + 127 ^ 146 + 12 - 47 + 67;
        MoneyWithdrawCommand.numbers[61] = 0x58 ^ 0x65;
        MoneyWithdrawCommand.numbers[62] = 31 + 121 - 78 + 69 ^ 37 + 120 - 117 + 137;
        MoneyWithdrawCommand.numbers[63] = 0xb3 ^ 0x8c;
        MoneyWithdrawCommand.numbers[64] = 0xdb ^ 0xb1 ^ (0 ^ 0x2a);
        MoneyWithdrawCommand.numbers[65] = 0xef ^ 0xae;
        MoneyWithdrawCommand.numbers[66] = 0xf2 ^ 0x9f ^ (0xb7 ^ 0x98);
        MoneyWithdrawCommand.numbers[67] = 0xab ^ 0x87 ^ (0x7c ^ 0x13);
        MoneyWithdrawCommand.numbers[68] = 0xd ^ 0x49;
        MoneyWithdrawCommand.numbers[69] = 0x67 ^ 0x22;
        MoneyWithdrawCommand.numbers[70] = 0x4b ^ 0xd;
        MoneyWithdrawCommand.numbers[71] = 0xdb ^ 0x9c;
        MoneyWithdrawCommand.numbers[72] = 0xf3 ^ 0xbb;
        MoneyWithdrawCommand.numbers[73] = 0x21 ^ 0x68;
        MoneyWithdrawCommand.numbers[74] = 0x83 ^ 0xb7 ^ (0xd4 ^ 0xaa);
        MoneyWithdrawCommand.numbers[75] = 0x2b ^ 0x60;
        MoneyWithdrawCommand.numbers[76] = 0x31 ^ 0x17 ^ (0x7d ^ 0x17);
        MoneyWithdrawCommand.numbers[77] = 0x53 ^ 0x1e;
        MoneyWithdrawCommand.numbers[78] = 0x53 ^ 0x1d;
        MoneyWithdrawCommand.numbers[79] = 0xc9 ^ 0x86;
        MoneyWithdrawCommand.numbers[80] = 26 + 182 - 45 + 42 ^ 156 + 18 - 31 + 14;
        MoneyWithdrawCommand.numbers[81] = 66 + 86 - 92 + 140 ^ 116 + 36 - 73 + 74;
        MoneyWithdrawCommand.numbers[82] = 0xfe ^ 0xac;
        MoneyWithdrawCommand.numbers[83] = 19 + 5 - -94 + 84 ^ 144 + 109 - 228 + 128;
        MoneyWithdrawCommand.numbers[84] = 89 + 6 - -69 + 33 ^ 120 + 30 - 24 + 19;
        MoneyWithdrawCommand.numbers[85] = 134 + 185 - 281 + 168 ^ 145 + 125 - 132 + 17;
        MoneyWithdrawCommand.numbers[86] = 7 + 17 - -48 + 178 ^ 76 + 151 - 214 + 159;
        MoneyWithdrawCommand.numbers[87] = 166 + 17 - 133 + 150 ^ 27 + 108 - 40 + 64;
        MoneyWithdrawCommand.numbers[88] = 0x37 ^ 0x43 ^ (0x71 ^ 0x5d);
        MoneyWithdrawCommand.numbers[89] = 112 + 164 - 120 + 84 ^ 16 + 43 - -83 + 27;
    }

    private static void initStrings() {
        // The array is sized by numbers[89] and not by a literal, so every index used below and in
        // onMWCommand must be smaller than that value.
        strings = new String[numbers[89]];
        // Each slot is filled by one of the three routines; a routine that fails leaves null in
        // its slot, and any later use of that slot throws.
        strings[numbers[0]] = xorDecrypt("", "");
        strings[numbers[1]] = desDecrypt("", "");
        strings[numbers[2]] = desDecrypt("", "");
        strings[numbers[3]] = decrypt("", "");
        strings[numbers[5]] = decrypt("", "");
        strings[numbers[6]] = decrypt("", "");
        strings[numbers[7]] = xorDecrypt("", "");
        strings[numbers[8]] = desDecrypt("", "");
        strings[numbers[9]] = decrypt("", "");
        strings[numbers[10]] = desDecrypt("", "");
        strings[numbers[11]] = xorDecrypt("", "");
        strings[numbers[12]] = xorDecrypt("", "");
        strings[numbers[13]] = decrypt("", "");
        strings[numbers[14]] = xorDecrypt("", "");
        strings[numbers[15]] = decrypt("", "");
        strings[numbers[16]] = xorDecrypt("", "");
        strings[numbers[17]] = desDecrypt("", "");
        strings[numbers[18]] = desDecrypt("", "");
        strings[numbers[19]] = xorDecrypt("", "");
        strings[numbers[20]] = xorDecrypt("", "");
        strings[numbers[21]] = xorDecrypt("", "");
        strings[numbers[22]] = decrypt("", "");
        strings[numbers[23]] = desDecrypt("", "");
        strings[numbers[24]] = xorDecrypt("", "");
        strings[numbers[25]] = xorDecrypt("", "");
        strings[numbers[26]] = desDecrypt("", "");
        strings[numbers[27]] = decrypt("", "");
        strings[numbers[28]] = decrypt("", "");
        strings[numbers[29]] = desDecrypt("", "");
        strings[numbers[30]] = xorDecrypt("", "");
        strings[numbers[31]] = decrypt("", "");
        strings[numbers[32]] = desDecrypt("", "");
        strings[numbers[33]] = xorDecrypt("", "");
        strings[numbers[34]] = xorDecrypt("", "");
        strings[numbers[35]] = decrypt("", "");
        strings[numbers[36]] = decrypt("", "");
        strings[numbers[37]] = decrypt("", "");
        strings[numbers[38]] = xorDecrypt("", "");
        // Slot numbers[4] is filled here, out of sequence, and is used both as a strings index
        // and, cast to char, as the color-code prefix.
        strings[numbers[4]] = decrypt("", "");
        strings[numbers[39]] = decrypt("", "");
        strings[numbers[40]] = decrypt("", "");
        strings[numbers[41]] = xorDecrypt("", "");
        strings[numbers[42]] = xorDecrypt("", "");
        strings[numbers[43]] = xorDecrypt("", "");
        strings[numbers[44]] = desDecrypt("", "");
        strings[numbers[45]] = desDecrypt("", "");
        strings[numbers[46]] = desDecrypt("", "");
        strings[numbers[47]] = xorDecrypt("", "");
        strings[numbers[48]] = desDecrypt("", "");
        strings[numbers[49]] = decrypt("", "");
        strings[numbers[50]] = desDecrypt("", "");
        strings[numbers[51]] = desDecrypt("", "");
        strings[numbers[52]] = decrypt("", "");
        strings[numbers[53]] = desDecrypt("", "");
        strings[numbers[54]] = desDecrypt("", "");
        strings[numbers[55]] = desDecrypt("", "");
        strings[numbers[56]] = desDecrypt("", "");
        strings[numbers[57]] = desDecrypt("", "");
        strings[numbers[58]] = decrypt("", "");
        strings[numbers[59]] = desDecrypt("", "");
        strings[numbers[60]] = xorDecrypt("", "");
        strings[numbers[61]] = xorDecrypt("", "");
        strings[numbers[62]] = xorDecrypt("", "");
        strings[numbers[63]] = desDecrypt("", "");
        strings[numbers[64]] = decrypt("", "");
        strings[numbers[65]] = decrypt("", "");
        strings[numbers[66]] = decrypt("", "");
        strings[numbers[67]] = xorDecrypt("", "");
        strings[numbers[68]] = desDecrypt("", "");
        strings[numbers[69]] = desDecrypt("", "");
        strings[numbers[70]] = desDecrypt("", "");
        strings[numbers[71]] = decrypt("", "");
        strings[numbers[72]] = decrypt("", "");
        strings[numbers[73]] = xorDecrypt("", "");
        strings[numbers[74]] = decrypt("", "");
        strings[numbers[75]] = xorDecrypt("", "");
        strings[numbers[76]] = xorDecrypt("", "");
        strings[numbers[77]] = xorDecrypt("", "");
        strings[numbers[78]] = decrypt("", "");
        strings[numbers[79]] = xorDecrypt("", "");
        strings[numbers[80]] = desDecrypt("", "");
        strings[numbers[81]] = decrypt("", "");
        strings[numbers[82]] = decrypt("", "");
        strings[numbers[83]] = desDecrypt("", "");
        strings[numbers[84]] = xorDecrypt("", "");
        strings[numbers[85]] = desDecrypt("", "");
        strings[numbers[86]] = decrypt("", "");
        strings[numbers[87]] = decrypt("", "");
        strings[numbers[88]] = decrypt("", "");
    }

    /**
     * Returns 1 when left is greater, 0 when the two are equal, and -1 otherwise, so any NaN
     * operand yields -1.
     */
    private static int compareDoublesReversed(double left, double right) {
        return (left > right) ? 1 : ((left == right) ? 0 : -1);
    }

    /**
     * Returns -1 when left is smaller, 0 when the two are equal, and 1 otherwise, so any NaN
     * operand yields 1; for ordinary numbers it matches compareDoublesReversed, for example both
     * return 1 for (5.0, 3.0).
     */
    private static int compareDoubles(double left, double right) {
        return (left < right) ? -1 : ((left == right) ? 0 : 1);
    }
}
