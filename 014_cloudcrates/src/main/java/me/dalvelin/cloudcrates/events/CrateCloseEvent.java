/*
 * Handles inventory close, join and quit for the crate menus, driven by the per-player PlayerType
 * kept in PlayerData. On close, the recorded type picks the follow-up. A selector is reset to
 * NONE. A reroll either grants the rewards on its accept item or sends the player back to the main
 * menu. A preview or settings menu is replaced by the main menu two ticks later, and a spin
 * reopens the same inventory. Join registers every player as NONE and quit removes them, so closes
 * and clicks from online players find an entry in PlayerData.
 */
package me.dalvelin.cloudcrates.events;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.data.player.PlayerData;
import me.dalvelin.cloudcrates.utils.data.player.PlayerType;
import me.dalvelin.cloudcrates.utils.other.ChatUtils;
import me.dalvelin.cloudcrates.utils.support.NBTEditor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class CrateCloseEvent implements Listener {

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
    	// Each guard returns before the cast and lookups below can act on a missing inventory or a
    	// non-player viewer.
    	if (event.getInventory() == null) { return; }
    	if (event.getPlayer() == null) { return; }
    	if (!(event.getPlayer() instanceof Player)) { return; }
    	if (event.getInventory().getType().name() == null) { return; }
    	
        Player player = (Player) event.getPlayer();
        // Players with no PlayerData entry get no close handling; each branch below reads the type
        // again.
        if (PlayerData.getInstance().containsPlayer(player))
        {
	       	 if (PlayerData.getInstance().getType(player) == PlayerType.NONE) { return; }
	       			
	         if (PlayerData.getInstance().getType(player) == PlayerType.CRATE_SELECTOR) 
	         {
	             // Closing the selector only clears the state; no other menu is opened.
	             PlayerData.getInstance().addPlayer(player, PlayerType.NONE);
	         }
	         else if (PlayerData.getInstance().getType(player) == PlayerType.REROLLING) 
	         {	
	        	 // The first item with both Status and Crate tags whose Status is accept grants
	        	 // rewards, resets the player to NONE and returns. Rewards go out when the tag
	        	 // is not empty, split on ';', e.g. "a;b" sends a and then b.
	        	 for (int i = 0; i < event.getInventory().getSize(); i++) 
	        	 {
	        		 if (event.getInventory().getItem(i) != null) 
	        		 {
	        			 ItemStack item = event.getInventory().getItem(i);
	        			 if (ChatUtils.hasString(item, "Status") && ChatUtils.hasString(item, "Crate")) 
	        			 {
	        				 String button = NBTEditor.getString(item, "Status");
		        			 String crate = NBTEditor.getString(item, "Crate");
		        			 String rewards = NBTEditor.getString(item, "Rewards");
		        			 String[] sRewards = rewards.split(";");
		        			
		        			 if (button.equalsIgnoreCase("accept")) 
		        			 {
			        			 if (!rewards.isEmpty()) 
			        			 {
					        		 for (String reward : sRewards) 
					        		 {
					        			 Main.getInstance().rewardManager.sendRewards(player, crate, reward);
					        		 }
			        			 }
			        			 PlayerData.getInstance().addPlayer(player, PlayerType.NONE);
			        			 return;
		        			 }
	        			 }
	        		 }
	        	 }
	            
	             // Reached only when no accept item was found, so a closed reroll menu grants
	             // nothing and the player returns to the main menu.
	             PlayerData.getInstance().addPlayer(player, PlayerType.NONE);
        		 Main.getInstance().inventoryManager.openMainGUI(player);
	         }
	         else if (PlayerData.getInstance().getType(player) == PlayerType.CRATE_PREVIEW) 
	         {
	        	 // Opening is delayed 2 ticks so it runs after this close event has finished being
	        	 // handled.
	        	 Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			     	 public void run() {
			     		 Main.getInstance().inventoryManager.openMainGUI(player);
			     	 }
			     }, 2L);
	         }
	         else if (PlayerData.getInstance().getType(player) == PlayerType.SPINNING) 
	         {
	        	 Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			     	 public void run() {
			     		// The type stays SPINNING and the same inventory is reopened, so the
			     		// player cannot leave a running spin by closing it.
			     		event.getPlayer().openInventory(event.getInventory());
			     	 }
			     }, 2L);
	         }
	         else if (PlayerData.getInstance().getType(player) == PlayerType.SETTINGS_INVENTORY) 
	         {
	        	 Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
			     	 public void run() {
			     		 Main.getInstance().inventoryManager.openMainGUI(player);
			     	 }
			     }, 2L);
	         }
        }
    }
    
    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
    	// Registering NONE here gives every online player an entry, which the containsPlayer
    	// checks in the close and click handlers rely on.
    	PlayerData.getInstance().addPlayer(event.getPlayer(), PlayerType.NONE);
    	Main.getInstance().inventoryManager.loadPlayer(event.getPlayer());
    }
    
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
    	// Both the state entry and the player's main GUI are dropped on quit.
    	PlayerData.getInstance().removePlayer(event.getPlayer());
    	Main.getInstance().inventoryManager.removeMainGUI(event.getPlayer());
    }
}
