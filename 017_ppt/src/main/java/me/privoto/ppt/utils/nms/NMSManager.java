package me.privoto.ppt.utils.nms;

import org.bukkit.entity.Player;

/**
 * Retitles the window a player has open, through the packets of one server version.
 */
public interface NMSManager {

    void updateGUITitle(Player player, String title);
}
