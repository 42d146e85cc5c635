package me.NordaNex.ModeratorPlus.Listeners;

import java.util.HashMap;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * Blocks block placing for players in mod mode, unless config allows it, and for frozen players.
 */
public class BlockPlace implements Listener {

    private ModeratorPlus plugin;
    private ChatUtils chat;

    /**
     * Initialize the class received from the main class
     *
     * @param plugin the main class of the plugin
     */
    public BlockPlace(ModeratorPlus plugin){
        this.plugin = plugin;
        this.chat = plugin.getChat();
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e){
        Player p = e.getPlayer();
        HashMap<UUID, ModData> modMode = plugin.getModModePlayers();

        // dont modify already modified blocks
        if(e.isCancelled()){
            return;
        }

        // disable block placing in mod mode
        if(modMode.containsKey(p.getUniqueId())){
            // When place-blocks is "true", mod-mode players return here and skip the freeze check.
            if(plugin.getConfig().getString("mod-mode.modify-blocks.place-blocks").equals("true")) return;
            e.setCancelled(true);
        }

        // disable block placing on freeze
        if(plugin.isFrozen(p)){
            // Only frozen players get a message; a mod-mode cancel is silent.
            e.setCancelled(true);
            chat.sendMessage(p, plugin.getConfig().getString("freeze.target-cant-modify-blocks"));
        }
    }
}
