// Stand-in for CraftBukkit's entity equipment: an item for each slot.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class CraftEntityEquipment implements EntityEquipment {
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    @Override
    public ItemStack getHelmet() {
        return getItem(EquipmentSlot.HEAD);
    }

    @Override
    public ItemStack getItem(EquipmentSlot slot) {
        return items.getOrDefault(slot, new ItemStack(Material.AIR));
    }

    @Override
    public ItemStack getItemInHand() {
        return getItem(EquipmentSlot.HAND);
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        setItem(EquipmentSlot.HEAD, helmet);
    }

    @Override
    public void setItem(EquipmentSlot slot, ItemStack item) {
        items.put(slot, item == null ? new ItemStack(Material.AIR) : item.clone());
    }

    @Override
    public void setItemInHand(ItemStack stack) {
        setItem(EquipmentSlot.HAND, stack);
    }
}
