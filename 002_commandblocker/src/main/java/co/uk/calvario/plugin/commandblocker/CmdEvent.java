package co.uk.calvario.plugin.commandblocker;

import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Cancels a player's command when its name is in blockedCommands, and sends blockedMessage instead.
 */
public class CmdEvent implements Listener {

    private Main plugin;

    public CmdEvent(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        String name = event.getMessage().substring(1).split(" ")[0].toLowerCase(Locale.ROOT);
        if (plugin.getConfig().getStringList("blockedCommands").contains(name)) {
            event.setCancelled(true);
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',
                    plugin.getConfig().getString("blockedMessage")));
        }
    }
}
