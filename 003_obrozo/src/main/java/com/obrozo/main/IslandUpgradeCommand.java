/*
 * Adds the "upgrade" island subcommand, which opens an 18-slot view titled "Island Upgrades" for
 * the sender. The view shows five upgrade tracks read from the shared per-island map in
 * IslandUpgradeHandler. That class handles clicks by matching the same title, slot numbers and
 * cost formulas, so any change to these must be made in both places.
 */
package com.obrozo.main;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.commands.SuperiorCommand;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class IslandUpgradeCommand implements SuperiorCommand
{

    @Override
    public List<String> getAliases()
    {
        return Arrays.asList(
                "upgrade");
    }

    @Override
    public String getPermission()
    {
        return "";
    }

    @Override
    public String getUsage(java.util.Locale locale)
    {
        return "upgrade";
    }

    @Override
    public String getDescription(java.util.Locale locale)
    {
        return "Open upgrade panel for your island";
    }

    @Override
    public int getMinArgs()
    {
        return 0;
    }

    @Override
    public int getMaxArgs()
    {
        return 10;
    }

    @Override
    public boolean canBeExecutedByConsole()
    {
        // execute casts the sender to Player without checking, so it depends on console senders
        // being refused because this returns false.
        return false;
    }

    @Override
    public boolean displayCommand()
    {
        return false;
    }

    @Override
    public void execute(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] args)
    {
        SuperiorPlayer player = SuperiorSkyblockAPI.getPlayer((Player) commandSender);
        Island island = player.getIsland();
        // A player without an island gets no view and no message.
        if (island == null)
            return;

        // Creates an all-zero record on first use so an island that never upgraded shows level 0.
        // The record stays in the shared map and is saved with the rest on disable.
        if (!IslandUpgradeHandler.datas.containsKey(island.getUniqueId()))
        {
            IslandUpgradeHandler.datas.put(island.getUniqueId(), new IslandUpgradeData(island.getUniqueId()));
        }
        IslandUpgradeData data = IslandUpgradeHandler.datas.get(island.getUniqueId());

        Inventory inv = Bukkit.createInventory(null, 18, "Island Upgrades");

        // Costs must match onInventoryClick in IslandUpgradeHandler. At crop growth level 2 the
        // shown cost is 50 + 25 * 2 = 100 shards.
        inv.setItem(0, getItem(Material.SEEDS, data.cropGrowthRate, 4, ChatColor.GREEN + "Crop Growth Rate", 50 + 25 * data.cropGrowthRate));
        // The portal has one level and a fixed cost of 300.
        inv.setItem(11, getItem(Material.ENDER_PORTAL_FRAME, data.altarRealmPortal, 1, ChatColor.AQUA + "Altar Realm Portal", 300));
        inv.setItem(4, getItem(Material.MOB_SPAWNER, data.spawnerRate, 4, ChatColor.RED + "Spawner Spawn Rate", 100 + 200 * data.spawnerRate));
        inv.setItem(15, getItem(Material.EXP_BOTTLE, data.xpIncrease, 4, ChatColor.YELLOW + "XP Multiplier", 100 + 100 * data.xpIncrease));
        inv.setItem(8, getItem(Material.GOLD_INGOT, data.cropPrices, 4, ChatColor.GREEN + "Crops Sell Price Multiplier", 250 + 250 * data.cropPrices));

        ((Player) commandSender).openInventory(inv);
    }

    /**
     * Builds a named item whose lore holds a blank line, a bar of max segments (curr green, the
     * rest gray) followed by "curr/max", another blank line, and the cost line. For curr 1 and max
     * 4 the bar has one green and three gray segments, then "1/4".
     */
    ItemStack getItem(Material material, int curr, int max, String name, int require)
    {
        ItemStack item = new ItemStack(material, 1);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        String s = ChatColor.DARK_GRAY + "[";
        for (int i = 0; i < curr; i++)
        {
            s += ChatColor.GREEN + "▌";
        }
        for (int i = 0; i < max - curr; i++)
        {
            s += ChatColor.GRAY + "▌";
        }
        s += ChatColor.DARK_GRAY + "]";
        s += " " + ChatColor.AQUA + curr + "/" + max;
        // At the maximum level the cost line is an empty string, so the lore keeps four lines.
        meta.setLore(Arrays.asList("", s, "", (curr == max ? ""
                : ChatColor.YELLOW + "Required: " + ChatColor.RED + "" + require + " Island Upgrade Shards")));
        item.setItemMeta(meta);
        return item;
    }

    @Override
    public List<String> tabComplete(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] args)
    {
        return null;
    }

}
