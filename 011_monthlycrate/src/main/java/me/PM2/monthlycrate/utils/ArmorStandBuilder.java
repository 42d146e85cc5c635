package me.PM2.monthlycrate.utils;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.inventory.ItemStack;

/** Spawns an armour stand set up step by step. */
public class ArmorStandBuilder {
    private final Location location;
    private boolean visible = true;
    private boolean gravity = true;
    private boolean small;
    private ItemStack helmet;
    private String customName;
    private boolean nameVisible;

    public ArmorStandBuilder(Location location) {
        this.location = location;
    }

    public ArmorStandBuilder hide() {
        visible = false;
        return this;
    }

    public ArmorStandBuilder disableGravity() {
        gravity = false;
        return this;
    }

    public ArmorStandBuilder setHelmet(ItemStack helmet) {
        this.helmet = helmet;
        return this;
    }

    public ArmorStandBuilder makeSmall() {
        small = true;
        return this;
    }

    public ArmorStandBuilder setCustomName(boolean visible, String name) {
        nameVisible = visible;
        customName = name;
        return this;
    }

    public ArmorStand spawn() {
        ArmorStand stand = location.getWorld().spawn(location, ArmorStand.class);
        stand.setVisible(visible);
        stand.setGravity(gravity);
        stand.setSmall(small);
        if (helmet != null) {
            stand.setHelmet(helmet);
        }
        if (customName != null) {
            stand.setCustomName(customName);
            stand.setCustomNameVisible(nameVisible);
        }
        return stand;
    }
}
