/*
 * Checks a remote source for the plugin's newest version. The constructor builds the check URL
 * from a stored prefix plus the project number. checkForUpdates reads the first response line as
 * the latest version, and the accessors expose it along with a resource address built the same
 * way. The prefixes come from a static table that is decoded when the class loads, before any
 * instance exists.
 */
package dev.eldetro.dw.update;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.plugin.java.JavaPlugin;

public class DWUpdateChecker {
    private static String[] messages;
    private JavaPlugin plugin;
    private URL checkURL;
    private String newVersion;
    /**
     * The static block has already filled constants, because static initialization finishes before
     * any instance field initializer runs; the constructor then overwrites this default.
     */
    private int project = DWUpdateChecker.constants[0];
    private static int[] constants;

    public String getResourceURL() {
        // Appends the project number to the third table entry.
        return String.valueOf(new StringBuilder(messages[constants[2]]).append(this.project));
    }
    public DWUpdateChecker(final JavaPlugin plugin, final int project) {
        // Overwritten two lines later by the installed version, so getLatestVersion returns the
        // installed version until checkForUpdates runs.
        this.newVersion = messages[DWUpdateChecker.constants[0]];
        this.plugin = plugin;
        this.newVersion = plugin.getDescription().getVersion();
        this.project = project;
        try {
            // A malformed URL is swallowed and leaves checkURL null, so a later checkForUpdates
            // call would throw a NullPointerException.
            this.checkURL = new URL(String.valueOf(new StringBuilder(messages[DWUpdateChecker.constants[1]]).append(project)));
        }
        catch (MalformedURLException ex) {}
    }

    public int getProjectID() {
        return this.project;
    }

    private static void initMessages() {
        messages = new String[3];
        DWUpdateChecker.messages[DWUpdateChecker.constants[0]] = decryptDes("", "");
        DWUpdateChecker.messages[DWUpdateChecker.constants[1]] = decryptDes("", "");
        DWUpdateChecker.messages[DWUpdateChecker.constants[2]] = decryptBase64Cipher("", "");
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }
    /**
     * Stores the first response line even when it matches the installed version. Differing
     * versions pick the low bit of constants[1], which is 1, and so return true. An empty response
     * makes readLine return null, which never equals the installed version, so it also counts as
     * an update.
     */
    public boolean checkForUpdates() throws Exception {
        final URLConnection connection = this.checkURL.openConnection();
        this.newVersion = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();
        return isNonZero(this.plugin.getDescription().getVersion().equals(this.newVersion) ? 1 : 0) ? (DWUpdateChecker.constants[0] & 0x1) != 0x0 : (DWUpdateChecker.constants[1] & 0x1) != 0x0;
    }

    public String getLatestVersion() {
        return this.newVersion;
    }

    public JavaPlugin getPlugin() {
        return this.plugin;
    }

    // String table is decoded once when the class loads
    static {
        initConstants();
        initMessages();
    }

    /**
     * Must run before initMessages, because the message slots are addressed through these values.
     */
    private static void initConstants() {
        (constants = new int[5])[0] = ((5 ^ 0x38) & ~(0x40 ^ 0x7d));
        DWUpdateChecker.constants[1] = " ".length();
        DWUpdateChecker.constants[2] = "  ".length();
        DWUpdateChecker.constants[3] = "   ".length();
        DWUpdateChecker.constants[4] = 0x27 ^ 0x6e ^ (2 ^ 0x43);
    }

    /**
     * Same steps as decryptDes but keeps the whole digest as the key; failures print the trace and
     * return null.
     */
    private static String decryptBase64Cipher(final String text, final String s) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(DWUpdateChecker.constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Truncates the digest to constants[4] bytes for the DES key, then Base64-decodes and decrypts
     * the text; failures return null.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), DWUpdateChecker.constants[4]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(DWUpdateChecker.constants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
