// Stand-in for the Bukkit API's Player; implemented by org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    InetSocketAddress getAddress();

    boolean getAllowFlight();

    String getDisplayName();

    int getFoodLevel();

    GameMode getGameMode();

    int getTotalExperience();

    boolean isFlying();

    boolean isOnline();

    void kickPlayer(String message);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendTitle(String title, String subtitle);

    void setAllowFlight(boolean flight);

    void setFlying(boolean value);

    void setFoodLevel(int value);

    void setGameMode(GameMode mode);

    void setTotalExperience(int exp);

    Spigot spigot();

    void updateInventory();

    /** Spigot's additions to the player. */
    class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
