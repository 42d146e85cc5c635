/*
 * Pairs a player with their fishing hook; the constructor sets only those two, leaving hookTime,
 * set and runnableID at defaults.
 */
package com.obrozo.upgradeableitems;

import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;

public class FishPlayerHook {
    public FishPlayerHook(Player p, FishHook h){
        player = p;
        hook = h;
    }

    public Player player;
    public long hookTime;
    public boolean set;
    public int runnableID;
    public FishHook hook;
}
