/*
 * Keeps an in-memory list of player UUIDs flagged as having been in spectator mode.
 * wasPlayerInSpectatorMode both checks and consumes the flag: it removes the first match and
 * returns true, so a second call for that player returns false.
 */
package me.privoto.ppt.utils.managers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;

public class SpectatorManager {

	private final List<UUID> playersInSavedSpectatorMode = new ArrayList<>();

	public void addPlayerInSavedSpectatorMode(Player player) {
		playersInSavedSpectatorMode.add(player.getUniqueId());
	}

	public boolean removePlayerFromSavedSpectatorMode(Player player) {
		// Removes one occurrence and returns whether any was found.
		return playersInSavedSpectatorMode.remove(player.getUniqueId());
	}

	public boolean wasPlayerInSpectatorMode(Player player) {
		UUID uuid = player.getUniqueId();
		for (int i = 0; i < playersInSavedSpectatorMode.size(); i++) { if (playersInSavedSpectatorMode.get(i).equals(uuid)) { playersInSavedSpectatorMode.remove(i); return true; } }
		return false;
	}
}
