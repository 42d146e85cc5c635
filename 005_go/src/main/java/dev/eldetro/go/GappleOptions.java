/*
 * Bukkit plugin entry point that sets up configuration, commands, listeners, optional
 * integrations, metrics, a hook check and an update check when the server enables it. A static
 * initializer fills the int table first and then the string table, because every string slot is
 * located through an int entry. onEnable runs the setup steps in a fixed order, and two of them
 * schedule delayed main-thread tasks that report to the console. Static fields such as update,
 * latestUpdate, downloadLink and hookWorldGuard carry results to the other classes.
 * getPermissionMin is a standalone helper that reads numeric suffixes from a player's permissions.
 */
package dev.eldetro.go;

import dev.eldetro.go.api.GappleOptionsAPI;
import dev.eldetro.go.commands.GappleOptionsCommands;
import dev.eldetro.go.config.CommentedConfiguration;
import dev.eldetro.go.listeners.DeathDrops;
import dev.eldetro.go.listeners.EnderpearlConsume;
import dev.eldetro.go.listeners.GoldenApplesConsume;
import dev.eldetro.go.metrics.Metrics;
import dev.eldetro.go.papi.GappleOptionsExpansion;
import dev.eldetro.go.tasks.GappleOptionsTasks;
import dev.eldetro.go.update.GappleOptionsJoinNotifier;
import dev.eldetro.go.update.GappleOptionsUpdateChecker;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachmentInfo;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Constant lookups go through the static ints and strings tables, and the anonymous tasks below
 * keep their own tables with the same names, which shadow these.
 */
public class GappleOptions extends JavaPlugin {

    /**
     * Read once from the plugin description when the instance is built; the update task places it
     * before the latest version in its console message.
     */
    public String version = this.getDescription().getVersion();

    /**
     * checkHooks resets this from ints[0], and its delayed task sets it from ints[1] only when the
     * hook plugin lookup succeeds.
     */
    public static Boolean hookWorldGuard;

    /**
     * An instance field read from the static table, which works because the static block has
     * already run before any instance exists; the hook task adds to it and prints it when nonzero.
     */
    int hookCount = ints[0];
    /**
     * Filled by initStringConstants; a slot that is never assigned, or whose decoder failed, stays
     * null.
     */
    private static String[] strings;
    /**
     * Set in the static block and passed both to the update checker and into downloadLink.
     */
    public static int resourceID;
    /**
     * Holds the static-block default until the delayed update task replaces it with the config
     * value or its own default.
     */
    public static Boolean checkUpdate;
    /**
     * Assigned right after the update task is scheduled, so it is already set when that task runs
     * 100 ticks later on the same thread.
     */
    public static String latestUpdate;
    /**
     * Every path through checkUpdates assigns this, including the exception path.
     */
    public static Boolean update;
    /**
     * Filled by initIntConstants, which must finish before the strings are built and before the
     * hookCount field initializer runs.
     */
    private static int[] ints;
    /**
     * Built in the static block from a string prefix, the resource id and a string suffix.
     */
    public static String downloadLink;
    public static String downloadLink1;
    /**
     * Loaded by generateFiles and later read by the update task, so it must be set before that
     * task runs.
     */
    public CommentedConfiguration configFile;
    /**
     * Created last in onEnable, after every other setup step has finished.
     */
    public GappleOptionsTasks taskHandler;

    /**
     * Sized by ints[17] and filled through three decoders, so it depends on initIntConstants
     * having run first.
     */
    private static void initStringConstants() {
        strings = new String[ints[17]];
        strings[ints[0]] = decodeXorString("", "");
        strings[ints[2]] = decryptDesLabel("", "");
        strings[ints[3]] = decryptDesLabel("", "");
        strings[ints[4]] = decodeXorString("", "");
        strings[ints[5]] = decryptDesValue("", "");
        strings[ints[6]] = decodeXorString("", "");
        strings[ints[7]] = decryptDesValue("", "");
        strings[ints[9]] = decryptDesValue("", "");
        strings[ints[10]] = decodeXorString("", "");
        strings[ints[11]] = decryptDesLabel("", "");
        strings[ints[13]] = decryptDesValue("", "");
        strings[ints[14]] = decodeXorString("", "");

    }

