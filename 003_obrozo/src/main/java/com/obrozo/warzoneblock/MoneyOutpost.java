/*
 * Runs a warzone outpost built around fixed ore blocks, each with a hologram above it. A tick
 * countdown refills every block with quartz ore. Only members of the owning team (ownedBy) may
 * break them, and breaking ore turns the block to bedrock and drops a shard item. Such shards can
 * only be picked up by members. Capturing the outpost raises each team member's sell price
 * modifier, and neutralizing it lowers it again. Both reset the blocks to bedrock and restart the
 * countdown.
 */
package com.obrozo.warzoneblock;

import com.gmail.filoghost.holographicdisplays.api.Hologram;
import com.gmail.filoghost.holographicdisplays.api.HologramsAPI;
import com.obrozo.main.Main;

import java.util.ArrayList;
import java.util.UUID;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.modifier.PriceModifier;
import net.brcdev.shopgui.modifier.PriceModifierActionType;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class MoneyOutpost extends Outpost implements Listener {

    /**
     * The blocks are looked up in the center block's world. Holograms are created only after every
     * addBlock call, because the loop iterates the filled list, placing one hologram two blocks
     * above each.
     */
    public MoneyOutpost(int outpostID, Block startBlock, int width) {
        super(outpostID, startBlock, width);
        addBlock(-657, 70, 1083);
        addBlock(-657, 70, 1088);
        addBlock(-657, 70, 1110);
        addBlock(-648, 70, 1121);
        addBlock(-643, 70, 1121);
        addBlock(-624, 70, 1121);
        addBlock(-619, 70, 1121);
        addBlock(-611, 70, 1112);
        addBlock(-611, 70, 1089);
        addBlock(-611, 70, 1084);
        addBlock(-620, 70, 1075);
        addBlock(-624, 70, 1075);
        addBlock(-647, 70, 1075);
        addBlock(-611, 70, 1087);
        addBlock(-634, 71, 1120);
        addBlock(-656, 71, 1098);
        addBlock(-612, 71, 1098);

        nextRegenTime = regenTime;
        // Without this registration, none of the event handlers below would fire.
        Bukkit.getPluginManager().registerEvents(this, Main.Instance);
        blocks.forEach(s -> {
        Hologram m = HologramsAPI.createHologram(Main.Instance, s.getLocation().add(0,2,0));
        m.appendTextLine(ChatColor.RED+""+ChatColor.BOLD+"Mine this for shards");
        m.appendTextLine(ChatColor.RED+""+ChatColor.BOLD+"that unlock magical recipes");
        holograms.add(m);
});
    }

    void addBlock(int x, int y, int z){
      blocks.add(center.getWorld().getBlockAt(x, y, z));
    }

    ArrayList<Block> blocks = new ArrayList<>();
    ArrayList<Hologram> holograms = new ArrayList<>();

    

    @Override
    public void tick(int ticksPassed) {
        super.tick(ticksPassed);
        // Once the countdown reaches zero or below, every listed block becomes quartz ore, whether
        // or not it was mined. At 20 ticks per call, 24000 takes 1200 calls.
        nextRegenTime -= ticksPassed;
        if(nextRegenTime <= 0){
            nextRegenTime = regenTime;
            blocks.forEach(s ->{
                s.setType(Material.QUARTZ_ORE);
            });
        }
    }

    @Override
    public void onDisable() {
        super.onDisable();
        holograms.forEach(s ->{
            s.delete();
        });
    }



    /**
     * Shards dropped by mining, used to restrict who may pick them up.
     */
    ArrayList<Item> warzoneItems = new ArrayList<>();

    @EventHandler
    public void onItemPickUp(PlayerPickupItemEvent e){
        if(warzoneItems.contains(e.getItem())){
            if(!WarzoneHandler.isMember(ownedBy, e.getPlayer())){
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e){
        if(warzoneItems.contains(e.getEntity())){
            warzoneItems.remove(e.getEntity());
        }
    }

    @EventHandler
    public void onBlockDig(BlockBreakEvent e) {
        // Breaks of unlisted blocks proceed untouched, while listed blocks are never actually
        // broken because each path cancels the event.
        if (blocks.contains(e.getBlock())) {
                if(!WarzoneHandler.isMember(ownedBy, e.getPlayer())){
                    e.setCancelled(true);
                    return;
                }
                if(e.getBlock().getType() == Material.QUARTZ_ORE){
                    e.getBlock().setType(Material.BEDROCK);
                    // Drops entries that are no longer valid, such as picked-up or despawned
                    // items, so the list does not keep growing.
                    warzoneItems.removeIf(i -> !i.isValid());
                    // Clones the shared shard template so the dropped stack is separate from it.
                    warzoneItems.add(e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), WarzoneHandler.warzoneShard.clone()));
                    e.setCancelled(true);
                }else{
                    // Mining a block that is not ore, for example one already bedrock, only
                    // re-sets bedrock, yielding nothing.
                    e.getBlock().setType(Material.BEDROCK);
                    e.setCancelled(true);
                    return;
                }
            
        }
    }

    @Override
    public String getName() {
        return "Money Outpost";
    }

    @Override
    public String getDescription() {
        return "The team sells items for 15% more";
    }

    @Override
    public void onCapture(UUID newTeam) {
        nextRegenTime=regenTime;
        blocks.forEach(s ->{
            s.setType(Material.BEDROCK);
        });
        // Adds 0.15 to each current team member's sell modifier, so 1.0 becomes 1.15, matching the
        // 15% in the description.
        WarzoneHandler.getPlayersInTeam(newTeam).forEach(s ->{
            PriceModifier mod = ShopGuiPlusApi.getPriceModifier(s, PriceModifierActionType.SELL);
            mod.setModifier(mod.getModifier()+0.15);
        });
    }

    @Override
    public void onNeutralize(UUID oldTeam) {
        nextRegenTime=regenTime;
        blocks.forEach(s ->{
            s.setType(Material.BEDROCK);
        });
        // Takes back the 0.15 that onCapture added, so the modifier does not drift.
        WarzoneHandler.getPlayersInTeam(oldTeam).forEach(s ->{
            PriceModifier mod = ShopGuiPlusApi.getPriceModifier(s, PriceModifierActionType.SELL);
            mod.setModifier(mod.getModifier()-0.15);
        });
    }

    /**
     * At 20 ticks per second, this is twenty minutes.
     */
    final int regenTime = 24000;
    int nextRegenTime;
}
