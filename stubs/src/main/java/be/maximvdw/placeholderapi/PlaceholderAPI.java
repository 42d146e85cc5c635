// Stand-in for the MVdWPlaceholderAPI plug-in: holds the placeholders registered while it runs and replaces
// {placeholder} in a text through them.
package be.maximvdw.placeholderapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPI extends JavaPlugin {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^{}]+)\\}");
    private final Map<String, PlaceholderReplacer> replacers = new ConcurrentHashMap<>();

    private static PlaceholderAPI running() {
        return (PlaceholderAPI) Bukkit.getPluginManager().getPlugin("MVdWPlaceholderAPI");
    }

    public static boolean registerPlaceholder(Plugin plugin, String placeholder, PlaceholderReplacer replacer) {
        running().replacers.put(placeholder.toLowerCase(), replacer);
        return true;
    }

    /** The text with each registered {placeholder} replaced for the player. */
    public static String replacePlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            PlaceholderReplacer replacer = running().replacers.get(matcher.group(1).toLowerCase());
            String value = replacer == null ? null
                    : replacer.onPlaceholderReplace(new PlaceholderReplaceEvent(player, matcher.group(1)));
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        return matcher.appendTail(out).toString();
    }
}