    /**
     * Eighteen entries, each from a constant expression; entries 2 to 4 are the lengths of one,
     * two and three spaces (1, 2, 3), entry 16 is minus one, and entry 12 masks all-ones to the
     * largest positive int.
     */
    private static void initIntConstants() {
        ints = new int[18];
        ints[0] = (0x35 ^ 0x22) & ~(0x49 ^ 0x5E);
        ints[1] = ~0x45A & 0xF7DB;
        ints[2] = " ".length();
        ints[3] = "  ".length();
        ints[4] = "   ".length();
        ints[5] = 0xA1 ^ 0xA5;
        ints[6] = 0x7B ^ 0x7E;
        ints[7] = 18 + 184 - 35 + 23 ^ 102 + 177 - 139 + 44;
        ints[8] = ~0x6004 & 0x779E;
        ints[9] = 0x68 ^ 0x6F;
        ints[10] = 0xB7 ^ 0xBF;
        ints[11] = 0x21 ^ 0x28;
        ints[12] = ~0 & 0x7FFFFFFF;
        ints[13] = 4 ^ 0x1F ^ (0xBC ^ 0xAD);
        ints[14] = 0x82 ^ 0x89;
        ints[15] = ~0x400 & 0x7E7;
        ints[16] = -" ".length();
        ints[17] = 20 + 135 - 100 + 83 ^ 76 + 98 - 165 + 125;
    }

    static {
        // Order matters here: initStringConstants indexes through ints, so swapping these two
        // calls would dereference a null array.
        initIntConstants();
        initStringConstants();
        checkUpdate = ints[0] != 0;
        resourceID = ints[1];
        // For example, with resource id R the result is strings[ints[0]] followed by R followed by
        // strings[ints[2]].
        downloadLink = String.valueOf(new StringBuilder(strings[ints[0]]).append(resourceID).append(strings[ints[2]]));
        downloadLink1 = strings[ints[3]];
    }

    /**
     * Asks the checker synchronously whether a newer release exists; on yes it schedules a console
     * notice and records the version, and otherwise it clears the update flag.
     */
    private void checkUpdates() {
        final GappleOptionsUpdateChecker updateChecker = new GappleOptionsUpdateChecker(this, resourceID);
        try {
            // Any exception thrown by checkForUpdates is caught at the bottom and handled the same
            // way as a no-update answer.
            if (isNonZero(updateChecker.checkForUpdates() ? 1 : 0)) {
                new BukkitRunnable() {
                    // These tables shadow the outer ones and are filled by the static block below
                    // when this anonymous class is first initialised.
                    private static String[] strings;
                    private static int[] ints;

                    static {
                        initInts();
                        initStrings();
                    }

                    // Decodes a Base64 string and XORs it with the repeating key.
                    private static String decodeXorString(String encoded, String key) {
                        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                                StandardCharsets.UTF_8);

                        StringBuilder sb = new StringBuilder();
                        char[] keyChars = key.toCharArray();
                        // The key position and the text position start at the same table value and
                        // advance together, so each character is paired with the key character at
                        // that index modulo the key length.
                        int keyIndex = ints[0];

                        char[] array;
                        int length = (array = encoded.toCharArray()).length;
                        int i = ints[0];

                        while (isLessThan(i, length)) {
                            char c = array[i];
                            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                            "".length();

                            keyIndex++;
                            i++;
                            "".length();
                            if (" ".length() > (173 + 64 - 93 + 54 ^ 101 + 180 - 137 + 50)) {
                                return null;
                            }
                        }

                        return String.valueOf(sb);
                    }

                    private static boolean isLessThan(int left, int right) {
                        return left < right;
                    }

                    // Hashes the password, copies the digest to ints[8] bytes for a DES key
                    // (Arrays.copyOf pads with zeros if the digest is shorter), then
                    // Base64-decodes and decrypts the text; any failure is printed and yields
                    // null.
                    private static String decryptDesValue(String encryptedText, String password) {
                        try {
                            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                                    MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),
                                    ints[8]), "DES");
                            Cipher cipher = Cipher.getInstance("DES");
                            cipher.init(ints[2], secretKey);

                            return new String(
                                    cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                                    StandardCharsets.UTF_8);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return null;
                        }
                    }

