package me.privoto.ppt.utils;

import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.privoto.ppt.PinPrompt;
import me.privoto.ppt.shaded.paperlib.PaperLib;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Sends colorized text to players or the console. Every tell method silently skips text that is
 * blank after trimming.
 */
public class StringHelper {

    public void tellConsole(Level level, String message) {
        if (message.trim().isEmpty())
            return;
        message = colorize(message);
        // On servers that are not Paper, color codes are stripped before logging, so the console
        // shows plain text.
        if (!PaperLib.isPaper())
            message = ChatColor.stripColor(message);
        PinPrompt.getInstance().getLogger().log(level, message);
    }

    public void tellConsole(Level level, String... messages) {
        for (String message : messages) {
            tellConsole(level, message);
        }
    }

    public void tellPlayer(Player player, String message) {
        if (message.trim().isEmpty())
            return;
        message = colorize(message);
        player.sendMessage(message);
    }

    public void tellPlayer(Player player, String... messages) {
        for (String message : messages) {
            tellPlayer(player, message);
        }
    }

    /**
     * Senders that are not players get the message through the plugin logger at INFO.
     */
    public void tellSender(CommandSender sender, String message) {
        if (sender instanceof Player)
            tellPlayer((Player) sender, message);
        else
            tellConsole(Level.INFO, message);
    }

    public void tellSender(CommandSender sender, String... messages) {
        for (String message : messages) {
            tellSender(sender, message);
        }
    }

    public void tellSenderAndConsole(CommandSender sender, String message) {
        tellSender(sender, message);
        // A player sees the message in chat and it is also logged. A console sender gets it only
        // once, through tellSender.
        if (sender instanceof Player)
            tellConsole(Level.INFO, message);
    }

    public void tellSenderAndConsole(CommandSender sender, String... messages) {
        for (String message : messages) {
            tellSenderAndConsole(sender, message);
        }
    }

    private final Pattern hexPattern = Pattern.compile("<#([A-Fa-f0-9]){6}>");

    /**
     * Replaces all color codes into their readable format, unless a text is null or empty.<br>
     * It also checks if a text contains custom Hex colors, wrapped up within "<#" and ">", and handles them thereafter.<br><br>
     *
     * <tt>Example custom Hex color: <#123ABC></tt>
     *
     * @param text Text that needs to be colorized.
     * @return A colorized version of the text given. Unless the text is null or empty, that the text is returned.
     */
    public String colorize(String text) {
        if (text == null || text == "")
            return text;

        // Major Version Number for version 1.16 .
        if (PinPrompt.getInstance().getVersionHelper().getMajorVersionNumber() >= 16) {

            // This runs only on 1.16 and newer. Older versions leave <#...> tags as literal text.
            Matcher matcher = hexPattern.matcher(text);
            while (matcher.find()) {
                // Drops the angle brackets, so "<#123ABC>" becomes "#123ABC" for ChatColor.of.
                ChatColor hexColor = ChatColor.of(matcher.group().substring(1, matcher.group().length() - 1));
                String before = text.substring(0, matcher.start());
                String after = text.substring(matcher.end());
                text = before + hexColor + after;
                // The matcher is rebuilt after each replacement because the text length changed
                // and the old offsets no longer fit.
                matcher = hexPattern.matcher(text);
            }
        }

        // '&' codes are translated on every version, after any hex tags have been handled.
        text = ChatColor.translateAlternateColorCodes('&', text);

        return text;
    }

    /**
     * Gets the language text from the config file, and colorizes it.
     *
     * @param key Key that needs to be retrieved.
     * @return String from the key given.
     */
    public String getLang(String key) {
        // A key missing from the config and its defaults gives null, which colorize returns
        // unchanged.
        String message = PinPrompt.getInstance().getConfig().getString("Language." + key);

        return colorize(message);
    }

    /**
     * Gets the sound from the config file, and colorizes it.
     *
     * @param key Key that needs to be retrieved.
     * @return String from the key given.
     */
    public String getSound(String key) {
        String sound = PinPrompt.getInstance().getConfig().getString("Sound." + key);

        return colorize(sound);
    }

    /**
     * Plays the sound to the player. Sends a message to the console saying the sound is incorrect if the sound can't be found.
     *
     * @param player Player that wants to play the sound to.
     * @param value  Sound that need to be played in the format <b>sound:volume:pitch</b>
     */
    public void playSound(Player player, String value) {
        String[] splitValue = value.split(":");

        Sound sound = null;
        float volume;
        float pitch;

        // NONE, in any case, turns the sound off before parsing, so it needs no volume or pitch.
        if (splitValue[0].equalsIgnoreCase("NONE"))
            return;

        // An unknown name or a bad number raises IllegalArgumentException (NumberFormatException
        // is one). Fewer than three parts raises the index error. Either way only warnings are
        // logged and nothing plays.
        try {
            sound = Sound.valueOf(splitValue[0]);
            volume = Float.parseFloat(splitValue[1]);
            pitch = Float.parseFloat(splitValue[2]);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            tellConsole(Level.WARNING, "Incorrect Sound: %sound%".replace("%sound%", value));
            tellConsole(Level.WARNING, "Please change this inside your config.yml to a correct sound of your Minecraft vesion!");
            tellConsole(Level.WARNING, "Also make sure you're providing a volume and pitch for the sound.");
            return;
        }
        player.playSound(player.getLocation(), sound, volume, pitch);
    }

    public void SendTitle(Player player, String title, String subTitle) {
        player.sendTitle(title, subTitle);
    }

}
