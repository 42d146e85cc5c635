// Stand-in for CraftBukkit's CraftItemStack: turns a Bukkit item into Minecraft's item with its NBT tag and back; the
// tags the Bukkit API has no member for stay with the item's meta.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
        ItemStack item = original.item();
        CraftMetaItem meta = (CraftMetaItem) item.getItemMeta();
        meta.tag = original.hasTag() ? original.getTag().clone() : null;
        item.setItemMeta(meta);
        return item;
    }

    /** Minecraft's copy of the item; null for none or air. */
    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
        if (original == null || original.getType() == Material.AIR) {
            return null;
        }
        CraftMetaItem meta = (CraftMetaItem) original.getItemMeta();
        return new net.minecraft.server.v1_8_R3.ItemStack(original.clone(), meta.tag == null ? null : meta.tag.clone());
    }
}
