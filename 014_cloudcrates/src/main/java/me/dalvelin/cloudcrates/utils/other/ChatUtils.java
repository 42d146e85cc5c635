/*
 * Static helpers for chat and config work: checking whether text parses as a number, formatting
 * doubles, playing sounds, and reading config values with hard-coded fallbacks. The two
 * sendMessage overloads and getMessage share one flow. Each looks up a message node at id and
 * plays id.Sound when id.Sound-Enabled is true. Then each line of id.Message is colored through
 * ReflectionUtils, and the sendMessage overloads first apply placeholder substitution. The
 * crate-name helpers match names case-insensitively, matchCrate against the keys data and
 * isCrate/getCrate against the config's Crates section. The only shared state is one
 * DecimalFormat.
 */
package me.dalvelin.cloudcrates.utils.other;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.support.NBTEditor;
import me.dalvelin.cloudcrates.utils.support.ReflectionUtils;
import me.dalvelin.cloudcrates.utils.support.XSound;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ChatUtils {

    /**
     * Keeps up to two fraction digits and drops trailing zeros, so 3.456 becomes "3.46", 5.0
     * becomes "5" and 0.5 stays "0.5"; the pattern has no grouping separator.
     */
    private static DecimalFormat doubleFormat = new DecimalFormat("#####0.##");

    public static String getColor(String args) {
        return ReflectionUtils.getInstance().getColor(args);
    }

    /**
     * Any parse failure returns false, including null input, for which parseDouble throws
     * NullPointerException. Surrounding whitespace and values like "1e3" count as doubles.
     */
    public static boolean isDouble(String args) {
        try {
            Double.parseDouble(args);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Out-of-range values such as "2147483648" fail to parse and return false, as does null.
     */
    public static boolean isInteger(String args) {
        try {
            Integer.parseInt(args);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String convertDoubleFormat(double amount) {
        return doubleFormat.format(amount);
    }

    /**
     * Returns false only when XSound throws, after printing the stack trace.
     */
    public static boolean playSound(Player player, String sound) {
        try {
            XSound.playSoundFromString(player, sound);
        } catch (Exception e) {
            e.printStackTrace();
        	return false;
        }
        return true;
    }

    /**
     * The fallback is returned only if the lookup throws; getString gives null for a missing
     * Sounds.<id> entry rather than throwing.
     */
    public static String getSound(FileConfiguration config, String id) {
        try {
            String cSound = config.getString("Sounds." + id);
            return cSound;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "ENTITY_BAT_TAKEOFF";
    }

    /**
     * Reads Command-Permission from the plugin's main config. The fallback node applies only when
     * that chain throws.
     */
    public static String getPermission() {
        try {
            String perm = Main.getInstance().fileUtils.getConfigFile().getString("Command-Permission");
            return perm;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "cloudcrates.admin";
    }

    public static String getFormat(FileConfiguration config) {
        try {
            String path = "Player-Information.Format";

            return config.getString(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return " &3 &l * &b[%crate] &7%amount%";
    }

    /**
     * Returns the stored spelling for a case-insensitive match, e.g. "vote" gives "Vote" if the
     * keys data lists "Vote". Unmatched input comes back unchanged.
     */
    public static String matchCrate(String crate) {
        for (String cr : Main.getInstance().keysData.getCrates()) {
            if (cr.toLowerCase().equals(crate.toLowerCase())) {
                return cr;
            }
        }
        return crate;
    }

    /**
     * Missing paths give false from Bukkit's getBoolean as well, so false covers both absent and
     * failed lookups.
     */
    public static boolean getBoolean(FileConfiguration config, String path) {
        try {
            boolean bool = config.getBoolean(path);
            return bool;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true once the node exists and every line is sent, and false when it is absent or
     * anything throws. Keys are replaced as literal text, e.g. {"%player%" -> "Steve"} turns "Hi
     * %player%" into "Hi Steve".
     */
    public static boolean sendMessage(FileConfiguration config, Player player, String id, HashMap<String, String> placeholders) {
        try {
            if (config.contains(id)) {
                if (getBoolean(config, id + ".Sound-Enabled")) {
                    playSound(player, config.getString(id + ".Sound"));
                }
                List<String> messages = config.getStringList(id + ".Message");
                for (String message : messages) {
                    if (placeholders != null) {
                        for (String key : placeholders.keySet()) {
                            message = message.replace(key, placeholders.get(key));
                        }
                    }
                    // Color translation runs after substitution, so color codes inside placeholder
                    // values are translated too.
                    player.sendMessage(getColor(message));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;

    }

    /**
     * Same flow as the Player overload, but the sound only plays when the sender is a Player;
     * console senders get text only.
     */
    public static boolean sendMessage(FileConfiguration config, CommandSender sender, String id, HashMap<String, String> placeholders) {
        try {
            if (config.contains(id)) {
                if (sender instanceof Player) {
                    Player pl = (Player) sender;
                    if (getBoolean(config, id + ".Sound-Enabled")) {
                        playSound(pl, config.getString(id + ".Sound"));
                    }
                }
                List<String> messages = config.getStringList(id + ".Message");

                for (String message : messages) {
                    if (placeholders != null) {
                        for (String key : placeholders.keySet()) {
                            message = message.replace(key, placeholders.get(key));
                        }
                    }
                    sender.sendMessage(getColor(message));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;

    }

    /**
     * Plays the sound as a side effect and returns colored lines without placeholder substitution.
     * Returns null when the node is missing or an error occurs, and an empty list when the node
     * has no Message lines.
     */
    public static List<String> getMessage(FileConfiguration config, CommandSender sender, String id) {
        try {
            List<String> messages = new ArrayList<String>();
            if (config.contains(id)) {
                if (sender instanceof Player) {
                    Player pl = (Player) sender;
                    if (getBoolean(config, id + ".Sound-Enabled")) {
                        playSound(pl, config.getString(id + ".Sound"));
                    }
                }
                List<String> messages2 = config.getStringList(id + ".Message");

                for (String message : messages2) {

                    messages.add(getColor(message));
                }
                return messages;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

    /**
     * True only when NBTEditor finds a string tag named args; any exception counts as absent.
     */
    public static boolean hasString(ItemStack item, String args) {
        try {
            if (NBTEditor.getString(item, args) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks the config file's Crates keys, not the keys-data list used by matchCrate. A missing
     * Crates section throws inside the try and yields false.
     */
    public static boolean isCrate(String args) {
        try {
            for (String crate : Main.getInstance().fileUtils.getConfigFile().getConfigurationSection("Crates").getKeys(false)) {
                if (crate.toLowerCase().equals(args.toLowerCase())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the config's own spelling of the matched crate, or null on no match or error.
     */
    public static String getCrate(String args) {
        try {
            for (String crate : Main.getInstance().fileUtils.getConfigFile().getConfigurationSection("Crates").getKeys(false)) {
                if (crate.toLowerCase().equals(args.toLowerCase())) {
                    return crate;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
