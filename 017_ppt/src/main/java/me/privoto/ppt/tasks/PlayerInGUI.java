/*
 * Watches a player who has been shown the PIN inventory, on each scheduler run, which
 * openNewPINInventory schedules every tick. It counts runs toward an optional timeout kick. It
 * also reacts when the player's top inventory is no longer the shared PIN inventory. A player
 * entering an existing PIN is sent straight back into it. A player creating a new PIN is either
 * sent back or has the creation cancelled, spectator mode and blindness undone, and this task
 * stopped.
 */
package me.privoto.ppt.tasks;

import java.util.UUID;

import me.privoto.ppt.PinPrompt;
import me.privoto.ppt.utils.managers.PINManager;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerInGUI extends BukkitRunnable {

    Player player;
    UUID playersUUID;
    /**
     * Number of run calls since construction, starting at 0.
     */
    int runs;
    boolean timeout;

    public PlayerInGUI(Player player, boolean timeout) {
        this.player = player;
        this.playersUUID = player.getUniqueId();
        this.runs = 0;
        this.timeout = timeout;
    }

    public void run() {
        ++runs;
        if (timeout) {
            // The limit is PIN Time seconds times 20 runs. For example, PIN Time 30 gives 600
            // runs, which is 30 seconds at one run per tick.
            if (runs >= (PinPrompt.getInstance().getConfig().getLong("PIN Time") * 20)) {
                player.kickPlayer(PinPrompt.getInstance().getStringHelper().getLang("Timeout"));
                cancel();
            }
        }
        // Compared against the single shared inventory held by InventoryManager, so any other open
        // view counts as closed.
        if (!player.getOpenInventory().getTopInventory().equals(PinPrompt.getInstance().getInventoryManager().getPINInventory())) {
            // Player has closed the PIN/Create New PIN Inventory
            PINManager pinManager = PinPrompt.getInstance().getPINManager();
            // The partly typed PIN is discarded on every close, so a reopened inventory starts
            // from nothing.
            pinManager.removePlayersCurrentPin(playersUUID);
            if (pinManager.isPlayerBeingPinned(playersUUID)) {
                PinPrompt.getInstance().getInventoryManager().openPINInventory(player);
            } else {
                if (pinManager.isPlayerCreatingNewPin(playersUUID)) {
                    // Players with the force permission and no stored PIN can't cancel the pin creation
                    if (player.hasPermission("pinprompt.force") && PinPrompt.getInstance().getDataManager().getConfig().getString("player-pins." + playersUUID.toString()) == null) {
                        PinPrompt.getInstance().getInventoryManager().openPINInventory(player);
                        // Returning here keeps the task alive so the next run checks again.
                        return;
                    }
                    pinManager.removePlayerFromCreatingNewPinMap(playersUUID);
                    PinPrompt.getInstance().getStringHelper().tellPlayer(player, "&c&lCancelled pin creation!");
                    if (PinPrompt.getInstance().getSpectatorManager().wasPlayerInSpectatorMode(player)) {
                        // The configured name goes to valueOf without case change, so it must
                        // match a GameMode constant exactly.
                        player.setGameMode(GameMode.valueOf(PinPrompt.getInstance().getConfig().getString("Spectator Mode Handler.Switch Back")));
                        PinPrompt.getInstance().getSpectatorManager().removePlayerFromSavedSpectatorMode(player);
                    }
                    if (player.hasPotionEffect(PotionEffectType.BLINDNESS))
                        player.removePotionEffect(PotionEffectType.BLINDNESS);
                    // The task is cancelled only here or on timeout; for a player being pinned it
                    // keeps running.
                    cancel();
                }
            }
        }
    }
}
