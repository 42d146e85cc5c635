/*
 * Runs per-player cooldown countdowns for three items (golden apples, enchanted pearls and a third
 * kind stored in the unsuffixed maps) as Bukkit repeating tasks. Each add method puts a new
 * runnable into its task map and starts it at once; every second the runnable lowers the player's
 * count in the matching time map by one. When the count reaches exactly zero it removes both map
 * entries and, if the player is online, sends chat lines, an action bar, console commands and a
 * sound taken from the plugin config, then cancels itself. Callers must put a positive count into
 * the time map before calling an add method.
 */
package dev.eldetro.go.tasks;

import dev.eldetro.go.GappleOptions;
import dev.eldetro.go.utils.ActionBar;
import dev.eldetro.go.utils.SoundFeedback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds one count map and one task map per cooldown kind, keyed by player UUID; a UUID has an
 * entry in a time map only while its countdown is running.
 */
public class GappleOptionsTasks {
    /**
     * Remaining whole seconds of the cooldown driven by addToCrappleCooldown; paired with
     * cooldownTask.
     */
    public HashMap<UUID, Integer> cooldownTime = new HashMap<>();
    /**
     * Remaining seconds for the cooldown driven by addToGappleCooldown; paired with cooldownTask1.
     */
    public HashMap<UUID, Integer> cooldownTime1;
    /**
     * Remaining seconds for the cooldown driven by addToEpearlCooldown; paired with epearlTask.
     */
    public HashMap<UUID, Integer> epearlTime;
    /**
     * Live runnable per player for the crapple countdown, removed by the runnable itself when its
     * count reaches zero.
     */
    public HashMap<UUID, BukkitRunnable> cooldownTask = new HashMap<>();
    public HashMap<UUID, BukkitRunnable> cooldownTask1;
    public HashMap<UUID, BukkitRunnable> epearlTask;
    
    /**
     * Creates the remaining four maps, so every map is empty and non-null once construction ends.
     */
    public GappleOptionsTasks() {
        this.cooldownTime1 = new HashMap<>();
        this.cooldownTask1 = new HashMap<>();
        this.epearlTime = new HashMap<>();
        this.epearlTask = new HashMap<>();
    }
    
