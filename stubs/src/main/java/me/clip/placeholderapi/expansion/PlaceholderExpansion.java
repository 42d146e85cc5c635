// Stand-in for PlaceholderAPI's PlaceholderExpansion: a plug-in's placeholders, registered under its identifier.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean canRegister() {
        return true;
    }

    /** The value of %identifier_params% for the player, or null when the params are not known. */
    public String onPlaceholderRequest(Player player, String params) {
        return null;
    }

    public boolean register() {
        return PlaceholderAPIPlugin.getInstance().register(this);
    }
}
