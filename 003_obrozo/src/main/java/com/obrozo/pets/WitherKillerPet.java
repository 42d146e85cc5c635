/*
 * Models a pet that, once its item is right-clicked, raises the wither skull chance from killed
 * wither skeletons by level percent for a level-scaled time, then enters a long cooldown.
 * Activation, countdown and cooldown follow the same chain as SlayerPet. onItemInteract starts
 * currentEffect, whose per-second callback rewrites the status lore and calls activateCooldown at
 * zero, which starts the cooldown effect. Both callbacks find the status line by the red, dark
 * purple, aqua prefix set in getItemStack. The bonus itself is passed on by adding an AIR stack to
 * the drops.
 */
package com.obrozo.pets;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WitherKillerPet extends Pet
{
    @Override
    public ItemStack getItemStack() {
        // At level 4 the lore promises 4% more chance for 180 seconds.
        ItemStack stack = getBaseItem(Material.SKULL_ITEM, ChatColor.BOLD + "" + ChatColor.RED +"Wither Killer Pet",
                level,
                ChatColor.GRAY + "" + level + "% more chance to get a",
                ChatColor.GRAY + "wither skull drop for " + (level * 30 + 60) + " seconds", "",
                ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA + (currentEffect != null && currentEffect.lastSyncedSecond > 0 ? ChatColor.LIGHT_PURPLE + "Activated" : ChatColor.LIGHT_PURPLE + "Right click to activate"));
        // Durability 1 selects the wither skeleton skull variant of the skull item.
        stack.setDurability((short) 1);
        return stack;
    }

    @Override
    public void update(int ticksPassed) {
        super.update(ticksPassed);
    }

    @Override
    public void onItemInteract(PlayerInteractEvent e) {
        e.setCancelled(true);
        e.getPlayer().closeInventory();

        // Cooldown is checked first, so its remaining seconds are reported before the
        // already-active message can apply.
        if(cooldown != null && !cooldown.toRemove)
        {
            e.getPlayer().sendMessage(ChatColor.RED + "This pet is in cooldown, you must wait " + ChatColor.GOLD + cooldown.lastSyncedSecond + ChatColor.RED + " more seconds to use this ability again");
            return;
        }

        if(currentEffect != null && !currentEffect.toRemove)
        {
            e.getPlayer().sendMessage(ChatColor.RED + "This pet is already activated!");
            return;
        }

        e.getPlayer().sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_PURPLE + "Wither Killer Pet has been activated! Wither skeletons now have " + level + "% more chance to drop a wither skull!");
        // Activation grants one pet XP, and the refreshed stack is put back in the hand so the XP
        // bar update shows.
        currXP++;
        updateXPBar(itemStack);
        e.getPlayer().setItemInHand(itemStack);
        // Runs 1800 + (level - 1) * 600 ticks, equal to 1200 + level*600, so level 4 lasts 3600
        // ticks or 180 seconds, matching the lore.
        currentEffect = new TimedPetEffect(new TimedPetEffectCallback() {
            @Override
            public void onSecondPassed(int lastSyncedSecond) {
                if(itemStack == null)
                    return;
                ItemMeta meta = itemStack.getItemMeta();
                ArrayList<String> lore = new ArrayList<>(meta.getLore());

                int statusLine = 0;
                for (int i = 0; i < lore.size(); i++) {
                    // Index 0 is used when no lore line carries the prefix.
                    if (lore.get(i).startsWith(ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA)) {
                        statusLine = i;
                        break;
                    }
                }
                String secondsString = "";
                // With 125 seconds left the line shows 2 mins 5 secs; with 45 it shows only 45
                // secs.
                int minutes = lastSyncedSecond/60;
                int seconds = lastSyncedSecond - minutes * 60;
                // Compared before the meta edit, because the held copy would no longer equal the
                // stack afterwards; the hand is replaced only if it held this pet.
                boolean isEqual = player.getItemInHand().equals(itemStack);
                if(minutes > 0)
                    secondsString += minutes + " mins ";
                secondsString += seconds + " secs";
                lore.set(statusLine,ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA + ChatColor.LIGHT_PURPLE + (lastSyncedSecond > 0 ? "Activated for " + secondsString + "" : "On cooldown"));
                meta.setLore(lore);
                itemStack.setItemMeta(meta);
                if(isEqual)
                    player.setItemInHand(itemStack);
                // Reaching zero ends the active phase and starts the cooldown.
                if(lastSyncedSecond <= 0)
                    activateCooldown();
            }

        }, 1800 + (level - 1) * 600);
        AddEffect(currentEffect);
    }

    @Override
    public int getMaxLevel() {
        return 20;
    }

    @Override
    public int getRequiredXP() {
        // Lowers the inherited XP requirement by a flat 1600.
        return super.getRequiredXP() - 1600;
    }

    /**
     * Both stay null until first use; null and toRemove are treated alike as inactive.
     */
    TimedPetEffect currentEffect;
    TimedPetEffect cooldown;

    public void activateCooldown()
    {
        // Runs 432000 ticks, that is 21600 seconds or 6 hours, and only updates the stored stack's
        // lore.
        cooldown = new TimedPetEffect(new TimedPetEffectCallback() {
            @Override
            public void onSecondPassed(int lastSyncedSecond) {
                if(itemStack == null)
                    return;
                ItemMeta meta = itemStack.getItemMeta();
                ArrayList<String> lore = new ArrayList<>(meta.getLore());

                int statusLine = 0;
                for (int i = 0; i < lore.size(); i++) {
                    if (lore.get(i).startsWith(ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA)) {
                        statusLine = i;
                        break;
                    }
                }
                String secondsString = "";
                int minutes = lastSyncedSecond/60;
                int seconds = lastSyncedSecond - minutes * 60;
                if(minutes > 0)
                    secondsString += minutes + "mins ";
                secondsString += seconds + " secs";
                lore.set(statusLine,ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA + ChatColor.LIGHT_PURPLE + (lastSyncedSecond > 0 ? "On cooldown " + secondsString + "" : "Right click to activate"));
                meta.setLore(lore);
                itemStack.setItemMeta(meta);
            }
        }, 432000);
        AddEffect(cooldown);
    }

    @Override
    public void onEntityKillEvent(EntityDeathEvent e) {
        // The type test precedes the cast, so only skeletons are cast. Non-wither skeletons, and
        // kills without a live effect, leave the drops unchanged.
        if(currentEffect == null || currentEffect.toRemove || e.getEntity().getType() != EntityType.SKELETON || ((Skeleton)e.getEntity()).getSkeletonType() != Skeleton.SkeletonType.WITHER)
            return;
        // WitherOutpost adds the amount of AIR drops to its skull chance, in percent.
        e.getDrops().add(new ItemStack(Material.AIR, level));
    }
}
