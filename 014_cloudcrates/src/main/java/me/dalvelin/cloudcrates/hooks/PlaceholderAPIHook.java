package me.dalvelin.cloudcrates.hooks;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.other.ChatUtils;

import org.bukkit.entity.Player;

/**
 * When PlaceholderAPI is there, registers %cloudcrates_keys_<crate>%: the player's keys of that
 * crate (the crate's name in any case).
 */
public class PlaceholderAPIHook {

    public PlaceholderAPIHook(boolean enabled) {
        if (enabled) {
            new Expansion().register();
        }
    }

    private static class Expansion extends PlaceholderExpansion {

        @Override
        public String getIdentifier() {
            return "cloudcrates";
        }

        public String getAuthor() {
            return "dalvelin";
        }

        public String getVersion() {
            return Main.getInstance().getDescription().getVersion();
        }

        public boolean persist() {
            return true;
        }

        @Override
        public String onPlaceholderRequest(Player player, String identifier) {
            if (player == null || !identifier.toLowerCase().startsWith("keys_")) {
                return null;
            }
            String crate = ChatUtils.getCrate(identifier.substring(5));
            return crate == null ? null : Main.getInstance().keysData.getPlayerKeys(player.getUniqueId(), crate).toString();
        }
    }
}
