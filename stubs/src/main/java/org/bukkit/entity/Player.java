// Stand-in for the Bukkit API's Player; implemented by org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Sound;

public interface Player extends HumanEntity {
    boolean canSee(Player player);

    void chat(String msg);

    InetSocketAddress getAddress();

    String getDisplayName();

    int getFoodLevel();

    int getLevel();

    void hidePlayer(Player player);

    boolean isFlying();

    boolean isOnline();

    void playSound(Location location, Sound sound, float volume, float pitch);

    void sendTitle(String title, String subtitle);

    void setAllowFlight(boolean flight);

    void setFlying(boolean value);

    void setFoodLevel(int value);

    void showPlayer(Player player);

    Spigot spigot();

    class Spigot {
        public void sendMessage(BaseComponent component) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
    }
}
