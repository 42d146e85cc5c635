// Stand-in for CraftBukkit's player inventory: 36 slots (the first nine the hotbar, slot 0 in hand) and four armour
// slots.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private ItemStack[] armor = new ItemStack[4];

    public CraftInventoryPlayer(HumanEntity owner) {
        super(null, 36, "container.inventory");
    }

    @Override
    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    @Override
    public ItemStack getItemInHand() {
        return getItem(0);
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        armor = items == null ? new ItemStack[4] : items.clone();
    }

    @Override
    public void setItemInHand(ItemStack stack) {
        setItem(0, stack);
    }

    @Override
    public void clear() {
        super.clear();
        armor = new ItemStack[4];
    }
}
