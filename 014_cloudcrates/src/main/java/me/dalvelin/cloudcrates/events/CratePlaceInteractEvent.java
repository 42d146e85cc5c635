/*
 * Ties placed blocks to crates and turns block interactions at crate locations into menu openings.
 * Placing an item tagged CratePlacer records the block's location, with a crate name when the item
 * carries CratePlacerCrate. Breaking a crate block is always cancelled. Only a sneaking creative
 * player with the plugin permission can drop the location record. Right-clicking a crate block
 * opens the main menu for anyone, and left-clicking opens it for players not in creative.
 */
package me.dalvelin.cloudcrates.events;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.info.SoundAreas;
import me.dalvelin.cloudcrates.utils.other.ChatUtils;
import me.dalvelin.cloudcrates.utils.support.NBTEditor;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class CratePlaceInteractEvent implements Listener {

    @EventHandler
    public void onPlace(BlockPlaceEvent event) 
    {
        ItemStack item = event.getItemInHand();
        // Items without the CratePlacer tag place normally and are not recorded.
        if (NBTEditor.contains(item, "CratePlacer")) 
        {
        	if (NBTEditor.contains(item, "CratePlacerCrate")) 
        	{	
        		String crate = NBTEditor.getString(item, "CratePlacerCrate");
        		Main.getInstance().crateLocations.placeLocation(event.getBlockPlaced().getLocation(), crate);
        	}
        	else 
        	{
        		// Without a CratePlacerCrate tag, the location is recorded through the overload
        		// that takes no crate name.
        		Main.getInstance().crateLocations.placeLocation(event.getBlockPlaced().getLocation());
        	}
        	ChatUtils.sendMessage(Main.getInstance().fileUtils.getMessagesFile(), event.getPlayer(), "Crate-Placed", null);
        }
    }
    
    @EventHandler
    public void onBreak(BlockBreakEvent event) 
    {
    	// Players without the plugin permission cannot break a crate block at all.
    	if (!event.getPlayer().hasPermission(ChatUtils.getPermission()) && Main.getInstance().crateLocations.isLocation(event.getBlock().getLocation())) 
    	{
    		event.setCancelled(true);
    		return;
    	}
    	// The rest of this handler acts only for holders of the plugin permission.
    	if (event.getPlayer().hasPermission(ChatUtils.getPermission())) 
    	{
    		if (Main.getInstance().crateLocations.isLocation(event.getBlock().getLocation())) 
    		{
    			// The break is cancelled in every case, so removeLocation below only drops the
    			// location record and the block itself stays in the world.
    			event.setCancelled(true);
    			if (event.getPlayer().isSneaking()) 
    			{
    				if (event.getPlayer().getGameMode() == GameMode.CREATIVE) 
    				{
    					Main.getInstance().crateLocations.removeLocation(event.getBlock().getLocation());
    					ChatUtils.sendMessage(Main.getInstance().fileUtils.getMessagesFile(), event.getPlayer(), "Crate-Broken", null);
    				}
    				else 
    				{
    					ChatUtils.sendMessage(Main.getInstance().fileUtils.getMessagesFile(), event.getPlayer(), "Crate-Remove-Usage", null);
    				}
    			}
    			else 
    			{
    				// Non-sneaking players get the same usage message as sneaking players outside
    				// creative.
    				ChatUtils.sendMessage(Main.getInstance().fileUtils.getMessagesFile(), event.getPlayer(), "Crate-Remove-Usage", null);
    			}
    		}
    	}
    }
    
    @EventHandler
    public void onInteract(PlayerInteractEvent event) 
    {
    	if (event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) 
    	{
    		// Bukkit supplies a clicked block for RIGHT_CLICK_BLOCK. Cancelling keeps the block's
    		// own use from happening before the menu opens.
    		if(Main.getInstance().crateLocations.isLocation(event.getClickedBlock().getLocation())) 
    		{
    			event.setCancelled(true);
    			ChatUtils.playSound(event.getPlayer(), ChatUtils.getSound(Main.getInstance().fileUtils.getConfigFile(), SoundAreas.MAIN_MENU.getName()));
    			Main.getInstance().inventoryManager.openMainGUI(event.getPlayer());
    		} 
    	}
    	else if (event.getAction().equals(Action.LEFT_CLICK_BLOCK))
    	{
    		if(Main.getInstance().crateLocations.isLocation(event.getClickedBlock().getLocation())) 
    		{
    			// Creative players open no menu on left click: sneaking returns early, and
    			// non-sneaking falls through with nothing to do. The left-click event is never
    			// cancelled.
    			if(event.getPlayer().getGameMode() == GameMode.CREATIVE) 
    			{
    				if (event.getPlayer().isSneaking()) 
    				{
    					return;
    				} 
    			}
    			else 
    			{
    				ChatUtils.playSound(event.getPlayer(), ChatUtils.getSound(Main.getInstance().fileUtils.getConfigFile(), SoundAreas.MAIN_MENU.getName()));
        			Main.getInstance().inventoryManager.openMainGUI(event.getPlayer());
    			}
    		} 
    	}
    }

}
