// Stand-in for CraftBukkit's armour stand: poses, visibility and size over a living entity's equipment.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    private EulerAngle headPose = EulerAngle.ZERO;
    private EulerAngle rightArmPose = new EulerAngle(Math.toRadians(-15), 0, Math.toRadians(10));
    private boolean marker;
    private boolean small;
    private boolean visible = true;

    public CraftArmorStand(Location location) {
        super(location, EntityType.ARMOR_STAND, UUID.randomUUID());
    }

    @Override
    public EulerAngle getHeadPose() {
        return headPose;
    }

    @Override
    public ItemStack getHelmet() {
        return getEquipment().getHelmet();
    }

    @Override
    public ItemStack getItemInHand() {
        return getEquipment().getItemInHand();
    }

    @Override
    public EulerAngle getRightArmPose() {
        return rightArmPose;
    }

    public boolean isMarker() {
        return marker;
    }

    @Override
    public boolean isSmall() {
        return small;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setHeadPose(EulerAngle pose) {
        headPose = pose;
    }

    @Override
    public void setHelmet(ItemStack item) {
        getEquipment().setHelmet(item);
    }

    @Override
    public void setItemInHand(ItemStack item) {
        getEquipment().setItemInHand(item);
    }

    @Override
    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    @Override
    public void setRightArmPose(EulerAngle pose) {
        rightArmPose = pose;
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
