/*
 * Registers PlaceholderAPI values under the identifier "moderatorplus", so a placeholder such as
 * %moderatorplus_vanish% is answered from the plugin's mode, vanish, staff-chat and admin-chat
 * sets. Parameter names match regardless of case, and toggles come back as "&aEnabled" or
 * "&cDisabled" with their color codes left untranslated.
 */
package me.NordaNex.ModeratorPlus.Utils;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Placeholder extends PlaceholderExpansion {
    private ModeratorPlus plugin;

    public Placeholder(ModeratorPlus plugin) {
        this.plugin = plugin;
    }

    public boolean canRegister(){
        // Always true, so registration checks for no other plugin.
        return true;
    }

    public String getIdentifier(){
        return "moderatorplus";
    }

    public String getAuthor(){
        return "ExampleAuthor";
    }

    public String getVersion(){
        return "0.0.1";
    }

    public String onPlaceholderRequest(Player p, String params) {
        HashMap<UUID, ModData> modMode = plugin.getModModePlayers();
        Set<UUID> vanishList = plugin.getVanishList();
        Set<UUID> staffChatList = plugin.getStaffChatList();
        Set<UUID> adminChatList = plugin.getAdminChatList();

        // A request with no player, or with a parameter not matched below, yields null.
        if (p == null)
            return null;

        if (params.equalsIgnoreCase("developer"))
            return "ExampleDeveloper";

        if (params.equalsIgnoreCase("mode_enabled"))
            return modMode.containsKey(p.getUniqueId()) ? "&aEnabled" : "&cDisabled";

        if (params.equalsIgnoreCase("vanish"))
            return vanishList.contains(p.getUniqueId()) ? "&aEnabled" : "&cDisabled";

        if (params.equalsIgnoreCase("online_exclude_vanish"))
            return String.valueOf(Bukkit.getOnlinePlayers().size() - vanishList.size());

        if (params.equalsIgnoreCase("staff_chat"))
            return staffChatList.contains(p.getUniqueId()) ? "&aEnabled" : "&cDisabled";

        if (params.equalsIgnoreCase("admin_chat"))
            return adminChatList.contains(p.getUniqueId()) ? "&aEnabled" : "&cDisabled";

        return null;
    }
}
