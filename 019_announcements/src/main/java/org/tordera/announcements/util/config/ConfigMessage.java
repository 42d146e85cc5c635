package org.tordera.announcements.util.config;

import org.bukkit.entity.Player;
import org.tordera.announcements.storage.Config;
import org.tordera.announcements.util.chat.ChatCenter;
import org.tordera.announcements.util.chat.StringUtil;

/**
 * A message of the config: the list of lines at its path, each sent centred with the player's placeholders set.
 */
public class ConfigMessage
{
    
    private final String path;
    
    public ConfigMessage(String path)
    {
        this.path = path;
    }
    
    public void send(Player player)
    {
        for (String line : Config.getInstance().getStringList(this.path))
            ChatCenter.sendCenteredMessage(player, StringUtil.setPlaceholders(player, line));
    }

}
