package com.obrozo.levelskipitems;

import org.bukkit.inventory.ItemStack;

/**
 * Changes must be made to the passed stack itself, since only the boolean comes back.
 */
public interface SkipItemCallback {
    /***
     * itemStack is the item the skip item was used on; returns true if the skip item is consumed
     */
    public boolean onClickOnItem(ItemStack itemStack);
}
