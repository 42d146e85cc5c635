package me.NordaNex.ModeratorPlus.Listeners;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import me.NordaNex.ModeratorPlus.ModData;
import me.NordaNex.ModeratorPlus.ModeratorPlus;
import me.NordaNex.ModeratorPlus.Utils.ChatUtils;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Enforces the mod-mode and freeze rules on block breaking and announces newly found diamond ore.
 */
public class BlockBreak implements Listener {

    private ModeratorPlus plugin;
    private ChatUtils chat;

    /**
     * Initialize the class received from the main class
     *
     * @param plugin the main class of the plugin
     */
    public BlockBreak(ModeratorPlus plugin){
        this.plugin = plugin;
        this.chat = plugin.getChat();
    }

    /**
     * Scans a 30×30×30 cube around the player. Each diamond ore block not yet in the shared set is
     * recorded and counted, so later breaks nearby don't recount the same vein.
     */
    private int getMinedDiamonds(Player p){
        int radius = 15;
        int diamondsFound = 0;
        Set<Block> diamonds = plugin.getDiamonds();

        // Upper bounds are exclusive: at x = 100 the scan covers 85 to 114, about 27,000 blocks
        // per call.
        for(int x = p.getLocation().getBlockX() - radius; x < p.getLocation().getBlockX() + radius; x++){
            for(int y = p.getLocation().getBlockY() - radius; y < p.getLocation().getBlockY() + radius; y++){
                for(int z = p.getLocation().getBlockZ() - radius; z < p.getLocation().getBlockZ() + radius; z++){
                    Block block = p.getWorld().getBlockAt(x, y, z);

                    // The block being broken is still diamond ore while the event runs, so it is
                    // counted when it lies inside the cube.
                    if (block.getType() != Material.DIAMOND_ORE) continue;                  // Ensure the block is a diamond
                    if(diamonds.contains(block)) continue;                                  // The diamond is already in the set
                    diamonds.add(block);                                                    // Add the diamond to the set
                    diamondsFound++;                                                        // Increment diamond count
                }
            }
        }
        return diamondsFound;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e){
        Player p = e.getPlayer();
        HashMap<UUID, ModData> modMode = plugin.getModModePlayers();

        // dont modify already modified blocks
        if(e.isCancelled()){
            return;
        }

        // disable block breaking in mod mode
        if(modMode.containsKey(p.getUniqueId())){
            // When break-blocks is "true", mod-mode players return here, so the freeze check and
            // the diamond announcement are skipped for them.
            if(plugin.getConfig().getString("mod-mode.modify-blocks.break-blocks").equals("true")) return;
            e.setCancelled(true);
        }

        // disable block breaking on freeze
        if(plugin.isFrozen(p)){
            e.setCancelled(true);
            chat.sendMessage(p, plugin.getConfig().getString("freeze.target-cant-modify-blocks"));
        }

        // cancelled breaks are not announced
        if(e.isCancelled()) return;

        // announce diamonds
        if(plugin.getConfig().getString("diamonds-found-enabled").equals("true")){

            Set<Block> diamonds = plugin.getDiamonds();

            // is diamond
            if(!(e.getBlock().getType().equals(Material.DIAMOND_ORE))) return;

            // diamond already mined
            if(diamonds.contains(e.getBlock())) return;

            // record and count the diamonds around the player
            int diamondsFound = getMinedDiamonds(p);

            // %DIAMONDS% is the number of ore blocks newly recorded by this scan.
            chat.sendAnnouncement(plugin.getConfig().getString("diamonds-found-announcement")
                    .replace("%PLAYER%", p.getName()).replace("%DIAMONDS%", String.valueOf(diamondsFound)));
        }
    }
}
