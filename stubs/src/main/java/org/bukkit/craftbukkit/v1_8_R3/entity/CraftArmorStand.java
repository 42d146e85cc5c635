// Stand-in for CraftBukkit's armour stand: a living entity that only stands there, seen or not, small or not.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    private boolean gravity = true;
    private boolean marker;
    private boolean small;
    private boolean visible = true;

    public CraftArmorStand(Location location) {
        super(location, EntityType.ARMOR_STAND, UUID.randomUUID());
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    @Override
    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    @Override
    public void setSmall(boolean small) {
        this.small = small;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
