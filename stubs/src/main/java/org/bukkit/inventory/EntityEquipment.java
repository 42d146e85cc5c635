// Stand-in for the Bukkit API's EntityEquipment (with the slot members of later versions).
package org.bukkit.inventory;

public interface EntityEquipment {
    ItemStack getHelmet();

    ItemStack getItem(EquipmentSlot slot);

    ItemStack getItemInHand();

    void setHelmet(ItemStack helmet);

    void setItem(EquipmentSlot slot, ItemStack item);

    void setItemInHand(ItemStack stack);
}
