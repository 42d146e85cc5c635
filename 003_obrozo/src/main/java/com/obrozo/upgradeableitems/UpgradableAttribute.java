/*
 * Defines upgradable item attributes, each holding a display name, gray description lore and a
 * color. getItem builds an enchanted-book icon showing that lore, a 30-segment progress bar,
 * progress out of 100 and a token cost chosen by rarity. getItemCustom builds the same layout from
 * a caller-supplied name, lore, cost and max level. Both methods share the ticksWanted bar length.
 */
package com.obrozo.upgradeableitems;

import com.obrozo.endrealmplugin.Rarity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public enum UpgradableAttribute {
    Extraction(ChatColor.BOLD +""+ ChatColor.RED +"Extraction", Arrays.asList(ChatColor.GRAY+"More tokens per hit"), ChatColor.RED),
    Gather(ChatColor.BOLD +""+ ChatColor.GREEN +"Gathering", Arrays.asList(ChatColor.GRAY+"Increases the chance to get", ChatColor.GRAY+"more drops of the crop you hit"), ChatColor.GREEN),
    Clear(ChatColor.BOLD +""+ ChatColor.BLUE +"Clear", Arrays.asList(ChatColor.GRAY+"Chance to sell ur inventory automatically"), ChatColor.BLUE),
    Finder(ChatColor.YELLOW+"Finder", Arrays.asList(ChatColor.GRAY+"Increases the chance to find", ChatColor.GRAY+"island upgrade shards/tears"), ChatColor.YELLOW),
    /**
     * Custom and SwordID carry an empty name and one empty lore line, so getItem on them yields a
     * book with a blank title.
     */
    Custom("", Arrays.asList(""), ChatColor.GREEN),
    SwordID("", Arrays.asList(""), ChatColor.GREEN);

    UpgradableAttribute(String name, List<String> lore, ChatColor color){
        this.name = name;
        this.lore = lore;
        this.color = color;
    }

    public String name;
    public List<String> lore;
    public ChatColor color;

    /**
     * Total segment count of the progress bar in both item builders.
     */
    static final int ticksWanted = 30; 
    public ItemStack getItem(int level, Rarity rarity, boolean isHoe, boolean isInPoseidonSet) {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK, 1);
        ItemMeta meta = book.getItemMeta();
        meta.setDisplayName(name);
        // Copied because Arrays.asList is fixed-size, so adding lines to it directly would throw
        // UnsupportedOperationException and would also touch the constant's shared list.
        ArrayList<String> lores = new ArrayList<>(lore);

        // Maps levels 0 to 100 onto 0 to 30 segments, so level 50 gives 15. Levels above 100 give
        // more than 30 white segments and no dark ones.
        int filled = Math.round(0.3f * level);
        lores.add("");

        String progressBar = ChatColor.GRAY+"[";
        for(int i = 0; i < filled; i++){
            progressBar += ChatColor.WHITE+";";
        }
        // Pads the remainder in dark gray so the bar totals ticksWanted when level is within
        // range.
        for(int i = 0; i < ticksWanted -filled; i++){
            progressBar += ChatColor.DARK_GRAY+";";
        }
        progressBar += ChatColor.GRAY+"]";
        lores.add(progressBar);
        lores.add("");
        
        lores.add(ChatColor.GRAY+"* "+ChatColor.AQUA+"Progress: "+level+"/100");
        
        // The price follows Rarity's declaration order: ordinal 0 gives 3000+500*level, 1 gives
        // 15000+1000*level, 2 gives 25000+2000*level, and any later ordinal gives
        // 25000+2500*level. For example, level 10 at ordinal 1 costs 25000. Reordering Rarity
        // changes these prices.
        int cost = (rarity.ordinal() == 0? 3000+500*level : (rarity.ordinal() == 1? 15000+1000*level : 
            (rarity.ordinal() == 2? 25000 + level*2000 : 25000 + level*2500)));
        if(isInPoseidonSet){
            // A 1% discount, rounded, so 25000 becomes 24750.
            cost = (int) Math.round(cost * .99f);
        }
        
        if(level != 100){
            lores.add(ChatColor.GRAY+"* "+ChatColor.YELLOW+"Required: "+cost+" tokens");
        }
        meta.setLore(lores);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS);
        book.setItemMeta(meta);
        return book;
    }

    public static ItemStack getItemCustom(int level, int cost, int maxLevel, String name, String... lore) {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK, 1);
        ItemMeta meta = book.getItemMeta();
        meta.setDisplayName(name);
        ArrayList<String> lores = new ArrayList<>(Arrays.asList(lore));

        // The +0.01 prevents division by zero when maxLevel is 0 and still rounds a full level to
        // 30. For example, 30/10.01*10 is 29.97, giving 30, while level 5 of 10 gives 14.985,
        // rounding to 15.
        int filled = (int)Math.round(ticksWanted / (maxLevel+0.01f) *level);
        lores.add("");

        String progressBar = ChatColor.GRAY+"[";
        for(int i = 0; i < filled; i++){
            progressBar += ChatColor.WHITE+";";
        }
        for(int i = 0; i < ticksWanted -filled; i++){
            progressBar += ChatColor.DARK_GRAY+";";
        }
        progressBar += ChatColor.GRAY+"]";
        lores.add(progressBar);
        lores.add("");
        
        lores.add(ChatColor.GRAY+"* "+ChatColor.AQUA+"Progress: "+level+"/"+maxLevel);
        
        // The cost line is left out once the item is at its maximum level.
        if(level != maxLevel){
            lores.add(ChatColor.GRAY+"* "+ChatColor.YELLOW+"Required: "+cost+" tokens");
        }
        meta.setLore(lores);
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS);
        book.setItemMeta(meta);
        return book;
    }
}
