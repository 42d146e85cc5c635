/*
 * Decides on join whether a player must enter or create a PIN, and wipes their PIN state on leave.
 * The constructor chooses which listener calls the two static methods: AuthMeSupport when AuthMe
 * is enabled, otherwise NormalSupport. Stored PINs, last PIN times and last IPs are read from the
 * data config, keyed by UUID.
 */
package me.privoto.ppt.listeners;

import java.util.UUID;
import java.util.logging.Level;

import me.privoto.ppt.PinPrompt;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class JoinAndLeaveListener {

    public JoinAndLeaveListener() {
        if (Bukkit.getPluginManager().isPluginEnabled("AuthMe")) {
            PinPrompt.getInstance().getStringHelper().tellConsole(Level.INFO, "&aFound AuthMe! Registering AuthMe support...");
            PinPrompt.getInstance().getRegistrationManager().registerEvents(new AuthMeSupport());
        } else PinPrompt.getInstance().getRegistrationManager().registerEvents(new NormalSupport());
    }

    public static void handleJoin(final Player player) {
        final UUID uuid = player.getUniqueId();
        final String pin = PinPrompt.getInstance().getDataManager().getConfig().getString("player-pins." + uuid.toString());

        // A player with no PIN is only pushed into creating one with pinprompt.force; anyone else
        // joins without a prompt.
        if (pin == null) {
            if (player.hasPermission("pinprompt.force")) {
                PinPrompt.getInstance().getInventoryManager().openNewPINInventory(player, true, true);
            }

            return;
        }

        // A session lasts Session Time hours after the last PIN entry; for example, 1.5 hours adds
        // 5,400,000 ms. A missing time reads as 0, so that session counts as expired.
        if (
            PinPrompt.getInstance().getConfig().getBoolean("Sessions")
                && PinPrompt.getInstance().getDataManager().getConfig().getLong("last-pin-time." + uuid.toString(), 0)
                + (PinPrompt.getInstance().getConfig().getDouble("Session Time") * 60 * 60 * 1000)
                > System.currentTimeMillis()
        ) {
            // Inside a valid session the prompt is skipped unless Remember IP is on, in which case
            // the address must also match the last one stored.
            if (!PinPrompt.getInstance().getConfig().getBoolean("Remember IP")) return;

            final String currentAddress = player.getAddress().getAddress().getHostAddress();
            final String oldAddress = PinPrompt.getInstance().getDataManager().getConfig().getString("last-pin-ip." + uuid.toString(), "0.0.0.0");

            if (currentAddress.equals(oldAddress)) return;
        }

        // Reached when sessions are off, the session has expired, or the address differs.
        PinPrompt.getInstance().getInventoryManager().openNewPINInventory(player, true, false);
    }

    public static void handleLeave(final Player player) {
        final UUID uuid = player.getUniqueId();

        // Leaving cancels the timeout task, drops saved spectator mode and clears attempts, the
        // pinned and creating flags and any partial digits, so a rejoin starts fresh.
        PinPrompt.getInstance().getTaskManager().cancelTimeOutTaskForPlayer(player);

        PinPrompt.getInstance().getSpectatorManager().removePlayerFromSavedSpectatorMode(player);

        PinPrompt.getInstance().getPINManager().removeCurrentPlayerAttempts(uuid);
        PinPrompt.getInstance().getPINManager().removePlayerFromPinnedList(uuid);
        PinPrompt.getInstance().getPINManager().removePlayerFromCreatingNewPinMap(uuid);
        PinPrompt.getInstance().getPINManager().removePlayersCurrentPin(uuid);
    }
}
