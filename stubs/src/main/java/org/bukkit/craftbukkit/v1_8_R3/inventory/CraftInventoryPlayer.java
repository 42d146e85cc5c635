// Stand-in for CraftBukkit's player inventory: 36 slots (0-8 the hot bar, 0 held), and four armour slots.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private final ItemStack[] armor = new ItemStack[4];

    public CraftInventoryPlayer(HumanEntity player) {
        super(null, 36, player.getName());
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
    public ItemStack getHelmet() {
        return armor[3];
    }

    @Override
    public ItemStack getItemInHand() {
        return getItem(0);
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
        for (int i = 0; i < armor.length; i++) {
            armor[i] = items == null || i >= items.length ? null : items[i];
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
    public void setItemInHand(ItemStack stack) {
        setItem(0, stack);
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        armor[1] = leggings;
    }
}
