// Stand-in for CraftBukkit's player inventory: 36 slots, the first of which is held in hand.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    public CraftInventoryPlayer(HumanEntity owner) {
        super(null, 36, "container.inventory");
    }

    @Override
    public int getHeldItemSlot() {
        return 0;
    }

    @Override
    public ItemStack getItemInHand() {
        return getItem(getHeldItemSlot());
    }

    @Override
    public void setItemInHand(ItemStack stack) {
        setItem(getHeldItemSlot(), stack);
    }
}
