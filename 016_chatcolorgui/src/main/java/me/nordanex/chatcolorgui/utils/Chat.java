package me.nordanex.chatcolorgui.utils;

import com.google.common.collect.Iterators;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import me.nordanex.chatcolorgui.ChatColorGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Helper for sending colorized messages and building rainbow text, using & as the color code
 * character.
 */
public class Chat {
    // Private plugin class instance.
    private ChatColorGUI plugin;
    // Defining filtering pattern.
    private Pattern STRIP_COLOR_PATTERN = Pattern.compile("(?i)&[0-9A-FK-OR]");

    /**
     * Constructor for the Chat instance.
     *
     * @param plugin Plugin instance
     */
    public Chat(final ChatColorGUI plugin) {
        this.plugin = plugin;
    }

    /**
     * Translates & symbols into colors.
     *
     * @param string String
     *
     * @return String
     */
    public String colorize(String string) {
        // Only an & followed by a valid color or format character is translated; any other & is
        // left as it is.
        return ChatColor.translateAlternateColorCodes('&', string);
    }

    /**
     * Sends a message in the console.
     *
     * @param msg String
     */
    public void sendConsoleMessage(final String msg) {
        Bukkit.getConsoleSender().sendMessage(colorize(msg));
    }

    /**
     * Sends a message to a user.
     *
     * @param p   Recipient.
     * @param msg String
     */
    public void sendMessage(final Player p, final String msg) {
        final String prefix = this.plugin.getConfig().getString("prefix");
        p.sendMessage(colorize(prefix + msg));
    }

    /**
     * Sends a message to a user.
     *
     * @param p   Recipient.
     * @param msg String
     */
    public void sendMessageWithoutPrefix(final Player p, final String msg) {
        p.sendMessage(colorize(msg));
    }

    /**
     * Sends a list, line by line, to a user.
     *
     * @param p    Recipient.
     * @param list String
     */
    public void sendList(final Player p, final List<String> list) {
        for (String msg : list) {
            p.sendMessage(colorize(msg));
        }
    }

    /**
     * Translates chat colors to rainbow.
     *
     * @param p       Player
     * @param message Player chat message
     *
     * @return Translated message
     */
    public String rainbow(final Player p, final String message) {
        // Splitting on "" yields one string per char, for example "hi" becomes "h" and "i".
        final String[] parts = message.split("");
        final StringBuilder buffer = new StringBuilder();
        // A new cycle is made on each call, so every message starts again at the first rainbow
        // color.
        final Iterator<String> iterator = Iterators.cycle(this.plugin.getRainbowColors());
        for (String str : parts) {
            if (this.plugin.getPlayerChatColor(p) != null) {
                // The player's own code goes after the rainbow color because a color code resets
                // formatting. For "h" with stored "&l" this gives "&c&lh". A stored color code
                // here overrides the rainbow color.
                buffer.append(iterator.next()).append(this.plugin.getPlayerChatColor(p)).append(str);
            } else {
                buffer.append(iterator.next()).append(str);
            }
        }
        return ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }

    /**
     * Removes all formatting and color codes from string.
     *
     * @param input Message to strip colors from
     *
     * @return Stripped message.
     */
    public String removeColorCodes(final String input) {
        // Null passes through as null. Only &-style codes are matched, not codes that have already
        // been translated.
        return input == null ? null : this.STRIP_COLOR_PATTERN.matcher(input).replaceAll("");
    }
}
