/*
 * Supplies PlaceholderAPI values under the olympus identifier: a player's token count, and each
 * warzone outpost's owner or capture percentage.
 */
package com.obrozo.main;

import com.obrozo.token.CurrencyHandler;
import com.obrozo.warzoneblock.Outpost;
import com.obrozo.warzoneblock.WarzoneHandler;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class Placeholders extends PlaceholderExpansion {

    public String getIdentifier() {
        return "olympus";
    }

    public String getAuthor() {
        return "Norvin Tallis";
    }

    public String getVersion() {
        return "1.0";
    }

    @SuppressWarnings("deprecation")
	public String onPlaceholderRequest(Player player, String identifier) {
        if (identifier.equals("tokencount")) {
        	// Token counts are shortened by the same formatter the island who command uses.
        	return IslandWhoCommand.truncateNumber(CurrencyHandler.Get(player).tokenCount);
        }
        else if (identifier.startsWith("outpost")) {
        	// Every "outpost" is stripped, so "outpost3p" leaves "3p", and then "3" once the p is
        	// removed.
        	String suffix = identifier.replaceAll("outpost", "");
        	// "outpost<id>p" yields the capture percentage, "outpost<id>" the owner
        	if (suffix.endsWith("p")) {
        		suffix = suffix.replaceAll("p", "");
        		int id = Integer.parseInt(suffix);
        		int percentage = Math.round(Outpost.outposts.get(id).percentage);
        		return percentage + "";
        	}
        	else {
            	int id = Integer.parseInt(suffix);
            	String teamID = WarzoneHandler.getTeamName(Outpost.outposts.get(id).ownedBy);
            	// A team name of "nil" stands for an outpost with no owner.
            	return teamID.equalsIgnoreCase("nil") ? "Unowned" : "Owned by " + teamID;
        	}
        }
        // Any other identifier gets null.
        return null;
    }

}
