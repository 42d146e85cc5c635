// Stand-in for the Bukkit API's ArmorStand.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public interface ArmorStand extends LivingEntity {
    EulerAngle getHeadPose();

    ItemStack getHelmet();

    ItemStack getItemInHand();

    EulerAngle getRightArmPose();

    boolean isSmall();

    boolean isVisible();

    void setHeadPose(EulerAngle pose);

    void setHelmet(ItemStack item);

    void setItemInHand(ItemStack item);

    void setMarker(boolean marker);

    void setRightArmPose(EulerAngle pose);

    void setSmall(boolean small);

    void setVisible(boolean visible);
}
