/*
 * Handles a Bukkit command for the plugin: with no arguments it prints a help block, and with one
 * argument it either regenerates the plugin's files and API cache and reports the time taken, or
 * reports whether an update is available. Every command name, permission node, chat line and
 * config path is read from the static messageStrings table, reached through the index table
 * constantIndices; a static block fills both before any instance exists. Each string is recovered
 * by one of three routines: Base64 with a repeating XOR key, or Base64 with a cipher whose key is
 * a digest of a key string. Senders without a needed permission get lines read from the plugin
 * config, with '&' colour codes translated.
 */
package dev.eldetro.go.commands;

import dev.eldetro.go.GappleOptions;
import dev.eldetro.go.api.GappleOptionsAPI;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GappleOptionsCommands
        implements CommandExecutor {

    /**
     * Plugin instance supplying the version text, the config file used for permission-denied and
     * reload lines, and generateFiles for reloads.
     */
    private GappleOptions main;

    public GappleOptionsCommands(GappleOptions main) {
        this.main = main;
    }

    /**
     * Index table filled by initConstantIndices; slot 13 holds the colour-code character rather
     * than an index.
     */
    private static int[] constantIndices;
    /**
     * Decoded strings, 32 slots, each read through constantIndices, so
     * messageStrings[constantIndices[20]] is messageStrings[19].
     */
    private static String[] messageStrings;

    static {
        // Must run first because initMessageStrings and all three decoders read constantIndices
        // for array size, key length, cipher mode and start index.
        initConstantIndices();
        initMessageStrings();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Both checks must pass to reach the subcommands; a different command name or a missing
        // permission falls to the else branch at the end.
        if (isNonZero(cmd.getName().equalsIgnoreCase(messageStrings[constantIndices[0]]) ? 1 : 0) && isNonZero(sender.hasPermission(messageStrings[constantIndices[1]]) ? 1 : 0)) {
            if (isZero(args.length)) {
                sender.sendMessage(messageStrings[constantIndices[2]]);
                // Only this help line appends the running version to its prefix.
                sender.sendMessage(messageStrings[constantIndices[3]] + main.version);
                sender.sendMessage(messageStrings[constantIndices[4]]);
                sender.sendMessage(messageStrings[constantIndices[5]]);
                sender.sendMessage(messageStrings[constantIndices[6]]);
                sender.sendMessage(messageStrings[constantIndices[7]]);
                sender.sendMessage(messageStrings[constantIndices[8]]);
                sender.sendMessage(messageStrings[constantIndices[9]]);
            }
            // Exactly one argument is handled; two or more arguments skip both subcommands and
            // send nothing.
            if (isEqual(args.length, constantIndices[1])) {
                if (isNonZero(args[constantIndices[0]].equalsIgnoreCase(messageStrings[constantIndices[10]]) ? 1 : 0)) {
                    // Players without the permission are refused; the console may always reload
                    if (isZero(sender.hasPermission(messageStrings[constantIndices[11]]) ? 1 : 0) && !isZero(sender instanceof Player ? 1 : 0)) {
                        // getStringList yields an empty list for a missing path, so nothing is
                        // sent then; '&' (code 38 from slot 13) marks colour codes.
                        for (String line : main.configFile.getStringList(messageStrings[constantIndices[15]])) sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constantIndices[13], line));
                    } else {
                        // The timed span covers both the file regeneration and the API cache
                        // refresh that follows it.
                        long then = System.nanoTime();
                        main.generateFiles();
                        GappleOptionsAPI.cache(main);
                        long elapsedNanos = System.nanoTime() - then;
                        // Conversion truncates, so 2,700,000 ns becomes 2 ms.
                        int elapsed = (int) TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
                        // The placeholder is replaced after colour translation, in every line and
                        // at every occurrence, with the whole milliseconds.
                        for (String line : main.configFile.getStringList(messageStrings[constantIndices[12]])) sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constantIndices[13], line).replace(messageStrings[constantIndices[14]], Integer.toString(elapsed)));
                    }
                } else if (isNonZero(args[constantIndices[0]].equalsIgnoreCase(messageStrings[constantIndices[16]]) ? 1 : 0)) {
                    // The update subcommand has its own permission, separate from the reload one.
                    if (isNonZero(sender.hasPermission(messageStrings[constantIndices[17]]) ? 1 : 0)) {
                        // The static update flag on GappleOptions picks between the
                        // update-available block and the up-to-date block.
                        if (isNonZero(GappleOptions.update ? 1 : 0)) {
                            sender.sendMessage(messageStrings[constantIndices[18]]);
                            sender.sendMessage(messageStrings[constantIndices[19]]);
                            // Builds one line from the running version and latestUpdate placed
                            // between three decoded fragments.
                            sender.sendMessage(messageStrings[constantIndices[20]] + main.version + messageStrings[constantIndices[21]] + GappleOptions.latestUpdate + messageStrings[constantIndices[22]]);
                            sender.sendMessage(messageStrings[constantIndices[23]] + GappleOptions.downloadLink);
                            sender.sendMessage(messageStrings[constantIndices[24]] + GappleOptions.downloadLink1);
                            sender.sendMessage(messageStrings[constantIndices[25]]);
                        } else {
                            sender.sendMessage(messageStrings[constantIndices[26]]);
                            sender.sendMessage(messageStrings[constantIndices[27]] + main.version + messageStrings[constantIndices[28]]);
                            sender.sendMessage(messageStrings[constantIndices[29]]);
                        }
                    } else {
                        // Denied senders get the config lines at the update no-permission path.
                        for (String line : main.configFile.getStringList(messageStrings[constantIndices[30]])) sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constantIndices[13], line));
                    }
                }
            }
        } else if (isZero(sender.hasPermission(messageStrings[constantIndices[31]]) ? 1 : 0)) {
            for (String line : main.configFile.getStringList(messageStrings[constantIndices[32]])) sender.sendMessage(ChatColor.translateAlternateColorCodes((char) constantIndices[13], line));
        }
        // constantIndices[0] is 0, so this expression is false on every path.
        return constantIndices[0] != 0;
    }

    /**
     * Boolean results are turned into 0 or 1 before these helpers test them.
     */
    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    /**
     * Base64-decodes the text and decrypts it with DES, keyed by a digest of the key string; any
     * exception prints its stack trace and yields null, which the caller stores in the table as
     * is.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            // copyOf keeps the first 8 bytes (constantIndices[8]) of the digest, the key length
            // DES takes, padding with zeros if the digest is shorter.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, constantIndices[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constantIndices[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constantIndices[2], secretKey);
            // Malformed Base64 throws IllegalArgumentException here, which the catch turns into a
            // null result.
            byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as decryptDes, except the full digest becomes the key and the algorithm names are
     * passed through unchanged; failures also print and return null.
     */
    private static String decryptWithDigestKey(String encrypted, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constantIndices[2], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each UTF-16 char with the key's chars in a
     * repeating cycle.
     */
    private static String xorDecode(String input, String key) {
        // The XOR works on the decoded characters, not on raw bytes, so the key lines up with
        // chars of the text.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // Starts at slot 0 of the key; with a 3-char key the fourth input char uses key index 3 %
        // 3 = 0.
        int keyIndex = constantIndices[0];
        for (char inChar : input.toCharArray()) {
            // An empty key with non-empty input makes the modulo divide by zero and throws
            // ArithmeticException, which this method does not catch.
            decoded.append((char) (inChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    // Lookup table used for array indices and the colour-code character
    private static void initConstantIndices() {
        // 34 slots; the last holds 32, the size of messageStrings.
        constantIndices = new int[34];
        int zero = "  ".length();
        // Clearing the set bits leaves 0: 2 & ~2 is 0.
        zero &= ~"  ".length();
        constantIndices[0] = zero;
        int one = " ".length();
        constantIndices[1] = one;
        int two = "  ".length();
        constantIndices[2] = two;
        int three = "   ".length();
        constantIndices[3] = three;
        int four = 4;
        constantIndices[4] = four;
        int five = 5;
        constantIndices[5] = five;
        int six = 6;
        constantIndices[6] = six;
        int seven = 7;
        constantIndices[7] = seven;
        int eight = 8;
        constantIndices[8] = eight;
        int nine = 9;
        constantIndices[9] = nine;
        int ten = 10;
        constantIndices[10] = ten;
        int eleven = 11;
        constantIndices[11] = eleven;
        int twelve = 12;
        constantIndices[12] = twelve;
        int ampersand = 38;
        // 38 is the char code of '&', cast to char wherever colour codes are translated.
        constantIndices[13] = ampersand;
        int thirteen = 13;
        // From here each slot holds its index minus one, since slot 13 is taken by the colour
        // code, so message indices continue without a gap.
        constantIndices[14] = thirteen;
        int fourteen = 14;
        constantIndices[15] = fourteen;
        int fifteen = 15;
        constantIndices[16] = fifteen;
        int sixteen = 16;
        constantIndices[17] = sixteen;
        int seventeen = 17;
        constantIndices[18] = seventeen;
        int eighteen = 18;
        constantIndices[19] = eighteen;
        int nineteen = 19;
        constantIndices[20] = nineteen;
        int twenty = 20;
        constantIndices[21] = twenty;
        int twentyOne = 21;
        constantIndices[22] = twentyOne;
        int twentyTwo = 22;
        constantIndices[23] = twentyTwo;
        int twentyThree = 23;
        constantIndices[24] = twentyThree;
        int twentyFour = 24;
        constantIndices[25] = twentyFour;
        int twentyFive = 25;
        constantIndices[26] = twentyFive;
        int twentySix = 26;
        constantIndices[27] = twentySix;
        int twentySeven = 27;
        constantIndices[28] = twentySeven;
        int twentyEight = 28;
        constantIndices[29] = twentyEight;
        int twentyNine = 29;
        constantIndices[30] = twentyNine;
        int thirty = 30;
        constantIndices[31] = thirty;
        int thirtyOne = 31;
        constantIndices[32] = thirtyOne;
        int thirtyTwo = 32;
        constantIndices[33] = thirtyTwo;
    }

    // Messages, permissions and config keys are stored encoded and decoded once at class load
    private static void initMessageStrings() {
        // Filled in the same order as the onCommand lookups; messageStrings[13] comes from
        // constantIndices[14] and the last slot, 31, from constantIndices[32].
        messageStrings = new String[constantIndices[33]];
        // Each entry is decoded once here; a decoder that fails leaves null in its slot.
        String commandName = GappleOptionsCommands.xorDecode("", "");
        messageStrings[constantIndices[0]] = commandName;
        String commandPermission = GappleOptionsCommands.decryptWithDigestKey("", "");
        messageStrings[constantIndices[1]] = commandPermission;
        String helpHeader = GappleOptionsCommands.decryptWithDigestKey("", "");
        messageStrings[constantIndices[2]] = helpHeader;
        String helpVersionPrefix = GappleOptionsCommands.decryptDes("", "");
        messageStrings[constantIndices[3]] = helpVersionPrefix;
        String helpBody1 = GappleOptionsCommands.xorDecode("", "");
        messageStrings[constantIndices[4]] = helpBody1;
        String helpBody2 = GappleOptionsCommands.decryptWithDigestKey("", "");
        messageStrings[constantIndices[5]] = helpBody2;
        String helpBody3 = GappleOptionsCommands.decryptWithDigestKey("", "");
        messageStrings[constantIndices[6]] = helpBody3;
        String helpBody4 = GappleOptionsCommands.xorDecode("", "");
        messageStrings[constantIndices[7]] = helpBody4;
        String helpBody5 = GappleOptionsCommands.decryptDes("", "");
        messageStrings[constantIndices[8]] = helpBody5;
        String helpFooter = GappleOptionsCommands.decryptDes("", "");
        messageStrings[constantIndices[9]] = helpFooter;
        String reloadArgument = GappleOptionsCommands.xorDecode("", "");
        messageStrings[constantIndices[10]] = reloadArgument;
        String reloadPermission = GappleOptionsCommands.decryptWithDigestKey("", "");
        messageStrings[constantIndices[11]] = reloadPermission;
        String reloadMessagePath = GappleOptionsCommands.decryptWithDigestKey("", "");
        messageStrings[constantIndices[12]] = reloadMessagePath;
        String timePlaceholder = GappleOptionsCommands.xorDecode("", "");
        // Stored at index 13 through constantIndices[14]; this is the token replaced with the
        // elapsed milliseconds after a reload.
        messageStrings[constantIndices[14]] = timePlaceholder;
        String reloadNoPermissionPath = GappleOptionsCommands.xorDecode("", "");
        messageStrings[constantIndices[15]] = reloadNoPermissionPath;
        String updateArgument = GappleOptionsCommands.xorDecode("", "");
        messageStrings[constantIndices[16]] = updateArgument;
        String updatePermission = GappleOptionsCommands.xorDecode("", "");
        messageStrings[constantIndices[17]] = updatePermission;
        String updateHeader = GappleOptionsCommands.decryptDes("", "");
        messageStrings[constantIndices[18]] = updateHeader;
        String updateAvailableLine = GappleOptionsCommands.xorDecode("", "");
        messageStrings[constantIndices[19]] = updateAvailableLine;
        String updateVersionPrefix = GappleOptionsCommands.xorDecode("", "");
        messageStrings[constantIndices[20]] = updateVersionPrefix;
        String updateVersionSeparator = GappleOptionsCommands.xorDecode("", "");
        messageStrings[constantIndices[21]] = updateVersionSeparator;
        String updateVersionSuffix = GappleOptionsCommands.xorDecode("", "");
        messageStrings[constantIndices[22]] = updateVersionSuffix;
        String downloadLinkPrefix = GappleOptionsCommands.decryptWithDigestKey("", "");
        messageStrings[constantIndices[23]] = downloadLinkPrefix;
        String secondDownloadLinkPrefix = GappleOptionsCommands.decryptDes("", "");
        messageStrings[constantIndices[24]] = secondDownloadLinkPrefix;
        String updateFooter = GappleOptionsCommands.decryptWithDigestKey("", "");
        messageStrings[constantIndices[25]] = updateFooter;
        String upToDateHeader = GappleOptionsCommands.decryptWithDigestKey("", "");
        messageStrings[constantIndices[26]] = upToDateHeader;
        String upToDateVersionPrefix = GappleOptionsCommands.decryptDes("", "");
        messageStrings[constantIndices[27]] = upToDateVersionPrefix;
        String upToDateVersionSuffix = GappleOptionsCommands.decryptWithDigestKey("", "");
        messageStrings[constantIndices[28]] = upToDateVersionSuffix;
        String upToDateFooter = GappleOptionsCommands.decryptDes("", "");
        messageStrings[constantIndices[29]] = upToDateFooter;
        String updateNoPermissionPath = GappleOptionsCommands.decryptDes("", "");
        messageStrings[constantIndices[30]] = updateNoPermissionPath;
        String fallbackPermission = GappleOptionsCommands.decryptDes("", "");
        // Checked only when the main command check fails; senders without it get the lines at the
        // path stored next.
        messageStrings[constantIndices[31]] = fallbackPermission;
        String noPermissionPath = GappleOptionsCommands.decryptDes("", "");
        messageStrings[constantIndices[32]] = noPermissionPath;
    }
}
