/*
 * Holds the shared name lists behind the custom player list. It adds a joining player's name to
 * the staff or donor list by permission, and drops the name from staff, donor and hiding on quit.
 * The command and manager classes in this package read and change these static lists directly.
 */
package io.nginx.olympuspatches.customlist;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class CustomListListener extends ListenerBase {
	/**
	 * Each list holds player names. An ArrayList does not reject duplicates, so each writer checks
	 * contains before adding.
	 */
	public static ArrayList<String> staff = new ArrayList<String>();
	public static ArrayList<String> donorslist = new ArrayList<String>();
	public static ArrayList<String> famous = new ArrayList<String>();
	public static ArrayList<String> youtuber = new ArrayList<String>();
	public static ArrayList<String> hiding = new ArrayList<String>();
	public static ArrayList<String> twitch = new ArrayList<String>();

	public CustomListListener(Core core) {
		super(core);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// The contains guard keeps one staff or donor entry per name if another path already added
		// it.
		if ((p.hasPermission("customlist.staff") && (!staff.contains(p.getName())))) {
			staff.add(p.getName());
		}
		if ((p.hasPermission("customlist.donor") && (!donorslist.contains(p.getName())))) {
			donorslist.add(p.getName());
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();

		// Only these three lists are cleared on quit; twitch, youtuber and famous entries remain.
		staff.remove(p.getName());
		donorslist.remove(p.getName());
		hiding.remove(p.getName());
	}
}
