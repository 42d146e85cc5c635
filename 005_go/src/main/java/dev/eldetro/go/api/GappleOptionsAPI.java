package dev.eldetro.go.api;

import dev.eldetro.go.GappleOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class holds some of the GappleOptions configuration data, a.k.a. the most
 * checked strings on methods.
 *
 */
public class GappleOptionsAPI {
    public static String hours;
    public static boolean crapplesRemoveCooldownOnDeath;
    public static String crapplePAPI;
    public static boolean enderpearlsRemoveCooldownOnDeath;
    public static boolean crappleDeathDrop;
    public static boolean crappleCrafting;
    public static String hour;
    public static boolean gappleDeathDrop;
    public static boolean enderpearlCrafting;
    public static boolean gappleCrafting;
    public static boolean gapplesRemoveCooldownOnDeath;
    public static String seconds;
    public static boolean crapplesEnabled;
    public static String minute;
    public static boolean gapplesEnabled;
    public static String minutes;
    public static String second;
    public static String gapplePAPI;
    public static String enderpearlPAPI;
    public static boolean enderpearlsEnabled;
    public static String splitter;
    private static String[] configPaths;

    /**
     * Gets if enderpearls are enabled.
     *
     * @return Enabled status.
     */
    public static boolean isEnderpearlsEnabled() {
        return enderpearlsEnabled;
    }

    /**
     * Sets if enderpearls are enabled.
     *
     * @param value Enabled status.
     */
    public static void setEnderpearlsEnabled(boolean value) {
        enderpearlsEnabled = value;
    }

    /**
     * Gets if Crapples should remove their cooldown on death.
     *
     * @return Remove cooldown status.
     */
    public static boolean isCrapplesRemoveCooldownOnDeath() {
        return crapplesRemoveCooldownOnDeath;
    }

    /**
     * Sets if Crapples should remove their cooldown on death.
     *
     * @param value Remove cooldown status.
     */
    public static void setCrapplesRemoveCooldownOnDeath(boolean value) {
        crapplesRemoveCooldownOnDeath = value;
    }

    /**
     * Gets if Crapples drop on death.
     *
     * @return Drop status.
     */
    public static boolean isCrappleDeathDrop() {
        return crappleDeathDrop;
    }

    /**
     * Sets if Crapples drop on death.
     *
     * @param value Drop status.
     */
    public static void setCrappleDeathDrop(boolean value) {
        crappleDeathDrop = value;
    }

    /**
     * Gets if Crapples are enabled.
     *
     * @return Enabled status.
     */
    public static boolean isCrapplesEnabled() {
        return crapplesEnabled;
    }

    /**
     * Sets if Crapples are enabled.
     *
     * @param value Enabled status.
     */
    public static void setCrapplesEnabled(boolean value) {
        crapplesEnabled = value;
    }

    /**
     * Gets if Gapples drop on death.
     *
     * @return Drop status.
     */
    public static boolean isGappleDeathDrop() {
        return gappleDeathDrop;
    }

    /**
     * Sets if Gapples drop on death.
     *
     * @param value Drop status.
     */
    public static void setGappleDeathDrop(boolean value) {
        gappleDeathDrop = value;
    }

    /**
     * Gets if Gapples are enabled.
     *
     * @return Enabled status.
     */
    public static boolean isGapplesEnabled() {
        return gapplesEnabled;
    }

    /**
     * Sets if Gapples are enabled.
     *
     * @param value Enabled status.
     */
    public static void setGapplesEnabled(boolean value) {
        gapplesEnabled = value;
    }

    /**
     * Gets if Crapples can be crafted.
     *
     * @return Crapple crafting status.
     */
    public static boolean isCrappleCrafting() {
        return crappleCrafting;
    }

    /**
     * Sets if Crapples can be crafted.
     *
     * @param value Crapple crafting status.
     */
    public static void setCrappleCrafting(boolean value) {
        crappleCrafting = value;
    }

    /**
     * Gets if Gapples can be crafted.
     *
     * @return Gapple crafting status.
     */
    public static boolean isGappleCrafting() {
        return gappleCrafting;
    }

    /**
     * Sets if Gapples can be crafted.
     *
     * @param value Gapple crafting status.
     */
    public static void setGappleCrafting(boolean value) {
        gappleCrafting = value;
    }

