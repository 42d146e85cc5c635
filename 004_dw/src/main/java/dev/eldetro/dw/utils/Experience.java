package dev.eldetro.dw.utils;

import org.bukkit.entity.Player;

/** The experience points a player has: those of the levels reached and of the bar filled. The total experience counter
 * is no measure of it, as enchanting takes levels without lowering the counter. */
public class Experience {

    public static int of(Player player) {
        int level = player.getLevel();
        int points = level > 31 ? (9 * level * level - 325 * level) / 2 + 2220
                : level > 16 ? (5 * level * level - 81 * level) / 2 + 360 : level * level + 6 * level;
        return points + Math.round(player.getExp() * player.getExpToLevel());
    }
}
