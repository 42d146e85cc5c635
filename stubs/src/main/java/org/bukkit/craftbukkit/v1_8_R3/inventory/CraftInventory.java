// Stand-in for CraftBukkit's inventory: a titled row of slots; an air stack leaves its slot empty.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    public CraftInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    /**
     * Fills similar stacks up to the material's stack size, then empty slots, a full stack each; what does not fit is
     * returned by argument index.
     */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int index = 0; index < add.length; index++) {
            ItemStack item = add[index].clone();
            int max = item.getType().getMaxStackSize();
            for (int slot = 0; slot < items.length && item.getAmount() > 0; slot++) {
                if (items[slot] != null && items[slot].isSimilar(item) && items[slot].getAmount() < max) {
                    int moved = Math.min(max - items[slot].getAmount(), item.getAmount());
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    item.setAmount(item.getAmount() - moved);
                }
            }
            for (int empty = firstEmpty(); item.getAmount() > 0 && empty >= 0; empty = firstEmpty()) {
                items[empty] = item.clone();
                items[empty].setAmount(Math.min(max, item.getAmount()));
                item.setAmount(item.getAmount() - items[empty].getAmount());
            }
            if (item.getAmount() > 0) {
                left.put(index, item);
            }
        }
        return left;
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public int firstEmpty() {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null) {
                return slot;
            }
        }
        return -1;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void remove(ItemStack item) {
        for (int slot = 0; slot < items.length; slot++) {
            if (item.equals(items[slot])) {
                items[slot] = null;
            }
        }
    }

    /** Takes the amounts of similar stacks away; what could not be found is returned by argument index. */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... remove) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int index = 0; index < remove.length; index++) {
            int amount = remove[index].getAmount();
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                if (items[slot] != null && items[slot].isSimilar(remove[index])) {
                    int taken = Math.min(amount, items[slot].getAmount());
                    amount -= taken;
                    items[slot].setAmount(items[slot].getAmount() - taken);
                    if (items[slot].getAmount() == 0) {
                        items[slot] = null;
                    }
                }
            }
            if (amount > 0) {
                ItemStack missing = remove[index].clone();
                missing.setAmount(amount);
                left.put(index, missing);
            }
        }
        return left;
    }

    @Override
    public void setContents(ItemStack[] items) {
        for (int slot = 0; slot < this.items.length; slot++) {
            this.items[slot] = slot < items.length ? items[slot] : null;
        }
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public InventoryType getType() {
        return InventoryType.CHEST;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }
}
