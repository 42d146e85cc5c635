/*
 * Turns left clicks in the shared PIN inventory into PIN digits. The clicked slot becomes a digit
 * and is handed to the PIN manager. The window then closes once the manager reports completion, or
 * its title is rewritten to show the digits entered so far.
 */
package me.privoto.ppt.listeners;

import java.util.UUID;

import me.privoto.ppt.PinPrompt;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class InventoryListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClick(final InventoryClickEvent event) {
        final Inventory inventory = event.getClickedInventory();

        if (inventory == null || !PinPrompt.getInstance().getInventoryManager().getPINInventory().equals(inventory)) return;

        // Every click in the PIN inventory is cancelled first, including right clicks and slots
        // past the keypad, so no item can be taken out.
        event.setCancelled(true);

        // Slots are zero-based, so the first nine map to digits 1 to 9; for example, slot index 4
        // gives "5", and any higher slot is ignored.
        final int slot = event.getSlot() + 1;

        if (slot < 1 || slot > 9) return;

        if (!event.getClick().equals(ClickType.LEFT)) return;

        final Player player = (Player) event.getWhoClicked();
        final UUID uuid = player.getUniqueId();

        PinPrompt.getInstance().getStringHelper().playSound(player, PinPrompt.getInstance().getStringHelper().getSound("PIN Click"));

        // A true result ends the entry, so the window closes without a title update.
        final boolean completed = PinPrompt.getInstance().getPINManager().addPinNumber(player, Integer.toString(slot));

        if (completed) {
            player.closeInventory();
            return;
        }

        final String currentPins = PinPrompt.getInstance().getPINManager().getPlayersCurrentPins(uuid);
        final String[] currentPinsArray = currentPins.split("");

        // With no digits held, the plain PIN Name title is restored instead of an empty progress
        // title.
        if (currentPins.trim().isEmpty()) {
            PinPrompt.getInstance().getNMSManager().updateGUITitle(player, PinPrompt.getInstance().getStringHelper().getLang("PIN Name"));
            return;
        }

        // Fills the four placeholders from the digits entered so far and pads the rest with
        // spaces; for example, "37" shows 3 and 7 with the last two places blank.
        PinPrompt.getInstance().getNMSManager().updateGUITitle(player, PinPrompt.getInstance().getStringHelper().colorize(
            PinPrompt.getInstance().getStringHelper().getLang("PIN Progress Name")
                .replace("%number-1%", currentPinsArray.length > 0 ? currentPinsArray[0] : " ")
                .replace("%number-2%", currentPinsArray.length > 1 ? currentPinsArray[1] : " ")
                .replace("%number-3%", currentPinsArray.length > 2 ? currentPinsArray[2] : " ")
                .replace("%number-4%", currentPinsArray.length > 3 ? currentPinsArray[3] : " ")
        ));
    }
}
