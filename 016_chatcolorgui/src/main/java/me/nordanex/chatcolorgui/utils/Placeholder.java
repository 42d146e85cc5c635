package me.nordanex.chatcolorgui.utils;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.nordanex.chatcolorgui.ChatColorGUI;

import org.bukkit.entity.Player;

public class Placeholder extends PlaceholderExpansion {
    private ChatColorGUI plugin;

    public Placeholder(ChatColorGUI plugin) {
        this.plugin = plugin;
    }

    public boolean canRegister(){
        return true;
    }

    /**
     * PlaceholderAPI exposes these as %chatcolorgui_<params>%: %chatcolorgui_color% is the
     * player's colour code, %chatcolorgui_name% its name.
     */
    public String getIdentifier(){
        return "chatcolorgui";
    }

    public String getAuthor(){
        return plugin.getDescription().getName();
    }

    public String getVersion(){
        return plugin.getDescription().getVersion();
    }

    public String onPlaceholderRequest(Player p, String params) {
        if (p == null)
            return null;

        if (params.equalsIgnoreCase("color"))
            return plugin.getPlayerChatColor(p);

        if (params.equalsIgnoreCase("name"))
            return plugin.getPlayerChatColorName(p);

        return null;
    }
}
