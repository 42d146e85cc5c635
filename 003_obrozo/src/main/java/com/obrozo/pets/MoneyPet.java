/*
 * A right-click ability pet: activating it raises the holder's ShopGUI+ global SELL price modifier
 * and doubles mob drops while a timed effect runs, and a longer timed cooldown then blocks reuse.
 * onItemInteract stores the player and the exact amount added in setPlayer and setModifier.
 * activateCooldown and onDisable both subtract that stored amount, and activateCooldown clears
 * setPlayer so a later onDisable does not subtract it again. Each timer's per-second callback
 * rewrites the lore line tagged with the RED, DARK_PURPLE, AQUA prefix that getItemStack places,
 * showing the time left.
 */
package com.obrozo.pets;

import java.util.ArrayList;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.modifier.PriceModifierActionType;
import net.brcdev.shopgui.player.PlayerData;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shows level*0.25 percent and adds that fraction to the SELL global modifier (level 4 adds 0.01);
 * currentEffect and cooldown are each null until first use.
 */
public class MoneyPet extends Pet {
    /**
     * Running ability effect; it counts as active while non-null and not flagged toRemove, which
     * also gates the drop doubling.
     */
    public TimedPetEffect currentEffect;

    @Override
    public ItemStack getItemStack() {
        // The last lore line begins with the RED, DARK_PURPLE, AQUA prefix that the timer
        // callbacks search for to find and rewrite the status; it reads Activated only while
        // currentEffect reports seconds left above zero.
        return getBaseItem(Material.EMERALD, ChatColor.BOLD + "" + ChatColor.RED + "Money Pet", level, ChatColor.GRAY + "" + level*0.25f + "% sell multiplier",ChatColor.GRAY + "for " + (int)5 + " minutes", "", ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA + "" + (currentEffect != null && currentEffect.lastSyncedSecond > 0 ? ChatColor.LIGHT_PURPLE + "Activated" : ChatColor.LIGHT_PURPLE + "Right click to activate"));
    }

    @Override
    public void update(int ticksPassed) {
        super.update(ticksPassed);
    }
    /**
     * Exact fraction added at activation, kept so the later subtraction removes the same amount
     * even if level changes in between.
     */
    float setModifier = 0;
    /**
     * Player whose modifier was raised; null when no subtraction is pending.
     */
    Player setPlayer;
    public TimedPetEffect cooldown;

    @Override
    public void onItemInteract(PlayerInteractEvent e) {
        // Cancelling stops the held item's default use; cooldown is checked before the running
        // effect, so a cooling pet never reports itself as activated.
        e.setCancelled(true);
        e.getPlayer().closeInventory();
        if(cooldown != null && !cooldown.toRemove) {
            e.getPlayer().sendMessage(ChatColor.RED + "This pet is in cooldown, you must wait " + ChatColor.GOLD + cooldown.lastSyncedSecond + ChatColor.RED +" more seconds to use this ability again");
            return;
        }
        else if(currentEffect != null && !currentEffect.toRemove)
        {
            e.getPlayer().sendMessage(ChatColor.RED + "This pet is already activated!");
            return;
        }
        e.getPlayer().sendMessage(ChatColor.BOLD + "" + ChatColor.DARK_PURPLE + "Money Pet has been activated!");
        setPlayer = e.getPlayer();
        PlayerData s = ShopGuiPlusApi.getPlugin().getPlayerManager().getPlayerData(e.getPlayer());
        // Level 8 gives 8*0.25/100 = 0.02 added to the current SELL modifier, the 2% the lore
        // shows.
        setModifier = level*0.25f/100f;
        s.getPriceModifiers().setGlobalModifier(PriceModifierActionType.SELL,s.getPriceModifiers().getGlobalModifier().get(PriceModifierActionType.SELL)+setModifier);

        // Each activation gives one XP; updateXPBar may level the pet and rewrites the stored
        // stack, which is then put back in the player's hand.
        currXP++;
        updateXPBar(itemStack);
        e.getPlayer().setItemInHand(itemStack);
        // 20*60*5 = 6000 is passed as the effect length.
        currentEffect = new TimedPetEffect(new TimedPetEffectCallback() {

            @Override
            public void onSecondPassed(int lastSyncedSecond) {
                if(itemStack == null)
                    return;
                ItemMeta meta = itemStack.getItemMeta();
                ArrayList<String> lore = new ArrayList<>(meta.getLore());
                // If no line carries the status prefix, the index stays at 0.
                int statusLine = 0;
                for(int i = 0; i < lore.size(); i++)
                {
                    if(lore.get(i).startsWith(ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA))
                    {
                        statusLine = i;
                        break;
                    }
                }
                String secondsString ="";
                // With 125 seconds left this gives 2 minutes and 5 seconds, shown as "2 mins 5
                // secs"; under a minute only seconds are shown.
                int minutes = lastSyncedSecond/60;
                int seconds = lastSyncedSecond-(minutes*60);

                // Compared before the lore edit, while the held item still matches the old meta,
                // so the hand is replaced only when it held this pet.
                boolean isEqual = player.getItemInHand().equals(itemStack);
                if(minutes > 0)
                {
                    secondsString += minutes + " mins ";
                }
                secondsString += seconds + " secs";
                lore.set(statusLine,ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA + "" + ChatColor.LIGHT_PURPLE + (lastSyncedSecond > 0?"Activated for "+ secondsString+"" : "On cooldown"));
                meta.setLore(lore);
                itemStack.setItemMeta(meta);
                if(isEqual)
                {
                    player.setItemInHand(itemStack);
                }
                // At zero the effect hands over to the cooldown, which also removes the sell
                // bonus.
                if(lastSyncedSecond <= 0)
                {
                    activateCooldown();

                }
            }
        },20*60*5);
        AddEffect(currentEffect);

    }

