/*
 * Blocks logins, inventory opening, chat and block placing or breaking while the reboot countdown
 * is between zero and the configured threshold. Each handler reads the shared seconds value from
 * RebootUtil, so a cancelled countdown of -1 never triggers the lockdown.
 */
package gg.welrefen.reboot.listeners;

import gg.welrefen.reboot.Main;
import gg.welrefen.reboot.utils.RebootUtil;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;

public class RebootEvents implements Listener {

    private FileConfiguration Config = Main.getInstance().getConfig();
    /**
     * Read once when the listener is constructed, so later config changes are not seen; with
     * threshold 10, seconds 10 down to 0 are locked and 11 or -1 are not.
     */
    Integer threshold = Config.getInt("reboot-event-cancel-threshold");

    /**
     * ignoreCancelled skips events that other handlers already cancelled, and refused logins get
     * the reboot kick message.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onJoin(PlayerLoginEvent e) {
        if (RebootUtil.getRebootTime() <= threshold && RebootUtil.getRebootTime() >= 0){
            e.disallow(PlayerLoginEvent.Result.KICK_OTHER, Main.Color(Config.getString("reboot-kick-message")));
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onOpen(InventoryOpenEvent e) {
        if (RebootUtil.getRebootTime() <= threshold && RebootUtil.getRebootTime() >= 0){
            e.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent e) {
        // Chat events can fire off the main thread, so this reads the static countdown from
        // whichever thread delivers the message.
        if (RebootUtil.getRebootTime() <= threshold && RebootUtil.getRebootTime() >= 0){
            e.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent e) {
        if (RebootUtil.getRebootTime() <= threshold && RebootUtil.getRebootTime() >= 0){
            e.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBreak(BlockBreakEvent e) {
        if (RebootUtil.getRebootTime() <= threshold && RebootUtil.getRebootTime() >= 0){
            e.setCancelled(true);
        }
    }

}
