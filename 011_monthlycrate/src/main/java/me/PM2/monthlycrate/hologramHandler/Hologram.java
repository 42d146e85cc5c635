package me.PM2.monthlycrate.hologramHandler;

import java.util.HashSet;
import java.util.Set;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.utils.ArmorStandBuilder;
import me.PM2.monthlycrate.utils.Common;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A floating line of text or item: an invisible armour stand, shown to the players it is shown to. */
public class Hologram {
    private final ArmorStand stand;
    private final Set<Player> viewers = new HashSet<>();

    public Hologram(Location location, String text) {
        stand = new ArmorStandBuilder(location).hide().disableGravity().makeSmall()
                .setCustomName(text != null, text == null ? null : Common.colorize(text)).spawn();
        MonthlyCrate.registerStand(stand);
    }

    public Location getLocation() {
        return stand.getLocation();
    }

    public void teleport(Location location) {
        stand.teleport(location);
    }

    public void remove() {
        MonthlyCrate.unregisterStand(stand);
        viewers.clear();
    }

    public void show(Player[] players) {
        for (Player player : players) {
            viewers.add(player);
        }
    }

    public void showItem(Player player, ItemStack item) {
        viewers.add(player);
        stand.setHelmet(item);
    }
}
