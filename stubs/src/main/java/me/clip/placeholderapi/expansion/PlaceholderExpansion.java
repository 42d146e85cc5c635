// Stand-in for PlaceholderAPI's PlaceholderExpansion: a plug-in's placeholders %identifier_params%.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public boolean canRegister() {
        return true;
    }

    public abstract String getAuthor();

    public abstract String getIdentifier();

    public abstract String getVersion();

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    public boolean register() {
        return canRegister() && PlaceholderAPI.registerExpansion(this);
    }
}
