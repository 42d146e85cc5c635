/*
 * Implements the island progression subcommand (aliases progress, prog and progression) for
 * players, opening a nine-slot menu with one icon per unlock stage. Each icon shows LOCKED with a
 * sixteen-segment bar, a percentage and the raw count until the previous crop reaches its
 * threshold, then UNLOCKED. The thresholds are the same as in
 * FarmingProgressionHandler.onBlockPlace, and the menu title is what that handler's click and drag
 * listeners match to keep the icons in place.
 */
package com.obrozo.farmingprogression;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblock;
import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.commands.SuperiorCommand;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.obrozo.main.IslandProgression;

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

public class ProgressionCommand implements SuperiorCommand {
    @Override
    public List<String> getAliases() {
        return Arrays.asList(new String[]{"progress", "prog", "progression"});
    }

    @Override
    public String getPermission() {
        return "";
    }

    @Override
    public String getUsage(Locale locale) {
        return "progression";
    }

    @Override
    public String getDescription(Locale locale) {
        return "See farming progression on your island";
    }

    @Override
    public int getMinArgs() {
        return 0;
    }

    @Override
    public int getMaxArgs() {
        return 10;
    }

    @Override
    public boolean canBeExecutedByConsole() {
        // execute relies on this to cast the sender to Player.
        return false;
    }

    @Override
    public boolean displayCommand() {
        return false;
    }

    public ProgressionCommand(){

    }

    @Override
    public List<String> tabComplete(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] args) {
        return null;
    }

    @Override
    public void execute(SuperiorSkyblock superiorSkyblock, CommandSender commandSender, String[] args) {
        Island island = SuperiorSkyblockAPI.getPlayer((Player)commandSender).getIsland();
        if(island == null){
            ((Player) commandSender).sendMessage(ChatColor.RED +  "You don't have an island");
            return;
        }
        IslandProgression progression = FarmingProgressionHandler.progressions.getOrDefault(island.getUniqueId(), null);
        // Opening the menu creates an entry, so the island is included the next time progressions
        // is saved.
        if(progression == null){
            progression = new IslandProgression(island.getUniqueId());
            FarmingProgressionHandler.progressions.put(island.getUniqueId(), progression);
        }
        // This title must stay identical to the one the handler's inventory listeners compare
        // against.
        Inventory inv = Bukkit.createInventory(null, 9, ChatColor.GREEN + "Farming Progression");
        // Slots 1 to 6 follow the chain; each icon measures the earlier crop toward unlocking the
        // next, so slot 1 compares sugarCaneFarmed with 2,000,000 to unlock carrots.
        inv.setItem(1, getItem(Material.SUGAR_CANE, Material.CARROT, 2000000, progression.sugarCaneFarmed, Material.CARROT_ITEM));
        inv.setItem(2,  getItem(Material.CARROT, Material.POTATO, 500000, progression.carrotFarmed, Material.POTATO_ITEM));
        inv.setItem(3,  getItem(Material.POTATO, Material.CROPS, 500000, progression.potatoesFarmed, Material.SEEDS));
        inv.setItem(4,  getItem(Material.CROPS, Material.MELON, 500000, progression.wheatFarmed, Material.MELON));
        inv.setItem(5,  getItem(Material.MELON, Material.NETHER_WARTS, 1000000, progression.melonFarmed, Material.NETHER_STALK));
        inv.setItem(6,  getItem(Material.NETHER_WARTS, Material.PUMPKIN, 1000000, progression.netherWardFarmed, Material.PUMPKIN));
        ((Player)commandSender).openInventory(inv);
    }

    /**
     * The icon is locked while curr is below required and unlocked once curr equals or exceeds it,
     * the same boundary onBlockPlace uses.
     */
    ItemStack getItem(Material requiredMat, Material material, int required, int curr, Material blockMaterial){
        if(required > curr){
            ItemStack itemStack = new ItemStack(blockMaterial, 1);
            ItemMeta meta = itemStack.getItemMeta();
            // CROPS is shown as WHEAT and underscores are removed, so NETHER_WARTS shows as
            // NETHERWARTS.
            meta.setDisplayName(ChatColor.YELLOW + material.name().replaceAll("CROPS", "WHEAT").replaceAll("_", ""));
            String bar = "";
            // Green segments out of 16, each worth required / 16: 250,000 of 500,000 gives 250,000
            // / 31,250 = 8. Because curr is below required in this branch, toPut stays under 16.
            int toPut = (int) Math.floor(curr / (float)((float)required / (float) 16));
            for(int i =0; i < toPut; i++){
                bar += ChatColor.GREEN + "▌";
            }
            // The rest are dark grey, so the bar always has 16 segments in total.
            for(int i =0;  i< 16 - toPut; i++){
                bar += ChatColor.DARK_GRAY + "▌";
            }
            // The +0.01 barely changes the result. For 499,999 of 500,000 the value is 99.9998,
            // which is floored to 99% while still locked.
            meta.setLore(Arrays.asList(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED", "", "      " + ChatColor.RED + requiredMat.name().replaceAll("CROPS", "WHEAT").replaceAll("_", ""),ChatColor.GREEN + bar + ChatColor.WHITE + " " + ChatColor.BOLD + "" + (long) Math.floor((double)curr / ((double) required + 0.01d) * 100d) + "%", ChatColor.GRAY + "(" + ChatColor.WHITE + curr + ChatColor.GRAY + " / " + required +")"));
            itemStack.setItemMeta(meta);
            return itemStack;
        }else{
            ItemStack itemStack = new ItemStack(blockMaterial, 1);
            ItemMeta meta = itemStack.getItemMeta();
            // An unlocked icon has a green name and a single lore line, with no bar or counts.
            meta.setDisplayName(ChatColor.GREEN + material.name().replaceAll("CROPS", "WHEAT").replaceAll("_", ""));
            meta.setLore(Arrays.asList(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED"));
            itemStack.setItemMeta(meta);
            return itemStack;
        }
    }
}
