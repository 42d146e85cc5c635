/*
 * Bukkit plugin entry point that, when enabled, checks for a Vault economy provider and disables
 * itself if none is found. It then generates and loads the configuration, registers an admin
 * command and event listeners, copies configuration values into static fields, and schedules a
 * delayed update notice. Console messages, configuration paths and the command name are read from
 * a static string table that the static initializer builds by decoding or decrypting each entry.
 * The slots of that table are chosen through a static integer table, which must be built first.
 * Static fields hold the cached limits, formats and update state that other classes read; instance
 * fields hold the config handler, item builder and number format.
 */
package dev.eldetro.dw;

import dev.eldetro.dw.commands.DWAdminCommands;
import dev.eldetro.dw.config.DWConfig;
import dev.eldetro.dw.listeners.LevelsClaimEXP;
import dev.eldetro.dw.listeners.LevelsWithdrawCommandEXP;
import dev.eldetro.dw.listeners.MoneyClaim;
import dev.eldetro.dw.listeners.MoneyWithdrawCommand;
import dev.eldetro.dw.update.DWJoinNotifier;
import dev.eldetro.dw.update.DWUpdateChecker;
import dev.eldetro.dw.utils.EconomyStartup;
import dev.eldetro.dw.utils.MWItemBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class DeluxeWithdraw extends JavaPlugin {
    /**
     * Index table: every stringTable lookup and several boolean flags in this class go through it,
     * so it must be filled before stringTable or anything else that reads it.
     */
    private static int[] intTable;
    public static Boolean minMaxMoney;
    public YamlConfiguration configC;
    public static Double maxMoney;
    public static Date now;
    public DWConfig configHandler = new DWConfig(this);
    /**
     * Decoded texts used as console messages, config paths and the command name; a slot whose
     * decryption throws holds null.
     */
    private static String[] stringTable;
    public static Boolean checkUpdate;
    public static int maxLevels;
    public static String downloadLink2;
    public MWItemBuilder itemBuilder;
    /**
     * Vault economy handle, null until assigned.
     */
    public static Economy econ = null;
    public static Boolean minMaxLevels;
    public boolean econChecker;
    public static Double minMoney;
    public File config;
    /**
     * Milliseconds the economy setup took, derived from nt and printed in the economy status
     * messages.
     */
    private int economyCheckMillis;
    public NumberFormat nf;
    public static SimpleDateFormat dateMoneyformat;
    public static int maxDecimalPoints;
    public static Boolean update;
    /**
     * Built during field initialization with this plugin; economyRequirement calls its
     * setupEconomy to decide whether the plugin keeps running.
     */
    private EconomyStartup econcheck = new EconomyStartup(this);
    public static int minLevels;
    /**
     * Holds the System.nanoTime start value first, then is overwritten with the elapsed
     * nanoseconds.
     */
    private long nt;
    public static int resourceID;
    public static String downloadLink;
    public String version;
    public static String latestUpdate;
    public static SimpleDateFormat dateLevelformat;



    /**
     * Money listeners are registered when one configuration boolean is true, and level listeners
     * when a second one is; the join notifier is registered in every case. onEnable calls this
     * after generateFiles, so the configuration has been loaded.
     */
    private void registerEvents() {
        // Turning the boolean into 1 or 0 and passing it to isNonZero gives the same result as
        // testing the boolean directly.
        if (isNonZero(configHandler.getConfig().getBoolean(stringTable[intTable[9]]) ? 1 : 0)) {
            Bukkit.getPluginManager().registerEvents(new MoneyClaim(this), this);
            Bukkit.getPluginManager().registerEvents(new MoneyWithdrawCommand(this), this);
        }
        if (isNonZero(configHandler.getConfig().getBoolean(stringTable[intTable[10]]) ? 1 : 0)) {
            Bukkit.getPluginManager().registerEvents(new LevelsClaimEXP(this), this);
            Bukkit.getPluginManager().registerEvents(new LevelsWithdrawCommandEXP(this), this);
        }
        Bukkit.getPluginManager().registerEvents(new DWJoinNotifier(this), this);
    }

    static {
        // The order matters: initStringTable indexes intTable and sizes its array from it, and the
        // assignments below read both tables.
        DeluxeWithdraw.initIntTable();
        DeluxeWithdraw.initStringTable();
        DeluxeWithdraw.checkUpdate = DeluxeWithdraw.intTable[0] != 0;
        DeluxeWithdraw.resourceID = DeluxeWithdraw.intTable[1];
        // The first download link is built by joining a string table entry, the resource id and a
        // second entry.
        DeluxeWithdraw.downloadLink = String.valueOf(new StringBuilder(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[0]]).append(DeluxeWithdraw.resourceID).append(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[2]]));
        DeluxeWithdraw.downloadLink2 = DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[3]];
    }

    /**
     * getDescription is read here during construction, so version is fixed once per plugin
     * instance. config stays null until generateFiles assigns it, and configC starts as an empty
     * YAML configuration.
     */
    public DeluxeWithdraw() {
        this.econChecker = (DeluxeWithdraw.intTable[0] != 0);
        this.itemBuilder = new MWItemBuilder(this);
        this.nf = NumberFormat.getInstance();
        this.version = this.getDescription().getVersion();
        this.config = null;
        this.configC = new YamlConfiguration();
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Asks DWUpdateChecker, created with resourceID, whether an update exists. If it reports true,
     * a console notice is scheduled, update is set and latestUpdate is stored. Otherwise, and also
     * when the check throws, update is set from intTable[0].
     */
    private void checkForUpdates() {
        final DWUpdateChecker dwUpdateChecker = new DWUpdateChecker(this, DeluxeWithdraw.resourceID);
        try {
            if (isNonZero(dwUpdateChecker.checkForUpdates() ? 1 : 0)) {
                // The task runs 60 ticks after scheduling, on the server thread. latestUpdate is
                // assigned just after scheduling, so it is already set when run() appends it to
                // the message.
                new BukkitRunnable() {
                    // The anonymous task keeps its own index and string tables, which hide the
                    // outer ones inside its body, so its indices follow its own layout.
                    private static int[] intTable;
                    private static String[] stringTable;


                    static {
                        initIntTable();
                        initStringTable();
                    }

                    private static boolean isLess(final int n, final int n2) {
                        return n < n2;
                    }

                    // Eleven entries. Index 10 also sets the length of the inner string table.
                    private static void initIntTable() {
                        (intTable = new int[11])[0] = ((0x1C ^ 0x44) & ~(0xCA ^ 0x92));
                        intTable[1] = " ".length();
                        intTable[2] = "  ".length();
                        intTable[3] = "   ".length();
                        intTable[4] = (0xC ^ 0x71 ^ (0x8 ^ 0x71));
                        intTable[5] = (0xA6 ^ 0xA3);
                        intTable[6] = (0x68 ^ 0x6E);
                        intTable[7] = (0x12 ^ 0x15);
                        intTable[8] = (0xB4 ^ 0xBC);
                        intTable[9] = (0x2C ^ 0x25);
                        intTable[10] = (0x8D ^ 0x87);
                    }

                    private static boolean isNonZero(final int n) {
                        return n != 0;
                    }

                    // Base64-decodes the text, then XORs it with the repeated key
                    private static String decodeXor(String s, final String s2) {
                        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                        final StringBuilder sb = new StringBuilder();
                        final char[] charArray = s2.toCharArray();
                        int n = intTable[0];
                        for (final char c : s.toCharArray()) {
                            sb.append((char) (c ^ charArray[n % charArray.length]));
                            "".length();
                            ++n;
                            "".length();
                            if (null != null) {
                                return null;
                            }
                        }
                        return String.valueOf(sb);
                    }

                    // Hashes the key text with MessageDigest and uses the full digest as the key
                    // bytes. The cipher mode comes from the int table, and the Base64-decoded
                    // input is decrypted. Any exception is printed and null is returned, so the
                    // caller stores null in that slot.
                    private static String decryptWithDigestKey(final String s, final String s2) {
                        try {
                            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
                            final Cipher instance = Cipher.getInstance("");
                            instance.init(intTable[2], key);
                            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            return null;
                        }
                    }

                    // Fills the inner table from the three decoders in the order the static block
                    // runs them, after initIntTable.
                    private static void initStringTable() {
                        (stringTable = new String[intTable[10]])[intTable[0]] = decryptWithDigestKey("", "");
                        stringTable[intTable[1]] = decodeXor("", "");
                        stringTable[intTable[2]] = decodeXor("", "");
                        stringTable[intTable[3]] = decodeXor("", "");
                        stringTable[intTable[4]] = decodeXor("", "");
                        stringTable[intTable[5]] = decodeXor("", "");
                        stringTable[intTable[6]] = decodeXor("", "");
                        stringTable[intTable[7]] = decryptDes("", "");
                        stringTable[intTable[8]] = decryptWithDigestKey("", "");
                        stringTable[intTable[9]] = decryptWithDigestKey("", "");
                    }

                    // DES decryption with the first 8 bytes of the key's digest
                    private static String decryptDes(final String s, final String s2) {
                        try {
                            // Arrays.copyOf truncates a longer digest and pads a shorter one with
                            // zero bytes, so the DES key has a fixed length either way.
                            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
                            final Cipher instance = Cipher.getInstance("DES");
                            instance.init(intTable[2], key);
                            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                            return null;
                        }
                    }

                    // If the configuration contains one path, checkUpdate is taken from the
                    // boolean at another path; otherwise it falls back to an int table flag. The
                    // six-line notice, with the current version, latestUpdate and both download
                    // links, is printed only when checkUpdate ends up true.
                    public void run() {
                        if (isNonZero(DeluxeWithdraw.this.configHandler.getConfig().contains(stringTable[intTable[0]]) ? 1 : 0)) {
                            DeluxeWithdraw.checkUpdate = DeluxeWithdraw.this.configHandler.getConfig().getBoolean(stringTable[intTable[1]]);
                            "".length();
                            if ("  ".length() <= -" ".length()) {
                                return;
                            }
                        }
                        else {
                            DeluxeWithdraw.checkUpdate = (intTable[1] != 0);
                        }
                        if (isNonZero(DeluxeWithdraw.checkUpdate ? 1 : 0)) {
                            Bukkit.getConsoleSender().sendMessage(stringTable[intTable[2]]);
                            Bukkit.getConsoleSender().sendMessage(stringTable[intTable[3]]);
                            Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(stringTable[intTable[4]]).append(DeluxeWithdraw.this.version).append(stringTable[intTable[5]]).append(DeluxeWithdraw.latestUpdate).append(stringTable[intTable[6]])));
                            Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(stringTable[intTable[7]]).append(DeluxeWithdraw.downloadLink)));
                            Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(stringTable[intTable[8]]).append(DeluxeWithdraw.downloadLink2)));
                            Bukkit.getConsoleSender().sendMessage(stringTable[intTable[9]]);
                        }
                    }
                }.runTaskLater(this, 60L);
                "".length();
                // intTable[2] is " ".length(), which is 1, so update becomes true on this path.
                DeluxeWithdraw.update = (DeluxeWithdraw.intTable[2] != 0);
                // Read before returning, so the delayed task sees this value when it fires.
                DeluxeWithdraw.latestUpdate = dwUpdateChecker.getLatestVersion();
                "".length();
                if ((0x39 ^ 0x3C) <= 0) {
                    return;
                }
                return;
            }
            DeluxeWithdraw.update = (DeluxeWithdraw.intTable[0] != 0);
        }
        catch (Exception ex) {
            DeluxeWithdraw.update =(DeluxeWithdraw.intTable[0] != 0);
            return;
        }
        "".length();
        if ("   ".length() < "   ".length()) {
            return;
        }
    }


    /**
     * Bukkit's getCommand returns null for a command the plugin does not declare, and that would
     * make this line throw.
     */
    private void registerCommands() {
        this.getCommand(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[11]]).setExecutor(new DWAdminCommands(this));
    }

    // DES decryption with the first 8 bytes of the key's digest
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), DeluxeWithdraw.intTable[9]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(DeluxeWithdraw.intTable[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The digest output is used whole as the key bytes. A decryption failure prints the stack
     * trace and leaves null in the string table slot.
     */
    private static String decryptWithDigestKey(final String s, final String s2) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(DeluxeWithdraw.intTable[3], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * The array is sized by intTable[30]. Each slot is filled by one of the three decoders, and
     * every later lookup in this class depends on this method finishing after initIntTable.
     */
    private static void initStringTable() {
        (DeluxeWithdraw.stringTable = new String[DeluxeWithdraw.intTable[30]])[DeluxeWithdraw.intTable[0]] = decodeXor("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[2]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[3]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[4]] = decryptWithDigestKey("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[5]] = decryptWithDigestKey("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[6]] = decodeXor("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[7]] = decryptWithDigestKey("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[8]] = decryptWithDigestKey("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[9]] = decryptWithDigestKey("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[10]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[11]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[12]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[13]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[14]] = decodeXor("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[15]] = decryptWithDigestKey("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[16]] = decodeXor("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[17]] = decodeXor("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[18]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[19]] = decodeXor("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[20]] = decryptWithDigestKey("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[21]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[22]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[23]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[24]] = decryptWithDigestKey("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[25]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[26]] = decryptDes("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[27]] = decodeXor("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[28]] = decryptWithDigestKey("", "");
        DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[29]] = decryptWithDigestKey("", "");
    }

    // Base64-decodes the text, then XORs it with the repeated key
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = DeluxeWithdraw.intTable[0];
        for (final char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if (" ".length() != " ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Thirty-one entries, each built from a constant expression. Entries 2, 3 and 4 are 1, 2 and 3
     * from string lengths.
     */
    private static void initIntTable() {
        (DeluxeWithdraw.intTable = new int[31])[0] = (((0x2C ^ 0x15 ^ (0x1 ^ 0xA)) & (103 + 55 - 1 + 20 ^ 108 + 72 - 90 + 41 ^ -" ".length())));
        DeluxeWithdraw.intTable[1] = (~0x401 & 0xFF9F);
        DeluxeWithdraw.intTable[2] = " ".length();
        DeluxeWithdraw.intTable[3] = "  ".length();
        DeluxeWithdraw.intTable[4] = "   ".length();
        DeluxeWithdraw.intTable[5] = (0x52 ^ 0x56);
        DeluxeWithdraw.intTable[6] = (0x65 ^ 0x71 ^ (0x5E ^ 0x4F));
        DeluxeWithdraw.intTable[7] = (0x51 ^ 0x57);
        DeluxeWithdraw.intTable[8] = (0x1B ^ 0x4F ^ (0x78 ^ 0x2B));
        DeluxeWithdraw.intTable[9] = (0x8E ^ 0x86);
        DeluxeWithdraw.intTable[10] = (0x7B ^ 0x72);
        DeluxeWithdraw.intTable[11] = (0xAE ^ 0xA4);
        DeluxeWithdraw.intTable[12] = (0xB1 ^ 0xBA);
        DeluxeWithdraw.intTable[13] = (0xBE ^ 0xB2);
        DeluxeWithdraw.intTable[14] = (0x8F ^ 0x82);
        DeluxeWithdraw.intTable[15] = (0x6 ^ 0x8);
        DeluxeWithdraw.intTable[16] = (0x86 ^ 0x89);
        DeluxeWithdraw.intTable[17] = (129 + 104 - 63 + 8 ^ 64 + 31 - 13 + 80);
        DeluxeWithdraw.intTable[18] = (0x28 ^ 0x51 ^ (0x5D ^ 0x35));
        DeluxeWithdraw.intTable[19] = (0x12 ^ 0x0);
        DeluxeWithdraw.intTable[20] = (0x20 ^ 0x33);
        DeluxeWithdraw.intTable[21] = (0x18 ^ 0xA ^ (0x16 ^ 0x10));
        DeluxeWithdraw.intTable[22] = (0x5D ^ 0x64 ^ (0x4E ^ 0x62));
        DeluxeWithdraw.intTable[23] = (0x27 ^ 0x31);
        DeluxeWithdraw.intTable[24] = (0x25 ^ 0x32);
        DeluxeWithdraw.intTable[25] = (0xE8 ^ 0xC5 ^ (0xD ^ 0x38));
        DeluxeWithdraw.intTable[26] = (0x1 ^ 0x18);
        DeluxeWithdraw.intTable[27] = (0xCF ^ 0x8E ^ (0x5D ^ 0x6));
        DeluxeWithdraw.intTable[28] = (0x49 ^ 0x52);
        DeluxeWithdraw.intTable[29] = (0x1 ^ 0x1D);
        DeluxeWithdraw.intTable[30] = (0xD ^ 0x10);
    }

    /**
     * Points config at a file in the plugin data folder, then lets the handler generate the
     * configuration files before loading the YAML. Loading depends on those files existing.
     */
    public void generateFiles() {
        this.config = new File(this.getDataFolder(), DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[8]]);
        this.configHandler.generateConfigurations();
        this.configHandler.loadYAML();
    }

    /**
     * Copies configuration values into static fields for other classes to read, so a later
     * configuration change only takes effect when this runs again. SimpleDateFormat throws on a
     * null or malformed pattern, which would stop the rest of this method.
     */
    public void cache() {
        DeluxeWithdraw.maxDecimalPoints = this.configHandler.getConfig().getInt(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[12]]);
        DeluxeWithdraw.dateMoneyformat = new SimpleDateFormat(this.configHandler.getConfig().getString(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[13]]));
        DeluxeWithdraw.dateLevelformat = new SimpleDateFormat(this.configHandler.getConfig().getString(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[14]]));
        DeluxeWithdraw.minMaxMoney = this.configHandler.getConfig().getBoolean(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[15]]);
        DeluxeWithdraw.minMoney = this.configHandler.getConfig().getDouble(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[16]]);
        DeluxeWithdraw.maxMoney = this.configHandler.getConfig().getDouble(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[17]]);
        DeluxeWithdraw.minMaxLevels = this.configHandler.getConfig().getBoolean(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[18]]);
        DeluxeWithdraw.minLevels = this.configHandler.getConfig().getInt(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[19]]);
        DeluxeWithdraw.maxLevels = this.configHandler.getConfig().getInt(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[20]]);
        // Limits how many fraction digits nf prints.
        this.nf.setMaximumFractionDigits(this.configHandler.getConfig().getInt(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[21]]));
    }

    /**
     * Times the economy setup and prints a success or failure message with the duration. If no
     * economy is available, the plugin disables itself.
     */
    private void economyRequirement() {
        Bukkit.getConsoleSender().sendMessage(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[22]]);
        this.nt = System.nanoTime();
        // setupEconomy returning false sets econChecker from intTable[0]; returning true sets it
        // from intTable[2], which is 1, so true.
        if (isZero(this.econcheck.setupEconomy() ? 1 : 0)) {
            this.econChecker = (DeluxeWithdraw.intTable[0] != 0);
        } else {
            this.econChecker = (DeluxeWithdraw.intTable[2] != 0);
        }
        this.nt = System.nanoTime() - this.nt;
        // toMillis truncates: an elapsed time of 3,500,000 ns becomes 3 ms. The int cast holds for
        // any realistic duration.
        this.economyCheckMillis = (int)TimeUnit.NANOSECONDS.toMillis(this.nt);
        if (isNonZero(this.econChecker ? 1 : 0)) {
            Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[23]]).append(this.economyCheckMillis).append(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[24]])));
            Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[25]]).append(this.economyCheckMillis).append(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[26]])));
            "".length();
            if ("  ".length() < 0) {
                return;
            }
        }
        else {
            Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[27]]).append(this.economyCheckMillis).append(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[28]])));
            Bukkit.getConsoleSender().sendMessage(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[29]]);
            // Disabling happens through the plugin manager while onEnable is still on the call
            // stack.
            this.getServer().getPluginManager().disablePlugin(this);
        }
    }

    /**
     * Economy is checked first. Configuration must be generated and loaded before registerEvents
     * and cache read it. The update check and the startup banner come last.
     */
    public void onEnable() {
        this.economyRequirement();
        this.generateFiles();
        this.registerCommands();
        this.registerEvents();
        this.cache();
        this.checkForUpdates();
        Bukkit.getConsoleSender().sendMessage(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[4]]);
        Bukkit.getConsoleSender().sendMessage(String.valueOf(new StringBuilder(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[5]]).append(this.version).append(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[6]])));
        Bukkit.getConsoleSender().sendMessage(DeluxeWithdraw.stringTable[DeluxeWithdraw.intTable[7]]);
    }
}
