// Stand-in for PlaceholderAPI's PlaceholderExpansion: a plug-in's placeholders, %identifier_params%.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean canRegister() {
        return true;
    }

    public boolean persist() {
        return false;
    }

    public boolean register() {
        return canRegister() && PlaceholderAPI.registerExpansion(this);
    }

    /** Handed on to onPlaceholderRequest with the online player (or null). */
    public String onRequest(OfflinePlayer player, String params) {
        return onPlaceholderRequest(player instanceof Player ? (Player) player : null, params);
    }

    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }
}
