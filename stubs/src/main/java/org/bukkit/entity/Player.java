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
    boolean canSee(Player player);

    void chat(String msg);

    InetSocketAddress getAddress();

    boolean getAllowFlight();

    String getDisplayName();

    float getExp();

    int getFoodLevel();

    GameMode getGameMode();

    int getLevel();

    int getTotalExperience();

    void hidePlayer(Player player);
    void giveExp(int amount);

    boolean isFlying();

    boolean isOnline();

    boolean isSneaking();

    void kickPlayer(String message);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendTitle(String title, String subtitle);

    void setAllowFlight(boolean flight);

    void setExp(float exp);

    void setFlying(boolean value);

    void setFoodLevel(int value);

    void setGameMode(GameMode mode);

    void setLevel(int level);

    void setSneaking(boolean sneak);

    void setTotalExperience(int exp);

    void showPlayer(Player player);

    Spigot spigot();

    void updateInventory();

    /** Spigot's additions to the player. */
    class Spigot {
        public void sendMessage(BaseComponent component) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
