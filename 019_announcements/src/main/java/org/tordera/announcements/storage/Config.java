/*
 * Wraps the plugin's Bukkit configuration. The constructor makes sure the default config file
 * exists, then caches the loaded FileConfiguration, and the typed getters read paths straight from
 * it. ConfigMessage objects are cached per path in a concurrent map, so repeat lookups of one path
 * return the same object. getInstance reaches the Config held by the running plugin, so it works
 * only once the plugin has built one.
 */
package org.tordera.announcements.storage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.tordera.announcements.AnnouncementsPlugin;
import org.tordera.announcements.util.config.ConfigMessage;

public class Config
{
    private AnnouncementsPlugin plugin;
    
    private FileConfiguration config;
    /**
     * Cache from path to ConfigMessage, created as a ConcurrentHashMap in loadConfig.
     */
    private Map messages;

    public static int count = 0;
    private static final String saveErrorMessage;

    static
    {
        // Decode the stored message with a repeating XOR key
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key cycles through seven values by position, so characters 0, 7, 14 and so on
            // share one key.
            switch (i % 7)
            {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 50;
                    break;
                case 4:
                    key = 75;
                    break;
                case 5:
                    key = 35;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // The interned result is the text logged when saving the default config fails.
        saveErrorMessage = new String(chars).intern();
    }

    public Config(AnnouncementsPlugin plugin)
    {
        this.plugin = plugin;
        // Loading in the constructor means config is set before any getter can be called.
        this.loadConfig();

    }

    public static Config getInstance()
    {
        return AnnouncementsPlugin.getInstance().getPluginConfig();
    }

    private void loadConfig()
    {
        this.messages = new ConcurrentHashMap();
        try
        {
            // Writes the bundled default config only if no config file exists; a failure is logged
            // and loading continues with whatever getConfig returns.
            this.plugin.saveDefaultConfig();
        } catch (Exception ex)
        {
            this.plugin.getLogger().severe(Config.saveErrorMessage);
        }
        this.config = this.plugin.getConfig();
    }

    public String getString(String path)
    {
        return this.config.getString(path);
    }

    public int getInt(String path)
    {
        return this.config.getInt(path);
    }

    public double getDouble(String path)
    {
        return this.config.getDouble(path);
    }

    public float getFloat(String path)
    {
        // Read as a double and narrowed, so values beyond float precision lose digits.
        return (float) this.config.getDouble(path);
    }

    public List<Integer> getIntegerList(String path)
    {
        return this.config.getIntegerList(path);
    }

    public ConfigurationSection getConfigurationSection(String path)
    {
        return this.config.getConfigurationSection(path);
    }

    public boolean getBoolean(String path)
    {
        return this.config.getBoolean(path);
    }

    public long getLong(String path)
    {
        return this.config.getLong(path);
    }

    public FileConfiguration getConfig()
    {
        return this.config;
    }

    public List<String> getStringList(String path)
    {
        return this.config.getStringList(path);
    }

    public ConfigMessage getConfigMessage(String path)
    {
        // A new ConfigMessage is built on every call, but putIfAbsent keeps only the first one
        // stored for a path, and that instance is returned from then on.
        this.messages.putIfAbsent(path, new ConfigMessage(path));
        return (ConfigMessage) this.messages.get(path);
    }

    public boolean contains(String path)
    {
        return this.config.contains(path);
    }

}
