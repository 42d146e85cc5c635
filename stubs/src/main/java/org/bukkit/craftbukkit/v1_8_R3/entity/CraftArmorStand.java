// Stand-in for CraftBukkit's armour stand.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    private boolean marker;
    private boolean small;
    private boolean visible = true;

    public CraftArmorStand(Location location) {
        super(location, EntityType.ARMOR_STAND, UUID.randomUUID());
    }

    public boolean isMarker() {
        return marker;
    }

    public boolean isSmall() {
        return small;
    }

    public boolean isVisible() {
        return visible;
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
