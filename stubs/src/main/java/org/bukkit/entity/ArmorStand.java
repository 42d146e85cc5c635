// Stand-in for the Bukkit API's ArmorStand.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
    void setMarker(boolean marker);

    void setSmall(boolean small);

    void setVisible(boolean visible);
}
