// Stand-in for CraftBukkit's CraftItemStack: turns a Bukkit item into Minecraft's item with its NBT tag and back; the
// tags the Bukkit API has no member for stay in the meta's unhandled tags (numbers and text).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Map;

import net.minecraft.server.v1_8_R3.NBTBase;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagInt;
import net.minecraft.server.v1_8_R3.NBTTagString;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {
    private CraftItemStack() {
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
        ItemStack item = original.item();
        CraftMetaItem meta = (CraftMetaItem) item.getItemMeta();
        meta.unhandledTags.clear();
        if (original.hasTag()) {
            for (String key : original.getTag().c()) {
                NBTBase value = original.getTag().get(key);
                meta.unhandledTags.put(key, value instanceof NBTTagInt ? (Object) ((NBTTagInt) value).d()
                        : ((NBTTagString) value).a_());
            }
        }
        item.setItemMeta(meta);
        return item;
    }

    /** Minecraft's copy of the item (its tag null when it has none); null for none or air. */
    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
        if (original == null || original.getType() == Material.AIR) {
            return null;
        }
        Map<String, Object> tags = ((CraftMetaItem) original.getItemMeta()).unhandledTags;
        NBTTagCompound tag = tags.isEmpty() ? null : new NBTTagCompound();
        tags.forEach((key, value) -> tag.set(key, value instanceof Number ? new NBTTagInt(((Number) value).intValue())
                : new NBTTagString(String.valueOf(value))));
        return new net.minecraft.server.v1_8_R3.ItemStack(original.clone(), tag);
    }
}