    @Override
    public int getMaxLevel() {
        return 20;
    }

    @Override
    public int getRequiredXP() {
        // Level 1 needs 2000-1600 = 400 XP and each level adds 200, so level 5 needs 1200.
        return super.getRequiredXP()-1600;
    }

    @Override
    public void onDisable() {
        // Skipped once activateCooldown has already subtracted and cleared setPlayer.
        if(setPlayer != null)
        {
            PlayerData s = ShopGuiPlusApi.getPlugin().getPlayerManager().getPlayerData(setPlayer);
            s.getPriceModifiers().setGlobalModifier(PriceModifierActionType.SELL,s.getPriceModifiers().getGlobalModifier().get(PriceModifierActionType.SELL)-setModifier);
        }
    }

    public void activateCooldown()
    {
        if(setPlayer != null)
        {
            PlayerData s = ShopGuiPlusApi.getPlugin().getPlayerManager().getPlayerData(setPlayer);
            s.getPriceModifiers().setGlobalModifier(PriceModifierActionType.SELL,s.getPriceModifiers().getGlobalModifier().get(PriceModifierActionType.SELL)-setModifier);
            // Cleared so onDisable cannot subtract the same amount a second time.
            setPlayer = null;

        }
        // 20*60*10 = 12000, twice the activation length; onItemInteract refuses activation until
        // this effect is flagged toRemove, and at zero the status returns to "Right click to
        // activate".
        cooldown = new TimedPetEffect(new TimedPetEffectCallback() {
            @Override
            public void onSecondPassed(int lastSyncedSecond) {
                if(itemStack == null)
                    return;
                ItemMeta meta = itemStack.getItemMeta();
                ArrayList<String> lore = new ArrayList<>(meta.getLore());
                int statusLine = 0;
                for(int i = 0; i < lore.size(); i++)
                {
                    if(lore.get(i).startsWith(ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA))
                    {
                        statusLine = i;
                        break;
                    }
                }
                String secondsString ="";
                int minutes = lastSyncedSecond/60;
                int seconds = lastSyncedSecond-(minutes*60);
                if(minutes > 0)
                {
                    secondsString += minutes + "mins ";
                }
                secondsString += seconds + " secs";
                lore.set(statusLine,ChatColor.RED + "" + ChatColor.DARK_PURPLE + "" + ChatColor.AQUA + "" + ChatColor.LIGHT_PURPLE + (lastSyncedSecond > 0?"On cooldown "+ secondsString+"" : "Right click to activate"));
                meta.setLore(lore);
                itemStack.setItemMeta(meta);
            }
        },20*60*10);
        AddEffect(cooldown);

    }

    @Override
    public void onEntityKillEvent(EntityDeathEvent e) {
        // Drops are doubled only while the ability runs, not during cooldown; each stack's amount
        // is multiplied in place.
        if(currentEffect != null && !currentEffect.toRemove)
        {
            e.getDrops().forEach(s ->
            {
                s.setAmount(s.getAmount()*2);
            }
            );
        }
    }
}