    /**
     * Starts the gapple countdown for one player; cooldownTime1 must already hold a positive count
     * for playerUUID, or the first run fails when the missing value is unboxed. Calling it again
     * while a task is pending replaces the map entry but leaves the older runnable scheduled, so
     * both would decrement the same count.
     */
    public void addToGappleCooldown(final UUID playerUUID, final GappleOptions plugin) {
        this.cooldownTask1.put(playerUUID, new BukkitRunnable() {
            // Lookup tables filled once in the static block: decodedInts holds the indexes and
            // constants used below, and decodedStrings holds the config keys, placeholder and
            // sound name.
            private static int[] decodedInts;
            private static String[] decodedStrings;

            public void run() {
                // decodedInts[0] is the length of a one-character string, so each run subtracts
                // one; a count of 5 reaches zero on the fifth run, about five seconds after
                // scheduling.
                GappleOptionsTasks.this.cooldownTime1.put(playerUUID, GappleOptionsTasks.this.cooldownTime1.get(playerUUID) - decodedInts[0]);
                "".length();
                // Only an exact zero ends the countdown, so the starting count must be a positive
                // whole number for the task to ever stop.
                if (GappleOptionsTasks.this.cooldownTime1.get(playerUUID) == 0) {
                    // Both entries are dropped before any messages go out, so other code checking
                    // cooldownTime1 sees the cooldown as over even if a later step throws.
                    GappleOptionsTasks.this.cooldownTime1.remove(playerUUID);
                    "".length();
                    GappleOptionsTasks.this.cooldownTask1.remove(playerUUID);
                    "".length();
                    // Bukkit.getPlayer returns null for an offline player; in that case the
                    // notifications are skipped but the entries are still removed and the task
                    // still cancels.
                    final Player player = Bukkit.getPlayer(playerUUID);
                    if (player != null) {
                        // The message lines are sent only when this config list is non-empty; each
                        // line has its alternate colour codes translated using the character held
                        // in decodedInts[2].
                        if (!plugin.configFile.getStringList(decodedStrings[decodedInts[1]]).isEmpty()) {
                            final Iterator iterator = plugin.configFile.getStringList(decodedStrings[decodedInts[0]]).iterator();
                            "".length();
                            if (null != null) {
                                return;
                            }
                            while (iterator.hasNext()) {
                                final String s = (String) iterator.next();
                                player.sendMessage(ChatColor.translateAlternateColorCodes((char) decodedInts[2], s));
                            }
                        }
                        // An action bar is shown only when this config string is non-empty, after
                        // the same colour-code translation as the chat lines.
                        if (!plugin.configFile.getString(decodedStrings[decodedInts[3]]).isEmpty()) {
                            ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) decodedInts[2], plugin.configFile.getString(decodedStrings[decodedInts[4]])));
                        }
                        // Every string in this config list runs as a console command, after each
                        // occurrence of the placeholder in decodedStrings[decodedInts[6]] is
                        // replaced with the player's name.
                        final Iterator iterator2 = plugin.configFile.getStringList(decodedStrings[decodedInts[5]]).iterator();
                        "".length();
                        if ("   ".length() == 0) {
                            return;
                        }
                        while (iterator2.hasNext()) {
                            final String replace = (String) iterator2.next();
                            // dispatchCommand runs with the console sender, so the command has
                            // console permissions rather than the player's.
                            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), replace.replace(decodedStrings[decodedInts[6]], player.getName()));
                            "".length();
                        }
                        // Plays the sound whose name is stored in decodedStrings[decodedInts[7]],
                        // using the helper in SoundFeedback.
                        SoundFeedback.playSound(plugin, player, decodedStrings[decodedInts[7]]);
                    }
                    // Cancelling here, inside the zero check, stops the timer after the final run;
                    // on earlier runs the task keeps repeating.
                    this.cancel();
                }
            }
            
            // decodes the config keys used by run()
            static {
                // initInts must run before initStrings, because initStrings sizes its array from
                // decodedInts[8] and each decoder reads decodedInts; any exception these calls let
                // escape fails initialisation of this runnable class.
                initInts();
                initStrings();
            }
            
            // Fills the ten-slot int table; slots 0, 3 and 4 are the lengths of one-, two- and
            // three-space strings, so they hold 1, 2 and 3.
            private static void initInts() {
                decodedInts = new int[10];
                decodedInts[0] = " ".length();
                decodedInts[1] = (0xab ^ 0xb1) & ~(0xd9 ^ 0xc3);
                decodedInts[2] = 0x65 ^ 0x4a ^ (0x4d ^ 0x44);
                decodedInts[3] = "  ".length();
                decodedInts[4] = "   ".length();
                decodedInts[5] = 0x8b ^ 0x8f;
                decodedInts[6] = 98 + 50 - 13 + 41 ^ 69 + 129 - 32 + 15;
                decodedInts[7] = 0x1b ^ 0x1d;
                decodedInts[8] = 0xa0 ^ 0xbf ^ (0x3f ^ 0x27);
                decodedInts[9] = 22 + 5 - -61 + 89 ^ 117 + 58 - 17 + 27;
            }
            
            // Allocates decodedStrings with decodedInts[8] slots and fills the seven slots read by
            // run(), each through one of the three decoders.
            private static void initStrings() {
                decodedStrings = new String[decodedInts[8]];
                decodedStrings[decodedInts[1]] = decodeXor("", "");
                decodedStrings[decodedInts[0]] = decodeXor("", "");
                decodedStrings[decodedInts[3]] = decryptDes("", "");
                decodedStrings[decodedInts[4]] = decryptAes("", "");
                decodedStrings[decodedInts[5]] = decodeXor("", "");
                decodedStrings[decodedInts[6]] = decodeXor("", "");
                decodedStrings[decodedInts[7]] = decryptAes("", "");
            }
            
            // Base64-decodes s as UTF-8 text, then XORs each character with a character of s2,
            // cycling through s2 by taking the running counter modulo its length.
            private static String decodeXor(String s, String s2) {
                s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder sb = new StringBuilder();
                // The key characters repeat: with a three-character key, input characters 0, 1, 2,
                // 3 use key characters 0, 1, 2, 0 when both counters start at the same value.
                final char[] charArray = s2.toCharArray();
                int n = decodedInts[1];
                final char[] charArray2 = s.toCharArray();
                final int length = charArray2.length;
                int i = decodedInts[1];
                while (i < length) {
                    // Both counters start at decodedInts[1] and advance together, so the key index
                    // stays in step with the input position.
                    sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
                    "".length();
                    ++n;
                    ++i;
                    "".length();
                    if (((0xd0 ^ 0x95 ^ (0xff ^ 0x9e)) & (0xe ^ 0x73 ^ (0x4d ^ 0x14) ^ -" ".length())) != 0) {
                        return null;
                    }
                }
                return String.valueOf(sb);
            }
            
            // Decrypts Base64 text s with a key made from a digest of s2, so the same s2 always
            // gives the same key bytes.
            private static String decryptAes(final String s, final String s2) {
                try {
                    final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
                    final Cipher instance = Cipher.getInstance("");
                    // decodedInts[3] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is
                    // opened for decryption.
                    instance.init(decodedInts[3], key);
                    return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                }
                catch (Exception ex) {
                    // Any failure is printed and turned into null, so the matching decodedStrings
                    // slot is left null instead of breaking class initialisation.
                    ex.printStackTrace();
                    return null;
                }
            }
            
            // Works like decryptAes but uses DES and cuts the digest to decodedInts[9] bytes with
            // Arrays.copyOf before building the key.
            private static String decryptDes(final String s, final String s2) {
                try {
                    final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), decodedInts[9]), "DES");
                    final Cipher instance = Cipher.getInstance("DES");
                    instance.init(decodedInts[3], key);
                    return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
        });
        "".length();
        // runTaskTimer waits 20 ticks and then repeats every 20 ticks, about once per second on a
        // server running at 20 ticks per second.
        this.cooldownTask1.get(playerUUID).runTaskTimer(plugin, 20L, 20L);
        "".length();
    }
    
    /**
     * Starts the enderpearl countdown; same flow as the gapple task but on epearlTime and
     * epearlTask, so epearlTime must already hold a positive count for playerUUID.
     */
    public void addToEpearlCooldown(final UUID playerUUID, final GappleOptions plugin) {
        this.epearlTask.put(playerUUID, new BukkitRunnable() {
            private static String[] decodedStrings;
            private static int[] decodedInts;

            public void run() {
                // Subtracts one per run; reaching exactly zero ends the countdown, so a starting
                // count of zero or less never finishes.
                GappleOptionsTasks.this.epearlTime.put(playerUUID, GappleOptionsTasks.this.epearlTime.get(playerUUID) - decodedInts[0]);
                "".length();
                if (GappleOptionsTasks.this.epearlTime.get(playerUUID) == 0) {
                    // Entries are removed first, so the pearl cooldown counts as over before the
                    // notifications and commands run.
                    GappleOptionsTasks.this.epearlTime.remove(playerUUID);
                    "".length();
                    GappleOptionsTasks.this.epearlTask.remove(playerUUID);
                    "".length();
                    final Player player = Bukkit.getPlayer(playerUUID);
                    // An offline player gets no notifications, but the cooldown entries are still
                    // cleared and the task cancels.
                    if (player != null) {
                        if (!plugin.configFile.getStringList(decodedStrings[decodedInts[1]]).isEmpty()) {
                            final Iterator iterator = plugin.configFile.getStringList(decodedStrings[decodedInts[0]]).iterator();
                            "".length();
                            if (" ".length() >= (0xa2 ^ 0xa6)) {
                                return;
                            }
                            while (iterator.hasNext()) {
                                final String s = (String) iterator.next();
                                player.sendMessage(ChatColor.translateAlternateColorCodes((char) decodedInts[2], s));
                            }
                        }
                        if (!plugin.configFile.getString(decodedStrings[decodedInts[3]]).isEmpty()) {
                            ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) decodedInts[2], plugin.configFile.getString(decodedStrings[decodedInts[4]])));
                        }
                        final Iterator iterator3 = plugin.configFile.getStringList(decodedStrings[decodedInts[5]]).iterator();
                        "".length();
                        if ((85 + 148 - 209 + 169 ^ 195 + 120 - 236 + 117) == 0) {
                            return;
                        }
                        while (iterator3.hasNext()) {
                            final String replace = (String) iterator3.next();
                            // Commands run from the console with the placeholder replaced by the
                            // player's name, as in the gapple task.
                            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), replace.replace(decodedStrings[decodedInts[6]], player.getName()));
                            "".length();
                        }
                        SoundFeedback.playSound(plugin, player, decodedStrings[decodedInts[7]]);
                    }
                    // Stops the repeating timer after the run that hit zero.
                    this.cancel();
                }
            }
            
            // decodes the config keys used by run()
            static {
                // Same required order as the other runnables: the int table must exist before
                // initStrings reads decodedInts[8] and the decoders' indexes.
                initInts();
                initStrings();
            }
            
            private static void initInts() {
                decodedInts = new int[10];
                decodedInts[0] = " ".length();
                decodedInts[1] = (0x14 ^ 0x55) & ~(0x1d ^ 0x5c);
                decodedInts[2] = 0x39 ^ 0x57 ^ (0x2a ^ 0x62);
                decodedInts[3] = "  ".length();
                decodedInts[4] = "   ".length();
                decodedInts[5] = 0x7e ^ 0x7a;
                decodedInts[6] = 0x46 ^ 0x21 ^ (0xf7 ^ 0x95);
                decodedInts[7] = 0xa3 ^ 0xa5;
                decodedInts[8] = 0xa7 ^ 0xa0;
                decodedInts[9] = 16 + 66 - -72 + 23 ^ 3 + 180 - 182 + 184;
            }
            
            private static void initStrings() {
                // The string slots differ from the gapple task, and each slot is filled by a
                // different decoder, though run() reads the same indexes.
                decodedStrings = new String[decodedInts[8]];
                decodedStrings[decodedInts[1]] = decodeXor("", "");
                decodedStrings[decodedInts[0]] = decryptAes("", "");
                decodedStrings[decodedInts[3]] = decodeXor("", "");
                decodedStrings[decodedInts[4]] = decodeXor("", "");
                decodedStrings[decodedInts[5]] = decryptDes("", "");
                decodedStrings[decodedInts[6]] = decryptAes("", "");
                decodedStrings[decodedInts[7]] = decodeXor("", "");
            }
            
            private static String decryptDes(final String s, final String s2) {
                try {
                    // The DES key is the digest of s2 cut to decodedInts[9] bytes; a failure
                    // prints its trace and yields null.
                    final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), decodedInts[9]), "DES");
                    final Cipher instance = Cipher.getInstance("DES");
                    instance.init(decodedInts[3], key);
                    return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            
            private static String decryptAes(final String s, final String s2) {
                try {
                    final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
                    final Cipher instance = Cipher.getInstance("");
                    instance.init(decodedInts[3], key);
                    return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            
            // Same cycling-key XOR over Base64-decoded text as the gapple task's decodeXor; unlike
            // the cipher helpers it catches nothing.
            private static String decodeXor(String s, final String s2) {
                s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder builder = new StringBuilder();
                final char[] charArray = s2.toCharArray();
                int n = decodedInts[1];
                final char[] charArray2 = s.toCharArray();
                final int length = charArray2.length;
                int i = decodedInts[1];
                while (i < length) {
                    builder.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
                    "".length();
                    ++n;
                    ++i;
                    "".length();
                    if (((0xd ^ 0x22) & ~(0x12 ^ 0x3d)) != 0) {
                        return null;
                    }
                }
                return String.valueOf(builder);
            }
        });
        "".length();
        // Same timing as the other cooldowns: first run after 20 ticks, then every 20 ticks.
        this.epearlTask.get(playerUUID).runTaskTimer(plugin, 20L, 20L);
        "".length();
    }
    
    /**
     * Starts the countdown tracked in cooldownTime and cooldownTask, with the same flow and
     * preconditions as the other two add methods.
     */
    public void addToCrappleCooldown(final UUID playerUUID, final GappleOptions plugin) {
        this.cooldownTask.put(playerUUID, new BukkitRunnable() {
            private static String[] decodedStrings;
            private static int[] decodedInts;

            public void run() {
                // Lowers the count by one each second; the task only finishes on an exact zero.
                GappleOptionsTasks.this.cooldownTime.put(playerUUID, GappleOptionsTasks.this.cooldownTime.get(playerUUID) - decodedInts[0]);
                "".length();
                if (GappleOptionsTasks.this.cooldownTime.get(playerUUID) == 0) {
                    GappleOptionsTasks.this.cooldownTime.remove(playerUUID);
                    "".length();
                    GappleOptionsTasks.this.cooldownTask.remove(playerUUID);
                    "".length();
                    final Player player = Bukkit.getPlayer(playerUUID);
                    // Offline players skip every notification step, but the cooldown still ends
                    // here.
                    if (player != null) {
                        if (!plugin.configFile.getStringList(decodedStrings[decodedInts[1]]).isEmpty()) {
                            final Iterator iterator = plugin.configFile.getStringList(decodedStrings[decodedInts[0]]).iterator();
                            "".length();
                            if ("   ".length() < 0) {
                                return;
                            }
                            while (iterator.hasNext()) {
                                final String s = (String) iterator.next();
                                player.sendMessage(ChatColor.translateAlternateColorCodes((char) decodedInts[2], s));
                            }
                        }
                        if (!plugin.configFile.getString(decodedStrings[decodedInts[3]]).isEmpty()) {
                            ActionBar.sendActionBar(player, ChatColor.translateAlternateColorCodes((char) decodedInts[2], plugin.configFile.getString(decodedStrings[decodedInts[4]])));
                        }
                        final Iterator iterator2 = plugin.configFile.getStringList(decodedStrings[decodedInts[5]]).iterator();
                        "".length();
                        if (-" ".length() > 0) {
                            return;
                        }
                        while (iterator2.hasNext()) {
                            final String replace = (String) iterator2.next();
                            // Each configured command is run by the console after the player-name
                            // placeholder is filled in.
                            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), replace.replace(decodedStrings[decodedInts[6]], player.getName()));
                            "".length();
                        }
                        SoundFeedback.playSound(plugin, player, decodedStrings[decodedInts[7]]);
                    }
                    // Cancels after the final run so the timer does not fire again.
                    this.cancel();
                }
            }
            
            // decodes the config keys used by run()
            static {
                // initInts is declared after initStrings in this class, but calling it first is
                // what matters, because initStrings reads decodedInts at once.
                initInts();
                initStrings();
            }
            
            private static void initStrings() {
                // Seven of the decodedInts[8] slots are filled here; run() reads each one.
                decodedStrings = new String[decodedInts[8]];
                decodedStrings[decodedInts[1]] = decryptAes("", "");
                decodedStrings[decodedInts[0]] = decryptDes("", "");
                decodedStrings[decodedInts[3]] = decodeXor("", "");
                decodedStrings[decodedInts[4]] = decodeXor("", "");
                decodedStrings[decodedInts[5]] = decryptDes("", "");
                decodedStrings[decodedInts[6]] = decryptAes("", "");
                decodedStrings[decodedInts[7]] = decryptAes("", "");
            }
            
            private static String decryptAes(final String s, final String s2) {
                try {
                    final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
                    final Cipher instance = Cipher.getInstance("");
                    instance.init(decodedInts[3], key);
                    return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            
            private static String decryptDes(final String s, final String s2) {
                try {
                    final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), decodedInts[9]), "DES");
                    final Cipher instance = Cipher.getInstance("DES");
                    instance.init(decodedInts[3], key);
                    return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
            }
            
            // Base64-decodes s and XORs it with s2 repeated over its length, like the other
            // runnables' decodeXor.
            private static String decodeXor(String s, final String s2) {
                s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder builder = new StringBuilder();
                final char[] charArray = s2.toCharArray();
                int n = decodedInts[1];
                final char[] charArray2 = s.toCharArray();
                final int length = charArray2.length;
                int i = decodedInts[1];
                while (i < length) {
                    builder.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
                    "".length();
                    ++n;
                    ++i;
                    "".length();
                    if (null != null) {
                        return null;
                    }
                }
                return String.valueOf(builder);
            }
            
            // Fills the ten indexes and constants read by initStrings, the decoders and run().
            private static void initInts() {
                decodedInts = new int[10];
                decodedInts[0] = " ".length();
                decodedInts[1] = (0x86 ^ 0x9d) & ~(0xbc ^ 0xa7);
                decodedInts[2] = 209 + 144 - 328 + 202 ^ 66 + 28 - -83 + 20;
                decodedInts[3] = "  ".length();
                decodedInts[4] = "   ".length();
                decodedInts[5] = 0x9d ^ 0xa8 ^ (0xa0 ^ 0x91);
                decodedInts[6] = 0xfb ^ 0x91 ^ (0xad ^ 0xc2);
                decodedInts[7] = 121 + 166 - 185 + 70 ^ 74 + 35 - 78 + 139;
                decodedInts[8] = 0xe ^ 9;
                decodedInts[9] = 0x5c ^ 0x6e ^ (0x30 ^ 0xa);
            }
        });
        "".length();
        // Starts the timer with the same 20-tick delay and period as the other two cooldowns.
        this.cooldownTask.get(playerUUID).runTaskTimer(plugin, 20L, 20L);
        "".length();
    }
}
