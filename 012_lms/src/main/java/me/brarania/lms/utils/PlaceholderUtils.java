package me.brarania.lms.utils;

import me.brarania.lms.LMS;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/**
 * PlaceholderAPI's %lms_next_time%, %lms_players% and %lms_top_1% to %lms_top_3%, as the
 * HolographicDisplays placeholders give them.
 */
public class PlaceholderUtils extends PlaceholderExpansion {

    private LMS instance;

    public PlaceholderUtils(LMS instance) {
        this.instance = instance;
    }

    @Override
    public String getIdentifier() {
        return "lms";
    }

    public String getAuthor() {
        return "brarania";
    }

    public String getVersion() {
        return instance.getDescription().getVersion();
    }

    public boolean persist() {
        return true;
    }

    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        String value;
        if (identifier.equalsIgnoreCase("next_time")) {
            value = instance.getSchedulerUtils().getTimeUntilNextLMSEvent();
        } else if (identifier.equalsIgnoreCase("players")) {
            value = String.valueOf(instance.getLMSPlayers().size());
        } else if (identifier.matches("(?i)top_[1-3]")) {
            value = instance.getLMSTopResults(Integer.parseInt(identifier.substring(4)) - 1);
        } else {
            return null;
        }
        return value == null ? "N/A" : value;
    }
}
