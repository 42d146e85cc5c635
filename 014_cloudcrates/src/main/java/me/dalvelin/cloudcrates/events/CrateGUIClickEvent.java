/*
 * Routes clicks in the crate menus by the clicker's PlayerType, with string NBT tags on the
 * clicked item naming the action. The settings menu toggles the animation setting or goes back.
 * The selector opens settings, a preview (right click) or a crate start (left click). Reroll
 * buttons accept, deny or are border filler. The preview grants a reward to permission holders,
 * turns pages and has a back slot. Every tracked state cancels the click, so menu items cannot be
 * taken. Any exception is printed and swallowed inside the listener.
 */
package me.dalvelin.cloudcrates.events;

import java.util.Arrays;

import me.dalvelin.cloudcrates.Main;
import me.dalvelin.cloudcrates.utils.data.SettingsData;
import me.dalvelin.cloudcrates.utils.data.enums.SettingType;
import me.dalvelin.cloudcrates.utils.data.player.PlayerData;
import me.dalvelin.cloudcrates.utils.data.player.PlayerType;
import me.dalvelin.cloudcrates.utils.info.SoundAreas;
import me.dalvelin.cloudcrates.utils.other.ChatUtils;
import me.dalvelin.cloudcrates.utils.other.RerollManager;
import me.dalvelin.cloudcrates.utils.support.NBTEditor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CrateGUIClickEvent implements Listener {
	
    /**
     * The config reference is taken once when the listener is constructed, so Main's fileUtils
     * must already be set up at that point.
     */
    FileConfiguration config = Main.getInstance().fileUtils.getConfigFile();

    @EventHandler
    public void onClick(InventoryClickEvent event) {
    	try 
    	{	
        	if (event.getClickedInventory() == null) { return; }
        	if (event.getWhoClicked() == null) { return; }
        	if (!(event.getWhoClicked() instanceof Player)) { return; }
        	if (event.getWhoClicked().getOpenInventory() == null) { return; }
        	if (event.getWhoClicked().getOpenInventory().getTopInventory() == null) { return; }
        	if (event.getClickedInventory().getType().name() == null) { return; }
        	// Clicks on an empty slot end here, so itemClicked below is never null.
        	if (event.getClickedInventory().getItem(event.getSlot()) == null) { return; }
        	if (!(event.getClickedInventory().getItem(event.getSlot()) instanceof ItemStack)) { return; }
        	if (!(event.getClickedInventory().getItem(event.getSlot()) instanceof ItemStack)) { return; }
        	
    		Player clicker = (Player) event.getWhoClicked();
    		if (!(clicker instanceof Player)) { return; }
    		Inventory inventory = event.getClickedInventory();
    		ItemStack itemClicked = event.getClickedInventory().getItem(event.getSlot());
    		// Clicks from players with no PlayerData entry are not cancelled or handled.
    		if (!PlayerData.getInstance().containsPlayer(clicker)) { return; }
    		
    		// SPINNING only cancels the click; none of the later type checks match it, so nothing
    		// else runs.
    		if (PlayerData.getInstance().getType(clicker) == PlayerType.SPINNING) 
    		{	 
 	       		event.setCancelled(true);
    		} 
    		
    		if (PlayerData.getInstance().getType(clicker) == PlayerType.SETTINGS_INVENTORY) 
    		{
    			event.setCancelled(true);
	        	 // The two tag checks are separate ifs, not else-if, so an item carrying all three
	        	 // tags would both toggle and go back.
	        	 if (ChatUtils.hasString(itemClicked, "CloudSettingsGUI") && ChatUtils.hasString(itemClicked, "SettingAnimation")) 
	        	 {
	        		 SettingsData.getInstance().swapBooleans(clicker, SettingType.ANIMATION, inventory);
	        	 }
	        	 
	        	 if (ChatUtils.hasString(itemClicked, "BackToMainMenu")) 
	        	 {
	        		 Main.getInstance().inventoryManager.openMainGUI(clicker);
	        	 }
    		} 
    		else if (PlayerData.getInstance().getType(clicker) == PlayerType.CRATE_SELECTOR) 
    		{
    			event.setCancelled(true);
	        	 // CloudSettings is tested first, so an item tagged both CloudSettings and Crate
	        	 // opens settings.
	        	 if (ChatUtils.hasString(itemClicked, "CloudSettings")) 
	        	 {
	        		 Main.getInstance().inventoryManager.openSettingsGUI(clicker);
	        		 return;
	        	 }
	        	 else if (ChatUtils.hasString(itemClicked, "Crate")) 
	        	 {
	        		 String crate = NBTEditor.getString(itemClicked, "Crate");
	        		 if (event.isRightClick()) 
	        		 {
	        			ChatUtils.playSound(clicker, ChatUtils.getSound(config, SoundAreas.OPEN_PREVIEW_GUI.getName()));
	        			// The preview always opens at page 0.
	        			Main.getInstance().inventoryManager.openPreviewGUI(clicker, crate, 0);
	        		 } 
	        		 else if (event.isLeftClick()) 
	        		 {
	        			// On a true result, the menu lore is updated only for players whose
	        			// ANIMATION setting is on.
	        			if (Main.getInstance().spinningUtils.initiateCrate(clicker, crate)) 
	        			{
	        				if (SettingsData.getInstance().checkPlayer(clicker, SettingType.ANIMATION)) 
		        			{ 
		        				Main.getInstance().inventoryManager.updateLore(clicker, event.getClickedInventory(), "Main"); 
		        			}
	        			}
	        			else 
	        			{
	        				// On a false result, an item without an altCrateItem tag is swapped
	        				// for the crate's not-enough-keys item. For example, crate "vote"
	        				// reads "Crates.vote.Not-Enough-Keys-Item". Items that have the tag
	        				// are left as they are.
	        				if (NBTEditor.getString(itemClicked, "altCrateItem") == null) 
	        				{
	        					ChatUtils.playSound(clicker, ChatUtils.getSound(config, SoundAreas.NOT_ENOUGH_KEYS.getName()));
		        				inventory.setItem(event.getSlot(), Main.getInstance().itemManager.getItem(config, "Crates." + crate + 
		        						".Not-Enough-Keys-Item",  Main.getInstance().itemManager.getAlternatePlaceholders(crate), Main.getInstance().itemManager.getAlternateTags(crate)));
	    	        			// After 50 ticks (2.5 s at 20 ticks per second), the captured
	    	        			// original is written back into the same slot, whatever is there
	    	        			// by then.
	    	        			Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
	    	        				public void run() {
	    	        					inventory.setItem(event.getSlot(), itemClicked);
	    	        				}
	    	        			}, 50L);
	        				}
	        			}
	        		 }
	        	 }
    		}
    		
    		if (PlayerData.getInstance().getType(clicker) == PlayerType.REROLLING) 
    		{
    			event.setCancelled(true);
	        	 if (ChatUtils.hasString(itemClicked, "Status") && ChatUtils.hasString(itemClicked, "Crate")) {
	        		 String button = NBTEditor.getString(itemClicked, "Status");
	        		 String crate = NBTEditor.getString(itemClicked, "Crate");
	        		 String rewards = NBTEditor.getString(itemClicked, "Rewards");
	        		 String[] sRewards = rewards.split(";");
	        		 
	        		 // Border items are filler, and clicking them does nothing.
	        		 if (button.equalsIgnoreCase("Border")) 
	        		 {
	        			 return;
	        		 }
	        		 
	        		 if (button.equalsIgnoreCase("accept")) 
	        		 {
	        			 // Every reward in the tag is granted, e.g. "a;b" sends a and b, and "a"
	        			 // sends a, then the player returns to the main menu as NONE.
	        			 if (!rewards.isEmpty()) 
	        			 {
	        				 for (String reward : sRewards) 
	        				 {
	        					 Main.getInstance().rewardManager.sendRewards(clicker, crate, reward);
	        				 }
	        			 }
	        			 PlayerData.getInstance().addPlayer(clicker, PlayerType.NONE);
		        		 Main.getInstance().inventoryManager.openMainGUI(clicker);
	        		 }
	        		 else if (button.equalsIgnoreCase("deny")) 
	        		 {
	        			 // Without the reroll permission, the deny button is replaced for 60 ticks
	        			 // (3 s) by the No-Permission item. That item is tagged with Status
	        			 // "Border", so clicking it again returns early. The original item is then
	        			 // restored.
	        			 if (!clicker.hasPermission(RerollManager.getInstance().getRerollPermission())) 
	        			 {
	        				 ItemStack item = inventory.getItem(event.getSlot());
	        				 inventory.setItem(event.getSlot(), Main.getInstance().itemManager
	        					.getItem(Main.getInstance().fileUtils.getConfigFile(), "Crate-Rerolling." + "No-Permission", null, 
	        							RerollManager.getInstance().getNBTTags(crate, Arrays.asList(sRewards), "Border")));
	        		    	 Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getInstance(), new Runnable() {
		        			 	public void run() {
		        			 		inventory.setItem(event.getSlot(), item);
		        			 	}
		        			 }, 60L);
	        			 }
	        			 else 
	        			 {
	        				 // With the permission, the state is cleared to NONE before the crate
	        				 // is started again through startCrate with false.
	        				 PlayerData.getInstance().addPlayer(clicker, PlayerType.NONE);
	        				 Main.getInstance().spinningUtils.startCrate(clicker, crate, false);
	        			 } 
	        		 }
	        	 }
	        	 // Every rerolling click returns here, so the preview handling below never runs
	        	 // for it.
	        	 return;
    		}
    		
    		if (PlayerData.getInstance().getType(clicker) == PlayerType.CRATE_PREVIEW)
    		{
    			event.setCancelled(true);
	        	 if (ChatUtils.hasString(itemClicked, "Crate") && ChatUtils.hasString(itemClicked, "Reward")) 
	        	 {
	        		 // Only holders of the plugin permission receive a reward by clicking it in
	        		 // the preview; others just have the click cancelled.
	        		 if (clicker.hasPermission(ChatUtils.getPermission())) 
	        		 {
	        			 String crate = NBTEditor.getString(itemClicked, "Crate");
	        			 String reward = NBTEditor.getString(itemClicked, "Reward");
	        			 Main.getInstance().rewardManager.sendRewards(clicker, crate, reward);
	        		 }
	        	 }
	        	 
	        	 if (ChatUtils.hasString(itemClicked, "CrateItem")) 
	        	 {
	        		 String crateItem = NBTEditor.getString(itemClicked, "CrateItem");
	        		 String crate = NBTEditor.getString(itemClicked, "Crate");
	        		 // The page number is stored as text and parsed. For example, "2" on nextPage
	        		 // opens page 3 only if 2 is below getPreviewMaxPage.
	        		 Integer curPage = Integer.valueOf(NBTEditor.getString(itemClicked, "PageCrate"));
	        		 
	        		 if (crateItem.equalsIgnoreCase("nextPage")) 
	        		 {
	        			 // On the last page, or page 0 for previousPage, the click falls through
	        			 // to the back-slot check.
	        			 if (curPage < Main.getInstance().inventoryManager.getPreviewMaxPage(crate)) 
	        			 {
	        				 Main.getInstance().inventoryManager.openPreviewGUI(clicker, crate, curPage + 1);
	        				 return;
	        			 }
	        		 }
	        		 else if (crateItem.equalsIgnoreCase("previousPage")) 
	        		 {
	        			 if (curPage > 0) 
	        			 {
	        				 Main.getInstance().inventoryManager.openPreviewGUI(clicker, crate, curPage - 1);
	        				 return;
	        			 }
	        		 }
	        	 }
	        	 
	        	 // The back button is the slot five from the end of the top inventory. In a
	        	 // 54-slot menu that is slot 49.
	        	 if (event.getSlot() == event.getInventory().getSize() - 5) 
	        	 { 
	        		ChatUtils.playSound(clicker, ChatUtils.getSound(config, SoundAreas.BACK_TO_MAIN_MENU.getName()));
	        		Main.getInstance().inventoryManager.openMainGUI(clicker); 
	        	 }
	        	 return;
    		}
    	} 
    	catch (Exception e)
    	{
			// The exception is printed and not rethrown, so the click keeps whatever cancel state
			// was set before the failure.
			e.printStackTrace(); 
    	}
    }
}