                    @Override
                    public void run() {
                        // Presence is checked with strings[ints[0]], but the boolean is read with
                        // strings[ints[1]]; when the presence check fails, the default from
                        // ints[1] is used instead.
                        if (isNonZero(GappleOptions.this.configFile.contains(strings[ints[0]]) ? 1 : 0)) {
                            GappleOptions.checkUpdate = GappleOptions.this.configFile.getBoolean(strings[ints[1]]);
                            "".length();
                            if (-"  ".length() > 0) {
                                return;
                            }
                        } else {
                            GappleOptions.checkUpdate = (ints[1] != 0);
                        }

                        // Prints six console lines only when the resolved setting is on, so
                        // turning it off in config silences the notice even when an update exists.
                        if (isNonZero(GappleOptions.checkUpdate.booleanValue() ? 1 : 0)) {
                            Bukkit.getConsoleSender().sendMessage(strings[ints[2]]);
                            Bukkit.getConsoleSender().sendMessage(strings[ints[3]]);
                            // Built as prefix + current version + separator + latest version +
                            // suffix.
                            Bukkit.getConsoleSender()
                                    .sendMessage(String.valueOf(new StringBuilder(strings[ints[4]]).append(GappleOptions.this.version).append(strings[ints[5]]).append(GappleOptions.latestUpdate)
                                            .append(strings[ints[6]])));
                            Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(strings[ints[7]]).append(GappleOptions.downloadLink)));
                            Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(strings[ints[8]]).append(GappleOptions.downloadLink1)));
                            Bukkit.getConsoleSender().sendMessage(strings[ints[9]]);
                        }
                    }

                    // Same steps as decryptDesValue, except the whole digest is used as the key
                    // instead of a copy cut to a fixed length.
                    private static String decryptDesLabel(String encryptedText, String password) {
                        try {
                            SecretKeySpec secretKey = new SecretKeySpec(
                                    MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
                            Cipher cipher = Cipher.getInstance("");
                            cipher.init(ints[2], secretKey);

                            return new String(
                                    cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                                    StandardCharsets.UTF_8);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return null;
                        }
                    }

                    // Ten slots, indexes 0 to 9, in a table of ints[10] entries.
                    private static void initStrings() {
                        strings = new String[ints[10]];
                        strings[ints[0]] = decodeXorString("", "");
                        strings[ints[1]] = decryptDesLabel("", "");
                        strings[ints[2]] = decodeXorString("", "");
                        strings[ints[3]] = decryptDesValue("", "");
                        strings[ints[4]] = decryptDesValue("", "");
                        strings[ints[5]] = decodeXorString("", "");
                        strings[ints[6]] = decryptDesValue("", "");
                        strings[ints[7]] = decryptDesValue("", "");
                        strings[ints[8]] = decryptDesValue("", "");
                        strings[ints[9]] = decryptDesValue("", "");
                    }

                    private static boolean isNonZero(int value) {
                        return value != 0;
                    }

                    // Eleven entries; the ones from space lengths are 1, 2 and 3.
                    private static void initInts() {
                        ints = new int[11];
                        ints[0] = (7 ^ 0x3B) & ~(0x42 ^ 0x7E);
                        ints[1] = " ".length();
                        ints[2] = "  ".length();
                        ints[3] = "   ".length();
                        ints[4] = 49 + 44 - -6 + 54 ^ 100 + 43 - 31 + 45;
                        ints[5] = 34 + 30 - 40 + 106 ^ 74 + 51 - 116 + 126;
                        ints[6] = 0x13 ^ 0x15;
                        ints[7] = 0x99 ^ 0x9E;
                        ints[8] = 0xA2 ^ 0xB6 ^ (0xAC ^ 0xB0);
                        ints[9] = 5 + 129 - 32 + 50 ^ 96 + 107 - 131 + 73;
                        ints[10] = 0xE ^ 0x33 ^ (0x5B ^ 0x6C);
                    }
                }.runTaskLater(this, 100L);
                "".length();
                // ints[2] is 1, so this records that an update exists; this line and the next run
                // before the scheduled task does.
                GappleOptions.update = (ints[2] != 0);
                GappleOptions.latestUpdate = updateChecker.getLatestVersion();
                "".length();
                if (((0x2B ^ 0x22) & ~(0x40 ^ 0x49)) != 0) {
                    return;
                }
            } else {
                // The no-update branch and the exception branch below both take the flag from
                // ints[0].
                GappleOptions.update = (ints[0] != 0);
            }
        } catch (Exception e) {
            GappleOptions.update = (ints[0] != 0);
        }
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    /**
     * The outer counterpart of the runnable's helper; it cuts the digest to ints[10] bytes and
     * passes ints[3] to init, both taken from this class's table.
     */
    private static String decryptDesValue(String encryptedText, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),
                            ints[10]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * generateFiles must come first because the update task reads configFile; the API cache and
     * the task handler are set up only after the listeners and hooks.
     */
    @Override
    public void onEnable() {
        generateFiles();
        registerCommands();
        registerListeners();
        checkPAPIHook();
        metrics();
        checkHooks();
        checkUpdates();
        GappleOptionsAPI.cache(this);
        this.taskHandler = new GappleOptionsTasks();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    /**
     * Each of the four listeners receives this plugin instance and is registered with the plugin
     * as its owner.
     */
    private void registerListeners() {
        Bukkit.getPluginManager().registerEvents(new GoldenApplesConsume(this), this);
        Bukkit.getPluginManager().registerEvents(new DeathDrops(this), this);
        Bukkit.getPluginManager().registerEvents(new GappleOptionsJoinNotifier(this), this);
        Bukkit.getPluginManager().registerEvents(new EnderpearlConsume(this), this);
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean notEquals(int left, int right) {
        return left != right;
    }

    /**
     * Clears the hook flag now and checks for the hook plugin 60 ticks later in a main-thread task
     * that uses its own string and int tables.
     */
    private void checkHooks() {
        hookWorldGuard = (ints[0] != 0);
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            private static int[] ints;
            private static String[] strings;

            static {
                initInts();
                initStrings();
            }

            // Decodes a Base64 string and XORs it with the repeating key.
            private static String decodeXorString(String encoded, String key) {
                encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                        StandardCharsets.UTF_8);

                StringBuilder sb = new StringBuilder();
                char[] keyChars = key.toCharArray();
                int keyIndex = ints[0];

                char[] array;
                int length = (array = encoded.toCharArray()).length;
                int i = ints[0];

                while (isLessThan(i, length)) {
                    char c = array[i];
                    sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                    "".length();

                    keyIndex++;
                    i++;
                    while (-" ".length() > "  ".length()) {
                        return null;
                    }
                }

                return String.valueOf(sb);
            }

            private static void initStrings() {
                strings = new String[ints[7]];
                strings[ints[0]] = decryptDesLabel("", "");
                strings[ints[1]] = decryptDesValue("", "");
                strings[ints[2]] = decodeXorString("", "");
                strings[ints[3]] = decodeXorString("", "");
                strings[ints[4]] = decodeXorString("", "");
                strings[ints[5]] = decryptDesLabel("", "");
                strings[ints[6]] = decryptDesValue("", "");
            }

            private static String decryptDesValue(String encryptedText, String password) {
                try {
                    SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(
                            MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)),
                            ints[8]), "DES");
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(ints[2], secretKey);

                    return new String(
                            cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                            StandardCharsets.UTF_8);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }

            private static void initInts() {
                ints = new int[9];
                ints[0] = (0x7B ^ 0x1B) & ~(0x23 ^ 0x43);
                ints[1] = " ".length();
                ints[2] = "  ".length();
                ints[3] = "   ".length();
                ints[4] = 9 ^ 0xD;
                ints[5] = 0xB2 ^ 0xB7;
                ints[6] = 0x6B ^ 0x6D;
                ints[7] = 0xAE ^ 0x98 ^ (0x8A ^ 0xBB);
                ints[8] = 0xA9 ^ 0xB8 ^ (0x4D ^ 0x54);
            }

            private static boolean isLessThan(int left, int right) {
                return left < right;
            }

            @Override
            public void run() {
                Bukkit.getConsoleSender().sendMessage(strings[ints[0]]);
                // The first lookup is only null-checked, while the enabled check runs on the
                // plugin returned by the second lookup.
                if (isNotNull(Bukkit.getServer().getPluginManager().getPlugin(strings[ints[1]])) && isNonZero(
                        Bukkit.getServer().getPluginManager().getPlugin(strings[ints[2]]).isEnabled() ? 1 : 0)) {
                    GappleOptions.hookWorldGuard = (ints[1] != 0);
                    Bukkit.getConsoleSender().sendMessage(strings[ints[3]]);
                    // ints[1] is 1, so each successful hook raises the count by one.
                    GappleOptions.this.hookCount += ints[1];
                }

                // A nonzero count prints a summary built as prefix + count + suffix; otherwise a
                // single no-hook line is printed.
                if (isNonZero(GappleOptions.this.hookCount)) {
                    Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(strings[ints[4]])
                            .append(Integer.toString(GappleOptions.this.hookCount)).append(strings[ints[5]])));
                    "".length();
                    if (-" ".length() > 0) {
                        return;
                    }
                } else {
                    Bukkit.getConsoleSender().sendMessage(strings[ints[6]]);
                }
            }

            private static String decryptDesLabel(String encryptedText, String password) {
                try {
                    SecretKeySpec secretKey = new SecretKeySpec(
                            MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
                    Cipher cipher = Cipher.getInstance("");
                    cipher.init(ints[2], secretKey);

                    return new String(
                            cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                            StandardCharsets.UTF_8);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }

            private static boolean isNotNull(Object o) {
                return o != null;
            }

            private static boolean isNonZero(int value) {
                return value != 0;
            }
        }, 60L);
        "".length();
    }

    private void registerCommands() {
        // The command named by strings[ints[11]] must be declared in the plugin description, since
        // Bukkit's getCommand returns null for unknown names.
        this.getCommand(strings[ints[11]]).setExecutor(new GappleOptionsCommands(this));
    }

    // Lowest numeric suffix among the player's permissions starting with the prefix; operators and players without one get 0.
    public static int getPermissionMin(final String permissionPrefix, final Player player) {
        // Operators skip the scan and get the ints[0] result.
        if (isNonZero(player.isOp() ? 1 : 0)) {
            return ints[0];
        }

        // An AtomicInteger is used because the lambda cannot assign a local variable; it starts at
        // the largest int, meaning nothing found yet.
        final AtomicInteger minimum = new AtomicInteger();
        minimum.set(ints[12]);
        // Permission names are lowercased before the prefix test, so a prefix containing capitals
        // never matches. replace removes every occurrence of the prefix, not just the leading one,
        // and each permission's true or false value is not checked.
        player.getEffectivePermissions().stream().map(PermissionAttachmentInfo::getPermission)
                .map(String::toLowerCase)
                .filter(permission -> permission.startsWith(permissionPrefix)).map(permission -> permission.replace(permissionPrefix, strings[ints[13]])).forEach(suffix -> {
                    // A suffix equal to strings[ints[14]] sets the ints[15] cap. After that, and
                    // also once the minimum reaches minus one, numeric suffixes no longer lower
                    // the result.
                    if (isNonZero(suffix.equalsIgnoreCase(GappleOptions.strings[ints[14]]) ? 1 : 0)) {
                        minimum.set(ints[15]);
                        return;
                    } else if (notEquals(minimum.get(), ints[16]) && !isEqual(minimum.get(), ints[15])) {
                        try {
                            // For example, suffixes 5 and 3 lower the minimum from the largest int
                            // to 5 and then to 3; a non-numeric suffix throws, is caught and is
                            // skipped.
                            final int value = Integer.parseInt(suffix);
                            if (isLessThan(value, minimum.get())) {
                                minimum.set(value);
                            }
                        } catch (NumberFormatException ex) {
                            return;
                        }
                        "".length();
                        if (null != null) {
                            return;
                        }
                    }
                });

        // If the minimum is still the largest int, no matching permission was found, and the
        // ints[0] result is returned instead.
        if (isEqual(minimum.get(), ints[12])) {
            return ints[0];
        }

        return minimum.get();
    }

    private void metrics() {
        // Constructing Metrics with the plugin and the id from ints[8] is the whole step; the
        // instance is not kept.
        new Metrics(this, ints[8]);
    }

    // Decodes a Base64 string and XORs it with the repeating key.
    private static String decodeXorString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];

        char[] array;
        int length = (array = encoded.toCharArray()).length;
        int i = ints[0];

        // With a three-character key, text positions reuse key characters in a cycle of three,
        // starting from the key index given by ints[0].
        while (isLessThan(i, length)) {
            char c = array[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();

            keyIndex++;
            i++;
            if (null != null) {
                return null;
            }
        }

        return String.valueOf(sb);
    }

    /**
     * The expansion is registered only when the plugin named by strings[ints[9]] exists and the
     * one named by strings[ints[10]] is enabled.
     */
    private void checkPAPIHook() {
        if (isNotNull(Bukkit.getPluginManager().getPlugin(strings[ints[9]]))
                && isNonZero(Bukkit.getPluginManager().isPluginEnabled(strings[ints[10]]) ? 1 : 0)) {
            final GappleOptionsExpansion gappleOptionsExpansion = new GappleOptionsExpansion(this);
            gappleOptionsExpansion.register();
            "".length();
        }
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    public void generateFiles() {
        // Sets up the config file under the plugin's data folder using the name from the string
        // table.
        File file = new File(this.getDataFolder(), strings[ints[4]]);
        if (isZero(file.exists() ? 1 : 0)) {
            // Copies the bundled resource only when the file is missing, with the overwrite flag
            // taken from ints[0].
            this.saveResource(strings[ints[5]], ints[0] != 0);
        }

        configFile = CommentedConfiguration.loadConfiguration(file);
        try {
            // Merges the bundled copy into the loaded config, with a one-element string array as
            // the last argument; an IOException is printed and returns early, leaving configFile
            // loaded but not synced.
            configFile.syncWithConfig(file, this.getResource(strings[ints[6]]),
                    new String[] { strings[ints[7]] });
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        "".length();
        if ("   ".length()
                <= ((104 + 123 - 64 + 56 ^ 33 + 123 - 65 + 96) & (0xC2 ^ 0x91 ^ (0x85 ^ 0xB6) ^ -" ".length()))) {
            return;
        }
    }

    /**
     * Outer counterpart of the runnable's label decoder: the full digest is used as the key and
     * init receives ints[3] from this class's table, with any failure printed and returned as
     * null.
     */
    private static String decryptDesLabel(String encryptedText, String password) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
