// Stand-in for the Bukkit API's Player; implemented by org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    InetSocketAddress getAddress();

    boolean getAllowFlight();

    String getDisplayName();

    GameMode getGameMode();

    boolean isFlying();

    boolean isOnline();

    void kickPlayer(String message);

    void setAllowFlight(boolean flight);

    void setFlying(boolean value);

    void setGameMode(GameMode mode);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendTitle(String title, String subtitle);
}
