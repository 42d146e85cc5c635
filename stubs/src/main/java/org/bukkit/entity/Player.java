// Stand-in for the Bukkit API's Player; implemented by org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    boolean getAllowFlight();

    String getDisplayName();

    float getExp();

    int getFoodLevel();

    GameMode getGameMode();

    int getTotalExperience();

    boolean isFlying();

    boolean isOnline();

    boolean isSneaking();

    void kickPlayer(String message);

    void playSound(Location location, Sound sound, float volume, float pitch);

    void setAllowFlight(boolean flight);

    void setExp(float exp);

    void setFlying(boolean value);

    void setFoodLevel(int value);

    void setGameMode(GameMode mode);

    void setSneaking(boolean sneak);

    void setTotalExperience(int exp);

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