    /**
     * Gets if Enderpearls can be crafted.
     *
     * @return Enderpearl crafting status.
     */
    public static boolean isEnderpearlCrafting() {
        return enderpearlCrafting;
    }

    /**
     * Sets if Enderpearls can be crafted.
     *
     * @param value Enderpearl crafting status.
     */
    public static void setEnderpearlCrafting(boolean value) {
        enderpearlCrafting = value;
    }

    /**
     * Gets if Gapples should remove their cooldown on death.
     *
     * @return Remove cooldown status.
     */
    public static boolean isGapplesRemoveCooldownOnDeath() {
        return gapplesRemoveCooldownOnDeath;
    }

    /**
     * Sets if Gapples should remove their cooldown on death.
     *
     * @param value Remove cooldown status.
     */
    public static void setGapplesRemoveCooldownOnDeath(boolean value) {
        gapplesRemoveCooldownOnDeath = value;
    }

    /**
     * Gets if Enderpearls should remove their cooldown on death.
     *
     * @return Remove cooldown status.
     */
    public static boolean isEnderpearlsRemoveCooldownOnDeath() {
        return enderpearlsRemoveCooldownOnDeath;
    }

    /**
     * Sets if Enderpearls should remove their cooldown on death.
     *
     * @param value Remove cooldown status.
     */
    public static void setEnderpearlsRemoveCooldownOnDeath(boolean value) {
        enderpearlsRemoveCooldownOnDeath = value;
    }

    /**
     * Gets the Crapple PlaceholderAPI value.
     *
     * @return Crapple PlaceholderAPI value.
     */
    public static String getCrapplePAPI() {
        return crapplePAPI;
    }

    /**
     * Sets the Crapple PlaceholderAPI value.
     *
     * @param value Crapple PlaceholderAPI value.
     */
    public static void setCrapplePAPI(String value) {
        crapplePAPI = value;
    }

    /**
     * Gets the Gapple PlaceholderAPI value.
     *
     * @return Gapple PlaceholderAPI value.
     */
    public static String getGapplePAPI() {
        return gapplePAPI;
    }

    /**
     * Sets the Gapple PlaceholderAPI value.
     *
     * @param value Gapple PlaceholderAPI value.
     */
    public static void setGapplePAPI(String value) {
        gapplePAPI = value;
    }

    /**
     * Gets the Enderpearl PlaceholderAPI value.
     *
     * @return Enderpearl PlaceholderAPI value.
     */
    public static String getEnderpearlPAPI() {
        return enderpearlPAPI;
    }

    /**
     * Sets the Enderpearl PlaceholderAPI value.
     *
     * @param value Enderpearl PlaceholderAPI value.
     */
    public static void setEnderpearlPAPI(String value) {
        enderpearlPAPI = value;
    }

    /**
     * Gets the GappleOptions global hours value.
     *
     * @return Hours value.
     */
    public static String getHours() {
        return hours;
    }

    /**
     * Sets the GappleOptions global hours value.
     *
     * @param value Hours value.
     */
    public static void setHours(String value) {
        hours = value;
    }

    /**
     * Gets the GappleOptions global hour value.
     *
     * @return Hour value.
     */
    public static String getHour() {
        return hour;
    }

    /**
     * Sets the GappleOptions global hour value.
     *
     * @param value Hour value.
     */
    public static void setHour(String value) {
        hour = value;
    }

    /**
     * Gets the GappleOptions global minutes value.
     *
     * @return Minutes value.
     */
    public static String getMinutes() {
        return minutes;
    }

    /**
     * Sets the GappleOptions global minutes value.
     *
     * @param value Minutes value.
     */
    public static void setMinutes(String value) {
        minutes = value;
    }

    /**
     * Gets the GappleOptions global minute value.
     *
     * @return Minute value.
     */
    public static String getMinute() {
        return minute;
    }

    /**
     * Sets the GappleOptions global minute value.
     *
     * @param value Minute value.
     */
    public static void setMinute(String value) {
        minute = value;
    }

    /**
     * Gets the GappleOptions global seconds value.
     *
     * @return Seconds value.
     */
    public static String getSeconds() {
        return seconds;
    }

    /**
     * Sets the GappleOptions global seconds value.
     *
     * @param value Seconds value.
     */
    public static void setSeconds(String value) {
        seconds = value;
    }

    /**
     * Gets the GappleOptions global second value.
     *
     * @return Second value.
     */
    public static String getSecond() {
        return second;
    }

