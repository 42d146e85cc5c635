package org.tordera.announcements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.tordera.announcements.storage.Config;
import org.tordera.announcements.util.chat.Message;
import org.tordera.announcements.util.chat.StringUtil;
import org.tordera.announcements.util.config.ConfigMessage;

/**
 * Broadcasts the announcements of the config in turn, every interval seconds, each after the prefixed ANNOUNCEMENT
 * message of messages.yml.
 */
public class AnnouncementsPlugin extends JavaPlugin
{
    
    private static AnnouncementsPlugin instance;
    
    private Config pluginConfig;
    private FileConfiguration messages;
    private int next = 0;
    
    public static AnnouncementsPlugin getInstance()
    {
        return instance;
    }
    
    @Override
    public void onEnable()
    {
        instance = this;
        this.pluginConfig = new Config(this);
        File file = new File(this.getDataFolder(), "messages.yml");
        if (!file.exists())
            this.saveResource("messages.yml", false);
        this.messages = YamlConfiguration.loadConfiguration(file);
        long interval = this.pluginConfig.getLong("interval") * 20L;
        Bukkit.getScheduler().runTaskTimer(this, this::announce, interval, interval);
    }
    
    private void announce()
    {
        ConfigurationSection announcements = this.pluginConfig.getConfigurationSection("announcements");
        if (announcements == null || announcements.getKeys(false).isEmpty())
            return;
        List<String> keys = new ArrayList<>(announcements.getKeys(false));
        ConfigMessage message = this.pluginConfig.getConfigMessage("announcements." + keys.get(this.next++ % keys.size()));
        for (Player player : Bukkit.getOnlinePlayers())
        {
            Message.sendMessage(player, "ANNOUNCEMENT");
            message.send(player);
        }
    }
    
    public boolean usePlaceholders()
    {
        return this.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI");
    }
    
    public String getPrefix()
    {
        return StringUtil.color(this.messages.getString("PREFIX", ""));
    }
    
    public FileConfiguration getMessages()
    {
        return this.messages;
    }
    
    public Config getPluginConfig()
    {
        return this.pluginConfig;
    }

}
