// Stand-in for Factions' FPlayer: a player as Factions knows them.
package com.massivecraft.factions;

import org.bukkit.entity.Player;

public interface FPlayer {
    Player getPlayer();
}
