/*
 * Checks a remote plain-text endpoint for a newer version of a Bukkit plugin and builds a link to
 * the plugin's resource page. The static block fills `indices` and then `strings`, and both must
 * be ready before any instance exists, because the constructor and `getResourceURL` read
 * `strings`. A caller constructs the checker, calls `checkForUpdates` (which may block on the
 * network), then reads `getLatestVersion`. The installed version comes from the plugin's
 * description each time it is needed.
 */
package dev.eldetro.go.update;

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

public class GappleOptionsUpdateChecker {

    private JavaPlugin plugin;
    /**
     * Holds the installed version after construction and the fetched text after `checkForUpdates`,
     * so `getLatestVersion` returns whichever was set last.
     */
    private String newVersion;
    /**
     * Left null when the URL is malformed, and `checkForUpdates` then throws
     * `NullPointerException` on its first line.
     */
    private URL checkURL;
    /**
     * The constructor replaces this value with the given project ID.
     */
    private int project = indices[0];
    private static int[] indices;
    private static String[] strings;

    /**
     * Initialize the updater.
     * @param plugin The plugin that may have an update.
     * @param projectID The project's ID.
     */
    public GappleOptionsUpdateChecker(JavaPlugin plugin, int projectID) {
        this.newVersion = strings[0];
        this.plugin = plugin;
        // Until `checkForUpdates` runs, the latest version equals the installed one, so a caller
        // comparing them sees no update.
        this.newVersion = plugin.getDescription().getVersion();
        this.project = projectID;
        try {
            // The project ID is appended in decimal, so ID 12345 gives `strings[1]` followed by
            // "12345".
            this.checkURL = new URL(String.valueOf(new StringBuilder(strings[1]).append(projectID)));
        } catch (MalformedURLException e) {
            return;
        }
    }

    /**
     * Get the current project ID used for checking updates.
     * @return The numeric ID of the project.
     */
    public int getProjectID() {
        return this.project;
    }

    /**
     * Get the latest version string.
     * @return The newest version string.
     */
    public String getLatestVersion() {
        return this.newVersion;
    }

    /**
     * Check for any plugin updates.
     * @return Whether there is a new update or not.
     * @throws Exception Caused by general networking issues.
     */
    public boolean checkForUpdates() throws Exception {
        URLConnection urlConnection = this.checkURL.openConnection();
        // Only the first line of the response is read. An empty body makes `readLine` return null,
        // which never equals the installed version, so an update is reported.
        this.newVersion = new BufferedReader(new InputStreamReader(urlConnection.getInputStream())).readLine();
        // Exact string comparison, so any difference counts as an update, including a remote
        // version that is older.
        return !this.plugin.getDescription().getVersion().equals(this.newVersion);
    }

    /**
     * Get the resource URL to the update.
     * @return The URL to the update.
     */
    public String getResourceURL() {
        // Rebuilt on every call from `strings[2]` and the current project ID.
        return String.valueOf(new StringBuilder(strings[2]).append(this.project));
    }

    /**
     * Get the plugin.
     * @return The JavaPlugin that is calling this.
     */
    public JavaPlugin getPlugin() {
        return this.plugin;
    }

    private static void initIndices() {
        indices = new int[5];
        indices[0] = (0x81 ^ 0xA4) & ~(0xB8 ^ 0x9D);
        indices[1] = " ".length();
        indices[2] = "  ".length();
        indices[3] = "   ".length();
        indices[4] = 0xAA ^ 0xC4 ^ (0x7A ^ 0x1C);
    }

    private static void initStrings() {
        // `indices[3]` is 3, giving one slot per decoded string.
        strings = new String[indices[3]];
        strings[indices[0]] = decryptDes("", "");
        strings[indices[1]] = decryptBlowfish("", "yosag");
        strings[indices[2]] = decodeXor("", "");
    }

    // Base64-decodes the text and XORs it with the repeated key.
    private static String decodeXor(final String s, final String s2) {
        // The key repeats through `i % key length`, and `i` advances with `j`. With a 3-char key,
        // the fourth text char reuses the first key char. An empty key with non-empty text throws
        // `ArithmeticException`.
        final String str = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = indices[0];
        final char[] charArray2 = str.toCharArray();
        final int length = charArray2.length;
        int j = indices[0];
        while (isLessThan(j, length)) {
            final char c = charArray2[j];
            sb.append((char)(c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    static {
        // `initIndices` must run first, because `initStrings` sizes its array and picks slots from
        // `indices`.
        initIndices();
        initStrings();
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // `Arrays.copyOf` cuts or zero-pads the digest to `indices[4]` bytes to form the DES
            // key.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(s2.getBytes(StandardCharsets.UTF_8)), indices[4]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // `indices[2]` is 2, the value of `Cipher.DECRYPT_MODE`.
            cipher.init(indices[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure prints the trace and returns null, so a `strings` slot can end up null.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(final String data, final String s) {
        try {
            // The whole digest is used as the Blowfish key, with no resizing.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(s.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(indices[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
