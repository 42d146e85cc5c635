// Stand-in for CraftBukkit's dropped item: an item lying in a stand-in world.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private ItemStack item;

    public CraftItem(Location location, ItemStack item) {
        super(location, EntityType.DROPPED_ITEM, UUID.randomUUID());
        this.item = item;
    }

    @Override
    public ItemStack getItemStack() {
        return item;
    }

    @Override
    public void setItemStack(ItemStack stack) {
        item = stack.clone();
    }
}
