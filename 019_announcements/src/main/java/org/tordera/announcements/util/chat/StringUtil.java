package org.tordera.announcements.util.chat;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.tordera.announcements.AnnouncementsPlugin;

public class StringUtil
{
    
    /**
     * Parse color codes.
     * 
     * @param text The text to parse color codes in.
     * @return Parsed color codes.
     */
    public static String color(String text)
    {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
    
    public static String setPlaceholders(Player player, String str)
    {
        if (player == null)
        {
            return str;
        }
        
        if (AnnouncementsPlugin.getInstance().usePlaceholders())
            str = PlaceholderAPI.setPlaceholders(player, str);
        
        return str;
    }
    
    /**
     * @deprecated Sets placeholders for the first online player.
     */
    @Deprecated
    public static String setPlaceholders(String str)
    {           
        Player player = Bukkit.getOnlinePlayers().stream().findFirst().orElse(null);
        return setPlaceholders(player, str);
    }
}
