/*
 * Handles one admin command for the plugin: it checks the command name and sender permissions,
 * then shows a help menu, reloads the configuration and reports how long it took, reports update
 * status, or builds withdraw items and gives them to an online player. All visible text and config
 * keys come from the static messages array, which is indexed through the static constants table.
 * Both arrays are filled once in the static initializer, constants first. Message strings are
 * produced by one of three decoders: a DES decoder, a digest-keyed cipher decoder, or a Base64
 * plus repeating-key XOR decoder. The command handler reads the plugin's config handler, item
 * builder and several static fields of DeluxeWithdraw.
 */
package dev.eldetro.dw.commands;

import dev.eldetro.dw.DeluxeWithdraw;
import dev.eldetro.go.utils.ActionBar;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Bukkit command executor that holds a reference to the plugin instance given to its constructor.
 * It keeps per-instance timing state for the reload subcommand, and it shares the decoded message
 * table statically across instances.
 */
public class DWAdminCommands implements CommandExecutor {

    /**
     * Decoded strings indexed through constants. They serve as menu lines, config keys, permission
     * nodes, subcommand names and placeholders. A slot holds null if its decoder caught an
     * exception.
     */
    private static String[] messages;
    private DeluxeWithdraw main;
    /**
     * Elapsed reload time. It first holds the start timestamp from System.nanoTime, and after the
     * reload it holds the difference. It is written only by the reload branch.
     */
    private long reloadNanos;
    /**
     * Index table used for every array subscript, every argument position and the color-code
     * character. Entry i holds i except in the 15 to 38 range, where entry 15 holds 38 and entries
     * 16 to 38 each hold their own index minus one.
     */
    private static int[] constants;
    /**
     * Reload duration in whole milliseconds, truncated from reloadNanos. It is substituted into
     * the reload confirmation lines.
     */
    private int reloadMillis;

    static {
        // initConstants must run first, because initMessages sizes its array from constants[101]
        // and indexes every slot through constants.
        initConstants();
        initMessages();
    }

    /**
     * Three-way comparison returning -1, 0 or 1. For example, comparing 3 with 2 returns 1, which
     * onCommand uses to reject an amount whose digit count exceeds the configured limit.
     */
    private static int compareLongs(long left, long right) {
        return (left < right ? -1 : (left == right ? 0 : 1));
    }

    /**
     * Sends twelve fixed lines, messages 0 to 11, to the sender. The third line has the plugin
     * version appended. It is used for no arguments, an unmatched argument count, and some
     * unmatched subcommands.
     */
    private void sendMenu(CommandSender sender) {
        sender.sendMessage(messages[constants[0]]);
        sender.sendMessage(messages[constants[1]]);
        sender.sendMessage(new StringBuilder(messages[constants[2]]).append(main.version).toString());
        sender.sendMessage(messages[constants[3]]);
        sender.sendMessage(messages[constants[4]]);
        sender.sendMessage(messages[constants[5]]);
        sender.sendMessage(messages[constants[6]]);
        sender.sendMessage(messages[constants[7]]);
        sender.sendMessage(messages[constants[8]]);
        sender.sendMessage(messages[constants[9]]);
        sender.sendMessage(messages[constants[10]]);
        sender.sendMessage(messages[constants[11]]);
    }

