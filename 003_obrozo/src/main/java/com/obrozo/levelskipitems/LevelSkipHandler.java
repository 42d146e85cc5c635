/*
 * Defines two consumable items, a Rare Candy for pets and a Tier Skip Shard for upgradeable tools,
 * and applies one when a player swaps it from the cursor onto another item. The constructor builds
 * both types, each adding itself to the static items list, then registers the click listener and
 * both give commands. The listener finds the type whose template matches the cursor and runs its
 * callback on the clicked item. It takes one unit from the cursor only when the callback returns
 * true.
 */
package com.obrozo.levelskipitems;

import com.obrozo.endrealmplugin.Rarity;
import com.obrozo.items.ItemData;
import com.obrozo.main.Main;
import com.obrozo.pets.Pet;
import com.obrozo.pets.PetsHandler;
import com.obrozo.upgradeableitems.UpgradeableHandler;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class LevelSkipHandler implements Listener, CommandExecutor {

    public Main plugin;
    public static ArrayList<SkipItemType> items = new ArrayList<SkipItemType>();
    public static SkipItemType TIER_SKIP;
    public static SkipItemType RARE_CANDY;

    public LevelSkipHandler(Main plugin)
    {
        this.plugin = plugin;
        RARE_CANDY = new SkipItemType(Material.SUGAR, ChatColor.LIGHT_PURPLE + "" + ChatColor.BOLD + "Rare Candy", new SkipItemCallback() {
            @Override
            public boolean onClickOnItem(ItemStack itemStack) {
                Pet pet = PetsHandler.isPet(itemStack);
                // Adds one level's worth of XP, as getRequiredXP reports it, only while the pet is
                // below its max level. Otherwise it returns false, so the candy is kept.
                if(pet != null && pet.level < pet.getMaxLevel())
                {
                    pet.currXP += pet.getRequiredXP();
                    pet.updateXPBar(itemStack);
                    return true;
                }
                return false;
            }
        },"", ChatColor.GRAY + "Use it on a pet to level", ChatColor.GRAY + "it up to the next level!");

        TIER_SKIP = new SkipItemType(Material.GOLD_NUGGET, ChatColor.AQUA + "" + ChatColor.BOLD + "Tier Skip Shard", new SkipItemCallback() {
            @Override
            public boolean onClickOnItem(ItemStack itemStack) {
                if(itemStack != null)
                {
                    if(UpgradeableHandler.IsUpgradable(itemStack)) {
                        Rarity rarity = ItemData.GetItemRarity(itemStack);
                        if(rarity != null && rarity != Rarity.Godly)
                        {
                            // Advances to the Rarity constant declared right after the current
                            // one. Godly is the one rarity never advanced, so the index stays in
                            // range only while Godly is the last constant.
                            ItemData.SetItemRarity(itemStack, Rarity.values()[rarity.ordinal() + 1]);
                            return true;
                        }
                    }
                }
                return false;
            }
        }, "", ChatColor.GRAY + "Use it on a tool to prestige", ChatColor.GRAY + "it without losing upgrades!");

        Bukkit.getPluginManager().registerEvents(this, plugin);
        plugin.getCommand("givetierskip").setExecutor(this);
        plugin.getCommand("giverarecandy").setExecutor(this);
    }

    @EventHandler
    public void onInventoryInteract(InventoryClickEvent e)
    {
        // Only clicks that would exchange the cursor stack with an occupied slot are handled.
        if(e.getClickedInventory() != null && e.getClickedInventory().getItem(e.getSlot()) != null && e.getAction() == InventoryAction.SWAP_WITH_CURSOR) {
            ItemStack clickedItem = e.getClickedInventory().getItem(e.getSlot());
            if(clickedItem.getType() != Material.AIR)
            {
                if(e.getCursor() != null && e.getCursor().getType() != Material.AIR)
                {
                    SkipItemType found = null;
                    for(SkipItemType item : items)
                    {
                        if(item.itemStack.getType().equals(e.getCursor().getType()))
                        {
                            // The whole meta must be equal, so a renamed sugar or gold nugget of
                            // the right material does not count as a skip item. Stack size is not
                            // compared.
                            if(item.itemStack.getItemMeta().equals(e.getCursor().getItemMeta()))
                            {
                                found = item;
                                break;
                            }
                        }
                    }
                    if(found == null)
                    {
                        return;
                    }
                    if(found.callback.onClickOnItem(clickedItem))
                    {
                        // Cancelling with DENY stops the swap, so neither stack moves. One unit is
                        // then taken from the cursor, and the cursor is cleared when it reaches
                        // zero.
                        e.setCancelled(true);
                        e.setResult(Event.Result.DENY);
                        ItemStack cursor = e.getCursor();
                        cursor.setAmount(cursor.getAmount() -1);
                        e.setCursor(cursor.getAmount() <= 0? null : cursor);
                    }

                }
            }
        }
    }

    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {
        if(!commandSender.hasPermission("olympus.levelskiphandler.get"))
        {
            return false;
        }
        // A player can give to themselves with no argument, or to a named player with one; the
        // console needs exactly one name. Example: a player typing two names sends the item to the
        // first, since only strings[0] is read.
        if(strings.length == 1 || commandSender instanceof Player) {
            Player toSend = null;
            if(strings.length == 0)
            {
                toSend = (Player) commandSender;
            }
            else
            {
                toSend = Bukkit.getPlayer(strings[0]);
            }
            if(toSend == null)
            {
                commandSender.sendMessage(ChatColor.RED + "Player cannot be found");
                return true;
            }
            // givetierskip picks the shard, and any other command routed here picks the candy.
            // Cloning hands out a copy, so the template used for matching stays unchanged.
            toSend.getInventory().addItem(((command.getName().equalsIgnoreCase("givetierskip") ? TIER_SKIP : RARE_CANDY)).itemStack.clone());
            return true;
        }
        else
        {
            commandSender.sendMessage(ChatColor.RED + "Only players can execute this command");
            return true;
        }
    }

}
