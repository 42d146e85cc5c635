/*
 * Tracks each player's PIN prompt in memory, keyed by UUID: who must enter a PIN, who is setting a
 * new one, the digits typed so far and the count of wrong tries. addPinNumber takes one digit per
 * call and appends it to the player's buffer. Once four digits are buffered, it either saves them
 * as the new PIN or checks them against the stored one. On success it restores the game mode,
 * removes blindness, clears state and cancels the timeout task; on a wrong PIN it counts a failure
 * and kicks the player at the configured limit.
 */
package me.privoto.ppt.utils.managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.privoto.ppt.PinPrompt;
import me.privoto.ppt.utils.StringHelper;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class PINManager {

	/**
	 * UUIDs of players who still have to enter their PIN; a correct entry in addPinNumber removes
	 * the player from this list.
	 */
	private final List<UUID> playersBeingPinned = new ArrayList<>();

	public void addPlayerToPinnedList(UUID uniqueId) {
		playersBeingPinned.add(uniqueId);
	}

	public void removePlayerFromPinnedList(UUID uniqueId) {
		// Removes only the first matching entry and stops; add does not check for duplicates, so
		// an id added twice stays listed after one call.
		for (int i = 0; i < playersBeingPinned.size(); i++) { if (playersBeingPinned.get(i).equals(uniqueId)) { playersBeingPinned.remove(i); break; } }
	}

	public boolean isPlayerBeingPinned(UUID uniqueId) {
		return playersBeingPinned.contains(uniqueId);
	}

	/**
	 * UUIDs of players whose next four digits become their stored PIN rather than being checked
	 * against it.
	 */
	private final List<UUID> playersCreatingNewPin = new ArrayList<>();

	public void addPlayerToCreatingNewPinMap(UUID uniqueId) {
		playersCreatingNewPin.add(uniqueId);
	}

	public void removePlayerFromCreatingNewPinMap(UUID uniqueId) {
		for (int i = 0; i < playersCreatingNewPin.size(); i++) { if (playersCreatingNewPin.get(i).equals(uniqueId)) { playersCreatingNewPin.remove(i); break; } }
	}

	public boolean isPlayerCreatingNewPin(UUID uniqueId) {
		return playersCreatingNewPin.contains(uniqueId);
	}

	/**
	 * Digits typed so far per player. The buffer is cleared after a new PIN is saved, after a
	 * correct PIN, or after a wrong four-digit entry that is below the kick limit.
	 */
	private final Map<UUID, String> currentPlayerPINS = new HashMap<>();

	public String getPlayersCurrentPins(UUID uniqueId) {
		// Returns an empty string, not null, when no digits are buffered.
		return currentPlayerPINS.getOrDefault(uniqueId, "");
	}

	public void removePlayersCurrentPin(UUID uniqueId) {
		currentPlayerPINS.remove(uniqueId);
	}

	/**
	 * Wrong four-digit entries per player, compared in addPinNumber against the PIN Attempts
	 * config value.
	 */
	private final Map<UUID, Integer> currentPlayerAttempts = new HashMap<>();

	public Integer getCurrentPlayerAttempts(UUID uniqueId) {
		// A player with no recorded failures counts as 0.
		return currentPlayerAttempts.getOrDefault(uniqueId, 0);
	}

	// Always increments by one; the amount is not used.
	public void addCurrentPlayerAttempts(UUID uuid, int amount) {
		currentPlayerAttempts.put(uuid, getCurrentPlayerAttempts(uuid) + 1);
	}

	public void removeCurrentPlayerAttempts(UUID uniqueId) {
		currentPlayerAttempts.remove(uniqueId);
	}

	/**
	 * Returns true only when a new PIN was saved or the entered PIN matched; false covers partial
	 * input, wrong PINs and the kick. Example: digits 1, 2, 3, 4 build the buffer 1, 12, 123,
	 * 1234, and only the fourth call checks a full code.
	 */
	public boolean addPinNumber(Player player, String pinNumber) {

		StringHelper stringHelper = PinPrompt.getInstance().getStringHelper();
		DataManager dataManager = PinPrompt.getInstance().getDataManager();

		UUID uuid = player.getUniqueId();
		String currentPin = "";

		// The first digit only starts the entry; checks below run once more digits follow.
		if (!currentPlayerPINS.containsKey(uuid)) {
			currentPlayerPINS.put(uuid, pinNumber);
		} else {
			currentPin = currentPlayerPINS.get(uuid) + pinNumber;
			currentPlayerPINS.put(uuid, currentPin);
		}

		// Setting a new PIN needs exactly four buffered digits; shorter input falls through to the
		// comparison with the stored PIN.
		if (isPlayerCreatingNewPin(uuid) && currentPin.length() == 4) {

			// wasPlayerInSpectatorMode already removes the saved entry when it finds one.
			// GameMode.valueOf throws if the configured switch-back value is not a GameMode
			// constant name.
			if (PinPrompt.getInstance().getSpectatorManager().wasPlayerInSpectatorMode(player)) {
				player.setGameMode(GameMode.valueOf(PinPrompt.getInstance().getConfig().getString("Spectator Mode Handler.Switch Back")));
				PinPrompt.getInstance().getSpectatorManager().removePlayerFromSavedSpectatorMode(player);
			}

			if (player.hasPotionEffect(PotionEffectType.BLINDNESS)) {
				player.removePotionEffect(PotionEffectType.BLINDNESS);
			}

			stringHelper.tellPlayer(player, stringHelper.getLang("Set New PIN"));
			stringHelper.SendTitle(player, stringHelper.getLang("Set New PIN Title"), stringHelper.getLang("Set New PIN Subtitle"));
			stringHelper.playSound(player, stringHelper.getSound("Set New PIN"));

			// Saved under player-pins.<uuid> in the data config; the buffer is then dropped so the
			// next digit starts fresh.
			dataManager.getConfig().set("player-pins." + uuid.toString(), currentPin);
			removePlayerFromCreatingNewPinMap(uuid);
			currentPlayerPINS.remove(uuid);

			// Drops the player's scheduled timeout task, if any, through TaskManager.
			PinPrompt.getInstance().getTaskManager().cancelTimeOutTaskForPlayer(player);

			return true;
		}

		// equalsIgnoreCase returns false for null, so this never matches when no PIN is stored for
		// the player.
		if (currentPin.equalsIgnoreCase(dataManager.getConfig().getString("player-pins." + uuid.toString()))) {

			if (PinPrompt.getInstance().getSpectatorManager().wasPlayerInSpectatorMode(player)) {
				player.setGameMode(GameMode.valueOf(PinPrompt.getInstance().getConfig().getString("Spectator Mode Handler.Switch Back")));
				PinPrompt.getInstance().getSpectatorManager().removePlayerFromSavedSpectatorMode(player);
			}

			if (player.hasPotionEffect(PotionEffectType.BLINDNESS)) {
				player.removePotionEffect(PotionEffectType.BLINDNESS);
			}

			stringHelper.tellPlayer(player, stringHelper.getLang("Correct PIN"));
			stringHelper.SendTitle(player, stringHelper.getLang("Correct PIN Title"), stringHelper.getLang("Correct PIN Subtitle"));
			stringHelper.playSound(player, stringHelper.getSound("Correct PIN"));

			// Records the success time in epoch milliseconds and the player's IP address string,
			// both keyed by UUID.
			dataManager.getConfig().set("last-pin-time." + uuid.toString(), System.currentTimeMillis());
			dataManager.getConfig().set("last-pin-ip." + uuid.toString(), player.getAddress().getAddress().getHostAddress());

			removePlayerFromPinnedList(uuid);
			currentPlayerPINS.remove(uuid);

			PinPrompt.getInstance().getTaskManager().cancelTimeOutTaskForPlayer(player);

			return true;
		} else {
			// Wrong input shorter than four digits is a partial entry and returns false without
			// counting an attempt.
			if (currentPin.length() >= 4) {

				addCurrentPlayerAttempts(uuid, 1);

				// Example with PIN Attempts set to 3: the third wrong four-digit entry makes the
				// count 3, which meets the limit, so the player is kicked with the Incorrect PIN
				// text.
				if (getCurrentPlayerAttempts(uuid) >= PinPrompt.getInstance().getConfig().getInt("PIN Attempts")) {
					player.kickPlayer(stringHelper.getLang("Incorrect PIN"));
					return false;
				} else {
					// Below the limit the buffer is cleared so the player can type a fresh four
					// digits.
					currentPlayerPINS.remove(uuid);
					stringHelper.playSound(player, stringHelper.getSound("Incorrect PIN"));
					return false;
				}
			}
			return false;
		}
	}
}