    /**
     * Sets the GappleOptions global second value.
     *
     * @param value Second value.
     */
    public static void setSecond(String value) {
        second = value;
    }

    /**
     * Gets the GappleOptions global splitter value.
     *
     * @return Splitter value.
     */
    public static String getSplitter() {
        return splitter;
    }

    /**
     * Sets the GappleOptions global splitter value.
     *
     * @param value Splitter value.
     */
    public static void setSplitter(String value) {
        splitter = value;
    }

    /**
     * Caches some of the most repetitive data throughout the process.
     *
     * @param options GappleOptions main class reference.
     */
    public static void cache(GappleOptions options) {
        gapplesEnabled = options.configFile.getBoolean(configPaths[0]);
        crapplesEnabled = options.configFile.getBoolean(configPaths[1]);
        enderpearlsEnabled = options.configFile.getBoolean(configPaths[2]);
        gappleCrafting = options.configFile.getBoolean(configPaths[3]);
        crappleCrafting = options.configFile.getBoolean(configPaths[4]);
        enderpearlCrafting = options.configFile.getBoolean(configPaths[5]);
        crapplesRemoveCooldownOnDeath = options.configFile.getBoolean(configPaths[6]);
        gapplesRemoveCooldownOnDeath = options.configFile.getBoolean(configPaths[7]);
        enderpearlsRemoveCooldownOnDeath = options.configFile.getBoolean(configPaths[8]);
        crappleDeathDrop = options.configFile.getBoolean(configPaths[9]);
        gappleDeathDrop = options.configFile.getBoolean(configPaths[10]);
        hours = options.configFile.getString(configPaths[11]);
        hour = options.configFile.getString(configPaths[12]);
        minutes = options.configFile.getString(configPaths[13]);
        minute = options.configFile.getString(configPaths[14]);
        seconds = options.configFile.getString(configPaths[15]);
        second = options.configFile.getString(configPaths[16]);
        splitter = options.configFile.getString(configPaths[17]);
        gapplePAPI = options.configFile.getString(configPaths[18]);
        crapplePAPI = options.configFile.getString(configPaths[19]);
        enderpearlPAPI = options.configFile.getString(configPaths[20]);
    }

    /**
     * Fills the configuration paths read by cache.
     */
    private static void initConfigPaths() {
        configPaths = new String[21];
        configPaths[0] = decryptDesEmptyKey("", "");
        configPaths[1] = decryptDesHashed("", "");
        configPaths[2] = decryptDesEmptyKey("", "");
        configPaths[3] = decryptDesEmptyKey("", "");
        configPaths[4] = decryptDesHashed("", "");
        configPaths[5] = decodeXor("", "");
        configPaths[6] = decryptDesHashed("", "");
        configPaths[7] = decryptDesEmptyKey("", "");
        configPaths[8] = decryptDesEmptyKey("", "");
        configPaths[9] = decryptDesEmptyKey("", "");
        configPaths[10] = decryptDesEmptyKey("", "");
        configPaths[11] = decryptDesHashed("", "");
        configPaths[12] = decryptDesHashed("", "");
        configPaths[13] = decodeXor("", "");
        configPaths[14] = decryptDesHashed("", "");
        configPaths[15] = decodeXor("", "");
        configPaths[16] = decryptDesEmptyKey("", "");
        configPaths[17] = decodeXor("", "");
        configPaths[18] = decodeXor("", "");
        configPaths[19] = decodeXor("", "");
        configPaths[20] = decryptDesEmptyKey("", "");
    }

    /**
     * Decodes a Base64 input and XORs it with the repeated key.
     *
     * @param str Input string.
     * @param key Key.
     *
     * @return Decoded string.
     */
    private static String decodeXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : str.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(sb);
    }

    /**
     * Decrypts a Base64 input with a key made from the digest of the given key.
     *
     * @param str  Input string.
     * @param key  Key.
     *
     * @return Decoded string.
     */
    private static String decryptDesEmptyKey(String str,  String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");

            SecretKeySpec keySpec = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decrypts a Base64 input using DES, keyed with the first 8 bytes of the digest of the given key.
     *
     * @param str  Input string.
     * @param key  Key.
     *
     * @return Decoded string.
     */
    private static String decryptDesHashed(String str,  String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");

            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        initConfigPaths();
    }
}
