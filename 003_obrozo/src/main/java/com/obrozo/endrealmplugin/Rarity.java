/*
 * Defines the rarity tiers, each with a coloured bold display name and an inclusive range of dig
 * tokens; getToken draws a uniform random value from its tier's range.
 */
package com.obrozo.endrealmplugin;

import java.util.Random;

import org.bukkit.ChatColor;

public enum Rarity {
    Common("" + ChatColor.GRAY + ChatColor.BOLD + "Common",  10, 17),
    Uncommon("" + ChatColor.GREEN + ChatColor.BOLD + "Uncommon",  22,30),
    Rare("" + ChatColor.BLUE + ChatColor.BOLD + "Rare", 38,50),
    Epic("" + ChatColor.YELLOW + ChatColor.BOLD + "Epic", 52, 59),
    Legendary("" + ChatColor.GOLD + ChatColor.BOLD + "Legendary", 60,85),
    Mythic("" + ChatColor.RED + ChatColor.BOLD + "Mythic", 100,110),
    Godly("" + ChatColor.DARK_RED + ChatColor.MAGIC + "tt" + ChatColor.RED + ChatColor.BOLD + " Godly " +  ChatColor.DARK_RED + ChatColor.MAGIC + "tt", 115, 150),
    ;

    public String displayName;
    public int digTokenMin;
    public int digTokenMax;
    Rarity(String name, int digTokenMin, int digTokenMax){
        this.displayName = name;
        this.digTokenMin =digTokenMin;
        this.digTokenMax = digTokenMax;
    }

    /**
     * One Random shared by every constant.
     */
    static Random random = new Random();
    public int getToken(){
        // nextInt's bound is exclusive, so the +1 makes the maximum reachable: Common gives 10 +
        // nextInt(8), from 10 to 17.
        return digTokenMin + random.nextInt(digTokenMax - digTokenMin + 1);
    }
}
