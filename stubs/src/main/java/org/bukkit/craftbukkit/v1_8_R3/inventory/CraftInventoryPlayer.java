// Stand-in for CraftBukkit's player inventory: 36 slots (0 to 8 the hotbar), the held slot 0 and the armour.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    /** Boots, leggings, chestplate, helmet, as the game orders them. */
    private final ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    public CraftInventoryPlayer(HumanEntity owner) {
        super(owner, 36, "container.inventory");
    }

    @Override
    public void clear() {
        for (int slot = 0; slot < getSize(); slot++) {
            setItem(slot, null);
        }
        Arrays.fill(armor, null);
    }

    @Override
    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    @Override
    public ItemStack getBoots() {
        return armor[0];
    }

    @Override
    public ItemStack getChestplate() {
        return armor[2];
    }

    @Override
    public int getHeldItemSlot() {
        return heldSlot;
    }

    @Override
    public ItemStack getHelmet() {
        return armor[3];
    }

    /** Slots 36 to 39 are the armour, boots first. */
    @Override
    public ItemStack getItem(int index) {
        return index >= 36 && index < 40 ? armor[index - 36] : super.getItem(index);
    }

    @Override
    public ItemStack getItemInHand() {
        return getItem(heldSlot) == null ? new ItemStack(Material.AIR) : getItem(heldSlot);
    }

    @Override
    public ItemStack getLeggings() {
        return armor[1];
    }

    @Override
    public InventoryType getType() {
        return InventoryType.PLAYER;
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        Arrays.fill(armor, null);
        if (items != null) {
            System.arraycopy(items, 0, armor, 0, Math.min(items.length, armor.length));
        }
    }

    @Override
    public void setBoots(ItemStack boots) {
        armor[0] = boots;
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        armor[2] = chestplate;
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        armor[3] = helmet;
    }

    @Override
    public void setItem(int index, ItemStack item) {
        if (index >= 36 && index < 40) {
            armor[index - 36] = item;
        } else {
            super.setItem(index, item);
        }
    }

    @Override
    public void setItemInHand(ItemStack stack) {
        setItem(heldSlot, stack);
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        armor[1] = leggings;
    }
}
