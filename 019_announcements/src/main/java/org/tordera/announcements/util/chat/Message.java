/*
 * Sends prefixed lines from the plugin's messages configuration. A MessagePart looks up its key in
 * upper case, translates '&' colour codes, and falls back to an empty string when the key is not a
 * string, so both sendMessage forms send nothing for missing keys.
 */
package org.tordera.announcements.util.chat;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.tordera.announcements.AnnouncementsPlugin;

public class Message
{
    
    public static void sendMessage(CommandSender sender, MessagePart messagePart)
    {
        if (messagePart.getPart().isEmpty())
            return;
        sender.sendMessage(AnnouncementsPlugin.getInstance().getPrefix() + messagePart.getPart());
    }
    
    public static void sendMessage(CommandSender sender, String key)
    {
        MessagePart messagePart = generate(key);
        if (messagePart.getPart().isEmpty())
            return;
        sender.sendMessage(AnnouncementsPlugin.getInstance().getPrefix() + messagePart.getPart());
    }
    
    public static MessagePart generate(String key)
    {
        return new MessagePart(key);
    }
    
    public static class MessagePart
    {
        
        public String str;
        
        public MessagePart(String key)
        {
            // Colour codes are translated here, before any replace call, so '&' codes inside
            // replacement values stay untranslated.
            this.str = AnnouncementsPlugin.getInstance().getMessages().isString(key.toUpperCase()) ? ChatColor.translateAlternateColorCodes('&', AnnouncementsPlugin.getInstance().getMessages().getString(key.toUpperCase())) : "";
            
        }
        
        public MessagePart replace(Object thiz, Object be)
        {
            // Changes this part in place and returns it, so replacements can be chained before
            // sending.
            this.str = this.str.replace(thiz.toString(), be.toString());
            return this;
        }
        
        public String getPart()
        {
            return this.str;
        }

    }

}
