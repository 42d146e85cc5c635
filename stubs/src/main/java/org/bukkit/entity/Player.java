// Stand-in for the Bukkit API's Player; implemented by org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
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
}
