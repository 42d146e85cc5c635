/*
 * Cancels a game mode change for a player present in the plugin's mod-mode map unless that player
 * holds moderatorplus.gamemode.modify, and tells them so with the configured message.
 */
package me.NordaNex.ModeratorPlus.Listeners;

import java.util.HashMap;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;

public class GameModeChange implements Listener {

    private ModeratorPlus plugin;
    private ChatUtils chat;

    /**
     * Initialize the class received from the main class
     *
     * @param plugin the main class of the plugin
     */
    public GameModeChange(ModeratorPlus plugin){
        this.plugin = plugin;
        this.chat = plugin.getChat();
    }

    @EventHandler
    public void onBlockBreak(PlayerGameModeChangeEvent e){
        Player p = e.getPlayer();
        HashMap<UUID, ModData> modMode = plugin.getModModePlayers();

        // disable gamemode changing in mod mode
        if(modMode.containsKey(p.getUniqueId())){
            // Players outside mod mode are left alone, and the permission check runs only for
            // those inside it.
            if(p.hasPermission("moderatorplus.gamemode.modify")) return;
            e.setCancelled(true);
            chat.sendMessage(p, plugin.getConfig().getString("mod-mode.cant-modify-gamemode"));
        }
    }
}
