// Stand-in for the Bukkit API's EquipmentSlot (1.9 and later): the hand a player uses.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND,
    ;
}
