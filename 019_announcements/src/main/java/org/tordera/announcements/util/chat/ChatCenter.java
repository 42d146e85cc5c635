/*
 * Pads a chat line with leading spaces so it appears centred, by summing per-character pixel
 * widths from DefaultFontInfo while skipping '&' formatting codes; sendCenteredMessage then
 * translates the codes and sends the result to a player.
 */
package org.tordera.announcements.util.chat;

import org.bukkit.entity.Player;

public class ChatCenter
{
    
    private static final int CENTER_WIDTH = 154;
    
    public static String getCenteredMessage(String message)
    {
        if (message == null || message.equals(""))
            return "";
        int messagePxSize = 0;
        boolean previousCode = false;
        boolean isBold = false;
        for (char c : message.toCharArray())
        {
            // '&' marks the next character as a code, so neither character is counted.
            if (c == '&')
            {
                previousCode = true;
                continue;
            } else if (previousCode == true)
            {
                previousCode = false;
                // Any code other than l or L turns bold off.
                isBold = c == 'l' || c == 'L';               
            } else
            {
                DefaultFontInfo dFI = DefaultFontInfo.getDefaultFontInfo(c);
                messagePxSize += isBold ? dFI.getBoldLength() : dFI.getLength();
                // One extra pixel per character for the gap between glyphs.
                messagePxSize++;
            }
        }
        int halvedMessageSize = messagePxSize / 2;
        // CENTER_WIDTH is half the target width: a 100-pixel message gives 154 - 50 = 104 pixels
        // of padding, and a message of 308 pixels or more gets none.
        int toCompensate = CENTER_WIDTH - halvedMessageSize;
        int spaceLength = DefaultFontInfo.SPACE.getLength() + 1;
        int compensated = 0;
        StringBuilder sb = new StringBuilder();
        
        while (compensated < toCompensate)
        {
            sb.append(" ");
            compensated += spaceLength;            
        }
        return sb.toString() + message;

    }
    
    public static void sendCenteredMessage(Player player, String message)
    {
        player.sendMessage(StringUtil.color(getCenteredMessage(message)));
    }

}