    /**
     * Decodes a Base64 string and decrypts it with a key that is the full digest of the second
     * argument, encoded in UTF-8. On any exception it prints the stack trace and returns null, so
     * the caller stores null in that message slot.
     */
    private static String decryptWithDigestKey(String encodedData, String digestAlg) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hashBytes = digest.digest(digestAlg.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(hashBytes, "");
            Cipher cipher = Cipher.getInstance("");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to
            // decrypt.
            cipher.init(constants[2], keySpec);
            byte[] decoded = Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true when left is at least right. onCommand uses it to require five or more
     * arguments for the give subcommand.
     */
    private static boolean isGreaterOrEqual(int left, int right) {
        return (left >= right);
    }

    /**
     * Integer truth test. onCommand turns each boolean into 1 or 0 and passes it through this
     * helper or isZero.
     */
    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Base64-decodes the input and reads the bytes as UTF-8. It then XORs each character with the
     * key character at the running position modulo the key length, so the key repeats. For
     * example, with a three-character key, the fifth character uses key index 4 % 3 = 1.
     */
    private static String xorDecode(String data, String key) {
        byte[] decodedBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
        data = new String(decodedBytes, StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Starts at constants[0], which is 0, so the first data character pairs with the first key
        // character.
        int keyIndex = constants[0];
        for (char ch : data.toCharArray()) {
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    /**
     * Integer equality helper. onCommand uses it to match argument counts such as exactly one or
     * exactly six.
     */
    private static boolean isEqual(int left, int right) {
        return (left == right);
    }

    /**
     * Like decryptWithDigestKey, except that only the first constants[8] bytes of the digest form
     * the key, because DES takes an 8-byte key. The cipher is fixed to DES. Failures print a stack
     * trace and yield null.
     */
    private static String decryptDes(String data, String digestAlg) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hashed = digest.digest(digestAlg.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf truncates the digest to 8 bytes, or zero-pads it if the digest is
            // shorter.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(hashed, constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], keySpec);
            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decoded);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Dispatches on the argument count. With none it shows the menu. With one it handles the
     * reload and update subcommands or a permission-based fallback. With five or more it handles
     * the give subcommand. Two to four arguments show the menu. Every return in this method
     * evaluates constants[0] != 0, which is false.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every branch runs only when the command name matches messages[12], ignoring case. Any
        // other command falls straight through to the final return.
        if (isNonZero(command.getName().equalsIgnoreCase(messages[constants[12]]) ? 1 : 0)) {
            // A sender without the permission in messages[13] gets the config string list under
            // the key in messages[14], colorized, and no further processing.
            if (isZero(sender.hasPermission(messages[constants[13]]) ? 1 : 0)) {
                Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[14]]).iterator();
                while (!isZero(iterator.hasNext() ? 1 : 0)) {
                    String line = (String)iterator.next();
                    // The cast of constants[15], which is 38, gives the alternate color-code
                    // character that translateAlternateColorCodes replaces with Bukkit color
                    // codes.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line));
                }
                return constants[0] != 0;
            }
            if (isZero(args.length)) {
                sendMenu(sender);
            } else if (isEqual(args.length, constants[1])) {
                if (isNonZero(args[constants[0]].equalsIgnoreCase(messages[constants[16]]) ? 1 : 0) && isNonZero(sender.hasPermission(messages[constants[17]]) ? 1 : 0)) {
                    // The start timestamp is taken before the config is reloaded and the plugin
                    // cache is rebuilt, so the measured time covers both steps.
                    this.reloadNanos = System.nanoTime();
                    this.main.configHandler.reloadConfig();
                    this.main.cache();
                    // This is end minus start. For example, a start of 1,000,000,000 ns and an end
                    // of 1,045,000,000 ns store 45,000,000 ns, which the next line truncates to 45
                    // ms.
                    this.reloadNanos = -this.reloadNanos + System.nanoTime();
                    this.reloadMillis = (int)TimeUnit.NANOSECONDS.toMillis(this.reloadNanos);
                    // The confirmation lines are read from the freshly reloaded config. Each line
                    // has the placeholder in messages[19] replaced with the millisecond figure.
                    Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[18]]).iterator();
                    while (!isZero(iterator.hasNext() ? 1 : 0)) {
                        String line = (String)iterator.next();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line.replace(messages[constants[19]], Integer.toString(this.reloadMillis))));
                    }
                } else if (isNonZero(args[constants[0]].equalsIgnoreCase(messages[constants[20]]) ? 1 : 0) && isNonZero(sender.hasPermission(messages[constants[21]]) ? 1 : 0)) {
                    // DeluxeWithdraw.update is a static Boolean that is unboxed here. When it is
                    // true, the sender sees the current version, DeluxeWithdraw.latestUpdate and
                    // both download links. When it is false, the sender sees a shorter block with
                    // only the current version.
                    if (isNonZero(DeluxeWithdraw.update.booleanValue() ? 1 : 0)) {
                        sender.sendMessage(messages[constants[22]]);
                        sender.sendMessage(messages[constants[23]]);
                        sender.sendMessage(new StringBuilder(messages[constants[24]]).append(this.main.version).append(messages[constants[25]]).append(DeluxeWithdraw.latestUpdate).append(messages[constants[26]]).toString());
                        sender.sendMessage(new StringBuilder(messages[constants[27]]).append(DeluxeWithdraw.downloadLink).toString());
                        sender.sendMessage(new StringBuilder(messages[constants[28]]).append(DeluxeWithdraw.downloadLink2).toString());
                        sender.sendMessage(messages[constants[29]]);
                    } else {
                        sender.sendMessage(messages[constants[30]]);
                        sender.sendMessage(new StringBuilder(messages[constants[31]]).append(this.main.version).append(messages[constants[32]]).toString());
                        sender.sendMessage(messages[constants[33]]);
                    }
                } else if (isNonZero(sender.hasPermission(messages[constants[34]]) ? 1 : 0) && !isZero(sender.hasPermission(messages[constants[35]]) ? 1 : 0)) {
                    sendMenu(sender);
                } else {
                    Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[36]]).iterator();
                    while (!isZero(iterator.hasNext() ? 1 : 0)) {
                        String line = (String)iterator.next();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line));
                    }
                }
            } else if (isGreaterOrEqual(args.length, constants[5])) {
                // Give subcommand. It needs the name in messages[37] and the permission in
                // messages[38]. If either does not match, nothing is sent and the method returns
                // through the final return. The arguments are read by position: receiver name,
                // withdraw type, amount, then item count.
                if (isNonZero(args[constants[0]].equalsIgnoreCase(messages[constants[37]]) ? 1 : 0) && isNonZero(sender.hasPermission(messages[constants[38]]) ? 1 : 0)) {
                    // Bukkit.getPlayer resolves the name to an online player or returns null,
                    // which the next check reports.
                    Player receiver = Bukkit.getPlayer(args[constants[1]]);
                    String withdrawType = args[constants[2]];
                    String amount = args[constants[3]];
                    String itemCount = args[constants[4]];
                    if (isNull(receiver)) {
                        // The key here is messages[38], because constants[15] maps to slot 38.
                        // Each line has the placeholder in messages[39] replaced with the name
                        // exactly as typed, because no Player object exists to supply one.
                        for (String line : this.main.configHandler.getConfig().getStringList(messages[constants[15]])) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes((char)constants[15], line.replace(messages[constants[39]], args[constants[1]])));
                        }
                        return constants[0] != 0;
                    }
                    // The type must match one of two names, messages[40] or messages[41], before
                    // the item count is checked. The later branches compare against messages[45]
                    // and messages[72].
                    if (isZero(withdrawType.equalsIgnoreCase(messages[constants[40]]) ? 1 : 0) && isZero(withdrawType.equalsIgnoreCase(messages[constants[41]]) ? 1 : 0)) {
                        for (String line : this.main.configHandler.getConfig().getStringList(messages[constants[42]])) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes((char)constants[15], line));
                        }
                        return constants[0] != 0;
                    }
                    // isInt rejects non-numeric counts before Integer.parseInt is called on the
                    // next line, so that call cannot throw here.
                    if (isZero(isInt(itemCount) ? 1 : 0)) {
                        for (String line : this.main.configHandler.getConfig().getStringList(messages[constants[43]])) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes((char)constants[15], line));
                        }
                        return constants[0] != 0;
                    }
                    // Counts of zero or below are rejected. For example, "0" and "-3" both get the
                    // config list under messages[44].
                    if (isNotPositive(Integer.parseInt(itemCount))) {
                        for (String line : this.main.configHandler.getConfig().getStringList(messages[constants[44]])) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes((char)constants[15], line));
                        }
                        return constants[0] != 0;
                    }
                    // Integer-amount branch. The amount must parse as an int and be above zero. An
                    // unparsable amount only sends a message and creates no item, while an amount
                    // of zero or below sends a message and returns.
                    if (isNonZero(withdrawType.equalsIgnoreCase(messages[constants[45]]) ? 1 : 0)) {
                        if (isZero(isInt(amount) ? 1 : 0)) {
                            Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[46]]).iterator();
                            while (!isZero(iterator.hasNext() ? 1 : 0)) {
                                String line = (String)iterator.next();
                                sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line));
                            }
                        } else {
                            if (isNotPositive(Integer.parseInt(amount))) {
                                Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[47]]).iterator();
                                while (!isZero(iterator.hasNext() ? 1 : 0)) {
                                    String line = (String)iterator.next();
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line));
                                }
                                return constants[0] != 0;
                            } else if (isEqual(args.length, constants[6]) && isNonZero(args[constants[5]].equalsIgnoreCase(messages[constants[48]]) ? 1 : 0)) {
                                Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[49]]).iterator();
                                while (!isZero(iterator.hasNext() ? 1 : 0)) {
                                    String line = (String)iterator.next();
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line.replace(messages[constants[50]], itemCount).replace(messages[constants[51]], receiver.getName()).replace(messages[constants[52]], amount)));
                                }
                            } else {
                                // Full notification. The sender's lines have the item count,
                                // receiver name and amount filled in. The receiver's lines get the
                                // same fields, with the sender's name used instead.
                                Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[53]]).iterator();
                                while (!isZero(iterator.hasNext() ? 1 : 0)) {
                                    String line = (String)iterator.next();
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line.replace(messages[constants[54]], itemCount).replace(messages[constants[55]], receiver.getName()).replace(messages[constants[56]], amount)));
                                }
                                iterator = this.main.configHandler.getConfig().getStringList(messages[constants[57]]).iterator();
                                while (!isZero(iterator.hasNext() ? 1 : 0)) {
                                    String line = (String)iterator.next();
                                    receiver.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line.replace(messages[constants[58]], itemCount).replace(messages[constants[59]], sender.getName()).replace(messages[constants[60]], amount)));
                                }
                                // The action bar is sent only when the config string under
                                // messages[61] is non-empty. Its text is read from the key in
                                // messages[62].
                                if (isZero(this.main.configHandler.getConfig().getString(messages[constants[61]]).isEmpty() ? 1 : 0)) {
                                    ActionBar.sendActionBar(receiver, ChatColor.translateAlternateColorCodes((char) constants[15], this.main.configHandler.getConfig().getString(messages[constants[62]]).replace(messages[constants[63]], itemCount).replace(messages[constants[64]], sender.getName()).replace(messages[constants[65]], amount)));
                                }
                                if (isZero(this.main.configHandler.getConfig().getString(messages[constants[66]]).isEmpty() ? 1 : 0)) {
                                    try {
                                        // Sound.valueOf throws IllegalArgumentException for a name
                                        // that is not a Sound constant. That exception is caught
                                        // so that an unknown configured sound only logs a console
                                        // message and does not stop the item from being given.
                                        receiver.playSound(receiver.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(messages[constants[67]])), 1.0F, 1.0F);
                                    } catch (IllegalArgumentException ex) {
                                        Bukkit.getConsoleSender().sendMessage(messages[constants[68]]);
                                    }
                                }
                            }
                            // DeluxeWithdraw.now is a static field shared across the plugin. It is
                            // overwritten with the current time just before being formatted with
                            // the level date format.
                            DeluxeWithdraw.now = new Date();
                            PlayerInventory receiverInv = receiver.getInventory();
                            String stringDate = DeluxeWithdraw.dateLevelformat.format(DeluxeWithdraw.now);
                            // The item builder receives the raw amount string, a fixed type tag
                            // from messages[69], the parsed stack count, a config line with the
                            // sender's name filled in, and the formatted date.
                            ItemStack item = this.main.itemBuilder.buildItem(amount, messages[constants[69]], Integer.parseInt(itemCount), this.main.configHandler.getConfig().getString(messages[constants[70]]).replace(messages[constants[71]], sender.getName()), stringDate);
                            HashMap<Integer, ItemStack> failedItems = receiverInv.addItem(new ItemStack[] { item });
                            // items that did not fit into the inventory are dropped at the receiver
                            for (Map.Entry<Integer, ItemStack> entry : failedItems.entrySet()) {
                                receiver.getWorld().dropItem(receiver.getLocation(), entry.getValue());
                            }
                        }
                    } else if (isNonZero(withdrawType.equalsIgnoreCase(messages[constants[72]]) ? 1 : 0)) {
                        // Declared outside the try so both the six-argument branch and the
                        // NumberFormatException handler can assign it.
                        String coloredLine;
                        try {
                            // Decimal-amount branch. Double.parseDouble throws
                            // NumberFormatException for malformed text, which jumps to the catch
                            // below and sends the config list under messages[100].
                            Double parsedDouble = Double.parseDouble(amount);
                            // compareDoubles returns 0 or -1 for amounts at or below zero. For
                            // example, -2.5 compared with 0.0 gives -1, which is rejected with the
                            // list under messages[73].
                            if (isNotPositive(compareDoubles(parsedDouble, 0.0D))) {
                                Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[73]]).iterator();
                                while (!isZero(iterator.hasNext() ? 1 : 0)) {
                                    String line = (String)iterator.next();
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line));
                                }
                                return constants[0] != 0;
                            }
                            // The parsed value's Double.toString form, not the raw argument, is
                            // split on messages[74]. The second piece is measured next.
                            String[] valueParts = parsedDouble.toString().split(messages[constants[74]]);
                            // A character count in the second piece above
                            // DeluxeWithdraw.maxDecimalPoints is rejected. For example, a second
                            // piece of "125" has a count of 3, so with a limit of 2 compareLongs
                            // returns 1 and the sender gets the list under messages[75].
                            if (isPositive(compareLongs(valueParts[constants[1]].chars().count(), DeluxeWithdraw.maxDecimalPoints))) {
                                Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[75]]).iterator();
                                while (!isZero(iterator.hasNext() ? 1 : 0)) {
                                    String line = (String)iterator.next();
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line));
                                }
                                return constants[0] != 0;
                            }
                            // Same six-argument test as in the integer branch, using messages[76].
                            // It selects the sender-only notification.
                            if (isEqual(args.length, constants[6]) && isNonZero(args[constants[5]].equalsIgnoreCase(messages[constants[76]]) ? 1 : 0)) {
                                Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[77]]).iterator();
                                while (!isZero(iterator.hasNext() ? 1 : 0)) {
                                    String line = (String)iterator.next();
                                    coloredLine = ChatColor.translateAlternateColorCodes((char) constants[15], line.replace(messages[constants[78]], itemCount).replace(messages[constants[79]], receiver.getName()).replace(messages[constants[80]], amount));
                                    sender.sendMessage(coloredLine);
                                }
                            } else {
                                // Full notification, as in the integer branch, but read from this
                                // branch's own config keys, messages[81] through messages[96].
                                Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[81]]).iterator();
                                while (!isZero(iterator.hasNext() ? 1 : 0)) {
                                    String line = (String)iterator.next();
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line.replace(messages[constants[82]], itemCount).replace(messages[constants[83]], receiver.getName()).replace(messages[constants[84]], amount)));
                                }
                                iterator = this.main.configHandler.getConfig().getStringList(messages[constants[85]]).iterator();
                                while (!isZero(iterator.hasNext() ? 1 : 0)) {
                                    String line = (String)iterator.next();
                                    receiver.sendMessage(ChatColor.translateAlternateColorCodes((char) constants[15], line.replace(messages[constants[86]], itemCount).replace(messages[constants[87]], sender.getName()).replace(messages[constants[88]], amount)));
                                }
                                if (isZero(this.main.configHandler.getConfig().getString(messages[constants[89]]).isEmpty() ? 1 : 0)) {
                                    ActionBar.sendActionBar(receiver, ChatColor.translateAlternateColorCodes((char) constants[15], this.main.configHandler.getConfig().getString(messages[constants[90]]).replace(messages[constants[91]], itemCount).replace(messages[constants[92]], sender.getName()).replace(messages[constants[93]], amount)));
                                }
                                if (isZero(this.main.configHandler.getConfig().getString(messages[constants[94]]).isEmpty() ? 1 : 0)) {
                                    try {
                                        receiver.playSound(receiver.getLocation(), Sound.valueOf(this.main.configHandler.getConfig().getString(messages[constants[95]])), 1.0F, 1.0F);
                                    } catch (IllegalArgumentException e1) {
                                        Bukkit.getConsoleSender().sendMessage(messages[constants[96]]);
                                    }
                                }
                            }
                            // The same shared timestamp is used, this time formatted with the
                            // money date format instead of the level one.
                            DeluxeWithdraw.now = new Date();
                            PlayerInventory receiverInv = receiver.getInventory();
                            String stringDate = DeluxeWithdraw.dateMoneyformat.format(DeluxeWithdraw.now);
                            // Built like the integer-branch item, except for the type tag in
                            // messages[97] and the creator line under messages[98].
                            ItemStack item = this.main.itemBuilder.buildItem(amount, messages[constants[97]], Integer.parseInt(itemCount), this.main.configHandler.getConfig().getString(messages[constants[98]]).replace(messages[constants[99]], sender.getName()), stringDate);
                            HashMap<Integer, ItemStack> failedItems = receiverInv.addItem(new ItemStack[] { item });
                            // addItem returns the stacks it could not place, keyed by argument
                            // index. Each one is dropped at the receiver's feet, so no item is
                            // lost when the inventory is full.
                            for (Map.Entry<Integer, ItemStack> entry : failedItems.entrySet()) {
                                receiver.getWorld().dropItem(receiver.getLocation(), entry.getValue());
                            }
                        } catch (NumberFormatException e2) {
                            // Reached only when the decimal amount fails to parse. The item count
                            // was already validated above, so its parse inside the try does not
                            // throw.
                            Iterator iterator = this.main.configHandler.getConfig().getStringList(messages[constants[100]]).iterator();
                            while (!isZero(iterator.hasNext() ? 1 : 0)) {
                                String line = (String)iterator.next();
                                coloredLine = ChatColor.translateAlternateColorCodes((char) constants[15], line);
                                sender.sendMessage(coloredLine);
                            }
                            return constants[0] != 0;
                        }
                    } else {
                        // The withdraw type matched one of the two accepted names but neither
                        // branch name, so the menu is shown instead.
                        sendMenu(sender);
                    }
                }
            } else {
                // Reached for two to four arguments, because one argument and five or more are
                // handled above.
                sendMenu(sender);
            }
        }
        return constants[0] != 0;
    }

    /**
     * Fills the 102-entry index table. Every entry is an identity except the 15 to 38 range, so,
     * for example, messages[constants[16]] reads slot 15 and messages[constants[15]] reads slot
     * 38.
     */
    private static void initConstants() {
        constants = new int[102];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
        constants[9] = 9;
        constants[10] = 10;
        constants[11] = 11;
        constants[12] = 12;
        constants[13] = 13;
        constants[14] = 14;
        // 38 is used both as the color-code character and as the message slot for the
        // receiver-not-found config key.
        constants[15] = 38;
        constants[16] = 15;
        constants[17] = 16;
        constants[18] = 17;
        constants[19] = 18;
        constants[20] = 19;
        constants[21] = 20;
        constants[22] = 21;
        constants[23] = 22;
        constants[24] = 23;
        constants[25] = 24;
        constants[26] = 25;
        constants[27] = 26;
        constants[28] = 27;
        constants[29] = 28;
        constants[30] = 29;
        constants[31] = 30;
        constants[32] = 31;
        constants[33] = 32;
        constants[34] = 33;
        constants[35] = 34;
        constants[36] = 35;
        constants[37] = 36;
        constants[38] = 37;
        constants[39] = 39;
        constants[40] = 40;
        constants[41] = 41;
        constants[42] = 42;
        constants[43] = 43;
        constants[44] = 44;
        constants[45] = 45;
        constants[46] = 46;
        constants[47] = 47;
        constants[48] = 48;
        constants[49] = 49;
        constants[50] = 50;
        constants[51] = 51;
        constants[52] = 52;
        constants[53] = 53;
        constants[54] = 54;
        constants[55] = 55;
        constants[56] = 56;
        constants[57] = 57;
        constants[58] = 58;
        constants[59] = 59;
        constants[60] = 60;
        constants[61] = 61;
        constants[62] = 62;
        constants[63] = 63;
        constants[64] = 64;
        constants[65] = 65;
        constants[66] = 66;
        constants[67] = 67;
        constants[68] = 68;
        constants[69] = 69;
        constants[70] = 70;
        constants[71] = 71;
        constants[72] = 72;
        constants[73] = 73;
        constants[74] = 74;
        constants[75] = 75;
        constants[76] = 76;
        constants[77] = 77;
        constants[78] = 78;
        constants[79] = 79;
        constants[80] = 80;
        constants[81] = 81;
        constants[82] = 82;
        constants[83] = 83;
        constants[84] = 84;
        constants[85] = 85;
        constants[86] = 86;
        constants[87] = 87;
        constants[88] = 88;
        constants[89] = 89;
        constants[90] = 90;
        constants[91] = 91;
        constants[92] = 92;
        constants[93] = 93;
        constants[94] = 94;
        constants[95] = 95;
        constants[96] = 96;
        constants[97] = 97;
        constants[98] = 98;
        constants[99] = 99;
        constants[100] = 100;
        constants[101] = 101;
    }

    /**
     * Stores the plugin instance. Its config handler, version, cache method and item builder are
     * all reached through this field, so it must not be null when commands run.
     */
    public DWAdminCommands(DeluxeWithdraw instance) {
        this.main = instance;
    }

    /**
     * Reports whether the text parses as an int. It returns false for malformed or out-of-range
     * text, and for null, which Integer.parseInt rejects with NumberFormatException.
     */
    public static boolean isInt(String input) {
        try {
            Integer.parseInt(input);
        } catch (NumberFormatException ex) {
            return constants[0] != 0;
        } catch (NullPointerException ex) {
            return constants[0] != 0;
        }
        // constants[1] is 1, so this expression evaluates to true.
        return constants[1] != 0;
    }

    /**
     * Null check used for the result of Bukkit.getPlayer.
     */
    private static boolean isNull(Object o) {
        return (o == null);
    }

    /**
     * Returns true only for strictly positive values. It is applied to compareLongs results, so
     * only a "greater than" result counts.
     */
    private static boolean isPositive(int n) {
        return (n > 0);
    }

    /**
     * Returns true for zero and negatives. It rejects non-positive counts and amounts, and
     * compareDoubles results of 0 or -1.
     */
    private static boolean isNotPositive(int n) {
        return (n <= 0);
    }

    /**
     * Allocates constants[101], or 101, slots and fills each of slots 0 to 100 once, each through
     * one of the three decoders. Slot 38 is filled through constants[15], which is why that line
     * sits after slot 37.
     */
    private static void initMessages() {
        messages = new String[constants[101]];
        messages[constants[0]] = decryptDes("", "");
        messages[constants[1]] = decryptDes("", "");
        messages[constants[2]] = decryptDes("", "");
        messages[constants[3]] = xorDecode("", "");
        messages[constants[4]] = decryptWithDigestKey("", "");
        messages[constants[5]] = xorDecode("", "");
        messages[constants[6]] = decryptDes("", "");
        messages[constants[7]] = xorDecode("", "");
        messages[constants[8]] = decryptWithDigestKey("", "");
        messages[constants[9]] = decryptWithDigestKey("", "");
        messages[constants[10]] = decryptDes("", "");
        messages[constants[11]] = xorDecode("", "");
        messages[constants[12]] = xorDecode("", "");
        messages[constants[13]] = xorDecode("", "");
        messages[constants[14]] = decryptDes("", "");
        messages[constants[16]] = decryptDes("", "");
        messages[constants[17]] = decryptDes("", "");
        messages[constants[18]] = xorDecode("", "");
        messages[constants[19]] = decryptWithDigestKey("", "");
        messages[constants[20]] = decryptDes("", "");
        messages[constants[21]] = xorDecode("", "");
        messages[constants[22]] = decryptWithDigestKey("", "");
        messages[constants[23]] = xorDecode("", "");
        messages[constants[24]] = xorDecode("", "");
        messages[constants[25]] = decryptWithDigestKey("", "");
        messages[constants[26]] = xorDecode("", "");
        messages[constants[27]] = xorDecode("", "");
        messages[constants[28]] = decryptWithDigestKey("", "");
        messages[constants[29]] = decryptWithDigestKey("", "");
        messages[constants[30]] = xorDecode("", "");
        messages[constants[31]] = decryptWithDigestKey("", "");
        messages[constants[32]] = decryptDes("", "");
        messages[constants[33]] = xorDecode("", "");
        messages[constants[34]] = decryptDes("", "");
        messages[constants[35]] = xorDecode("", "");
        messages[constants[36]] = decryptWithDigestKey("", "");
        messages[constants[37]] = xorDecode("", "");
        messages[constants[38]] = decryptWithDigestKey("", "");
        messages[constants[15]] = decryptDes("", "");
        messages[constants[39]] = xorDecode("", "");
        messages[constants[40]] = decryptWithDigestKey("", "");
        messages[constants[41]] = xorDecode("", "");
        messages[constants[42]] = xorDecode("", "");
        messages[constants[43]] = decryptWithDigestKey("", "");
        messages[constants[44]] = decryptDes("", "");
        messages[constants[45]] = decryptWithDigestKey("", "");
        messages[constants[46]] = xorDecode("", "");
        messages[constants[47]] = xorDecode("", "");
        messages[constants[48]] = decryptWithDigestKey("", "");
        messages[constants[49]] = decryptDes("", "");
        messages[constants[50]] = decryptDes("", "");
        messages[constants[51]] = decryptWithDigestKey("", "");
        messages[constants[52]] = decryptWithDigestKey("", "");
        messages[constants[53]] = decryptWithDigestKey("", "");
        messages[constants[54]] = decryptWithDigestKey("", "");
        messages[constants[55]] = decryptDes("", "");
        messages[constants[56]] = xorDecode("", "");
        messages[constants[57]] = decryptDes("", "");
        messages[constants[58]] = decryptWithDigestKey("", "");
        messages[constants[59]] = decryptDes("", "");
        messages[constants[60]] = decryptWithDigestKey("", "");
        messages[constants[61]] = xorDecode("", "");
        messages[constants[62]] = xorDecode("", "");
        messages[constants[63]] = xorDecode("", "");
        messages[constants[64]] = decryptWithDigestKey("", "");
        messages[constants[65]] = decryptWithDigestKey("", "");
        messages[constants[66]] = decryptWithDigestKey("", "");
        messages[constants[67]] = decryptWithDigestKey("", "");
        messages[constants[68]] = decryptDes("", "");
        messages[constants[69]] = decryptWithDigestKey("", "");
        messages[constants[70]] = xorDecode("", "");
        messages[constants[71]] = decryptWithDigestKey("", "");
        messages[constants[72]] = decryptDes("", "");
        messages[constants[73]] = decryptWithDigestKey("", "");
        messages[constants[74]] = xorDecode("", "");
        messages[constants[75]] = xorDecode("", "");
        messages[constants[76]] = decryptDes("", "");
        messages[constants[77]] = xorDecode("", "");
        messages[constants[78]] = decryptWithDigestKey("", "");
        messages[constants[79]] = decryptWithDigestKey("", "");
        messages[constants[80]] = decryptDes("", "");
        messages[constants[81]] = decryptDes("", "");
        messages[constants[82]] = decryptDes("", "");
        messages[constants[83]] = xorDecode("", "");
        messages[constants[84]] = xorDecode("", "");
        messages[constants[85]] = xorDecode("", "");
        messages[constants[86]] = decryptDes("", "");
        messages[constants[87]] = decryptWithDigestKey("", "");
        messages[constants[88]] = xorDecode("", "");
        messages[constants[89]] = xorDecode("", "");
        messages[constants[90]] = xorDecode("", "");
        messages[constants[91]] = xorDecode("", "");
        messages[constants[92]] = xorDecode("", "");
        messages[constants[93]] = xorDecode("", "");
        messages[constants[94]] = decryptDes("", "");
        messages[constants[95]] = decryptDes("", "");
        messages[constants[96]] = decryptWithDigestKey("", "");
        messages[constants[97]] = xorDecode("", "");
        messages[constants[98]] = decryptWithDigestKey("", "");
        messages[constants[99]] = xorDecode("", "");
        messages[constants[100]] = decryptWithDigestKey("", "");
    }

    /**
     * Returns true for zero. onCommand uses it both for empty argument arrays and for booleans
     * that were turned into 0 or 1.
     */
    private static boolean isZero(int n) {
        return (n == 0);
    }

    /**
     * Three-way comparison of doubles returning -1, 0 or 1. For example, comparing 0.5 with 0.0
     * returns 1, so that amount passes the check that rejects values at or below zero.
     */
    private static int compareDoubles(double left, double right) {
        return (left < right ? -1 : (left == right ? 0 : 1));
    }
}
