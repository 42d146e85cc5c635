/*
 * Pet with a right-click ability: while active it gives a level-percent chance of an extra island
 * upgrade shard for each quartz block broken in the world named minerrealm. Activation starts a
 * timed effect whose per-second callback rewrites a status line in the item's lore. When that
 * effect reaches zero, its callback starts a longer cooldown that rewrites the same line until it
 * ends. Both effects are kept in fields, and their toRemove flags decide whether a right click is
 * refused.
 */
package com.obrozo.pets;

import com.obrozo.harvesterplugin.HarvesterHandler;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShardHarvesterPet extends Pet {

    TimedPetEffect currentEffect;
    TimedPetEffect cooldown;

    @Override
    public ItemStack getItemStack() {
        // The last line starts with the red, dark purple, aqua prefix that both callbacks search
        // for to find the status line.
        return getBaseItem(Material.PRISMARINE_SHARD, ChatColor.BOLD + "" +  ChatColor.AQUA+ "Shard Harvester Pet", level,
                ChatColor.GRAY + "" +"Get " + level+ "% chance to get an extra", ChatColor.GRAY + "island upgrade shard on miner realm", ChatColor.GRAY+ "lasting for 60 seconds" , "",
                ChatColor.RED + "" +  ChatColor.DARK_PURPLE + "" + ChatColor.AQUA + "" +(currentEffect != null && currentEffect.lastSyncedSecond > 0 ? (ChatColor.LIGHT_PURPLE + "Activated") : (ChatColor.LIGHT_PURPLE + "Right click to activate")));
    }

    @Override
    public void update(int ticksPassed) {
        super.update(ticksPassed);
    }

    @Override
    public void onItemInteract(PlayerInteractEvent e) {
        // Cancelling and closing the inventory makes the right click only trigger the ability.
        e.setCancelled(true);
        e.getPlayer().closeInventory();
        // An effect counts as running until its toRemove flag is set.
        if( cooldown!= null && !cooldown.toRemove)
        {
            e.getPlayer().sendMessage(ChatColor.RED + "This pet is in cooldown, you must wait " + ChatColor.GOLD + (cooldown.lastSyncedSecond) + ChatColor.RED + " more seconds to use this ability again");
            return;
        }
        if(currentEffect != null && !currentEffect.toRemove){
            e.getPlayer().sendMessage(ChatColor.RED + "This pet is already activated!");
            return;
        }
        e.getPlayer().sendMessage(ChatColor.BOLD + ""  + ChatColor.DARK_PURPLE + "Shard Harvester Pet has been activated! You will now have " + level + "% chance to get a second island upgrade shard for 60 seconds");
        // Each activation earns 1 XP.
        currXP += 1;
        updateXPBar(itemStack);
        // Puts the updated stack back in hand so the new XP line shows.
        e.getPlayer().setItemInHand(itemStack);
        currentEffect = new TimedPetEffect(new TimedPetEffectCallback() {
            @Override
            public void onSecondPassed(int lastSyncedSecond) {
                if(itemStack == null)
                    return;
                ItemMeta meta = itemStack.getItemMeta();
                ArrayList<String> lore = new ArrayList<String>(meta.getLore());
                // If no line carries the prefix, statusLine stays 0 and the first lore line is replaced.
                int statusLine = 0;
                for(int i=0;i<lore.size();i++)
                {
                    if(lore.get(i).startsWith(ChatColor.RED + "" +  ChatColor.DARK_PURPLE + "" + ChatColor.AQUA)) {
                        statusLine = i;
                        break;
                    }
                }
                String secondsString = "";
                // Example: 75 seconds left gives 1 minute and 15 seconds, shown as 1 mins 15 secs;
                // 45 shows just 45 secs.
                int minutes = lastSyncedSecond/60;
                int seconds = lastSyncedSecond - minutes * 60;
                // Compared before the meta changes, to tell whether the player holds this stack
                // and should get the updated copy in hand.
                boolean isEqual = player.getItemInHand().equals(itemStack);
                if(minutes > 0)
                secondsString = secondsString + minutes + " mins ";
                secondsString = secondsString + seconds + " secs";
                lore.set(statusLine,ChatColor.RED + "" +  ChatColor.DARK_PURPLE + "" + ChatColor.AQUA + "" + (lastSyncedSecond > 0 ? ChatColor.LIGHT_PURPLE + "Activated for " + secondsString + "" : ChatColor.LIGHT_PURPLE + "On cooldown"));
                meta.setLore(lore);
                itemStack.setItemMeta(meta);
                if(isEqual)
                    player.setItemInHand(itemStack);
                // At zero the line reads On cooldown and the cooldown effect begins.
                if(lastSyncedSecond <= 0) activateCooldown();
            }
        }, 60 * 20);
        AddEffect(currentEffect);
    }

    @Override
    public int getMaxLevel() {
        return 20;
    }

    @Override
    public int getRequiredXP() {
        // 1600 below the base requirement at every level.
        return super.getRequiredXP() - 1600;
    }

    public void activateCooldown()
    {
        cooldown = new TimedPetEffect(new TimedPetEffectCallback() {
            @Override
            public void onSecondPassed(int lastSyncedSecond) {
                if(itemStack == null)
                    return;
                ItemMeta meta = itemStack.getItemMeta();
                ArrayList<String > lore = new ArrayList<String>(meta.getLore());
                int statusLine = 0;
                for(int i=0;i<lore.size();i++)
                {
                    if(lore.get(i).startsWith(ChatColor.RED + "" +  ChatColor.DARK_PURPLE + "" + ChatColor.AQUA)) {
                        statusLine = i;
                        break;
                    }
                }
                String secondsString = "";
                int minutes = lastSyncedSecond/60;
                int seconds = lastSyncedSecond - minutes * 60;
                if(minutes > 0)
                    secondsString = secondsString + minutes + " mins ";
                secondsString = secondsString + seconds + " secs";
                // When the cooldown ends the line returns to the text a fresh item shows.
                lore.set(statusLine,ChatColor.RED + "" +  ChatColor.DARK_PURPLE + "" + ChatColor.AQUA + "" + (lastSyncedSecond > 0 ? (ChatColor.LIGHT_PURPLE + "On cooldown " + secondsString + "") : (ChatColor.LIGHT_PURPLE + "Right click to activate")));
                meta.setLore(lore);
                itemStack.setItemMeta(meta);
            }
        }, 3600*10);
        AddEffect(cooldown);
    }
    @Override
    public void onBlockBreakEvent(BlockBreakEvent e) {
        // nextInt(100) + 1 gives 1 to 100, so the chance is exactly level percent, at most 20% at
        // max level 20; the shard template is cloned so it is not handed out itself.
        if(currentEffect != null && !currentEffect.toRemove &&  e.getPlayer().getWorld().getName().equalsIgnoreCase("minerrealm") && e.getBlock().getType() == Material.QUARTZ_BLOCK && random.nextInt(100) + 1 <= level)
            e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), HarvesterHandler.islandUpgradeShard.clone());
    }
}
