// Stand-in for the PlaceholderAPI plug-in: on enable it drops the expansions of an earlier start and registers the
// "player" expansion (%player_name%), as a server with that expansion installed has it.
package me.clip.placeholderapi;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class PlaceholderAPIPlugin extends JavaPlugin {
    @Override
    public void onEnable() {
        PlaceholderAPI.EXPANSIONS.clear();
        new PlaceholderExpansion() {
            @Override
            public String getIdentifier() {
                return "player";
            }

            @Override
            public String onPlaceholderRequest(Player player, String params) {
                return player != null && params.equalsIgnoreCase("name") ? player.getName() : null;
            }
        }.register();
    }
}
