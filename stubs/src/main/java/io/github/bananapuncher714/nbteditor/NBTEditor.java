// Stand-in for the NBTEditor helper library: reads and writes an item's NBT tags, here the tags the stand-in item's
// meta keeps (org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem). All but the last key name nested compounds.
// Parts that vendor the helper under their own package extend this class.
package io.github.bananapuncher714.nbteditor;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem;
import org.bukkit.inventory.ItemStack;

public class NBTEditor {
    protected NBTEditor() {
    }

    /** Whether the item has a tag under the keys. */
    public static boolean contains(ItemStack item, Object... keys) {
        return get(item, keys) != null;
    }

    /** The tag under the keys as text, or null when the item or the tag is missing. */
    public static String getString(ItemStack item, Object... keys) {
        Object value = get(item, keys);
        return value == null || value instanceof Map ? null : String.valueOf(value);
    }

    /** A copy of the item with the value set under the keys (null removes the tag). */
    @SuppressWarnings("unchecked")
    public static ItemStack set(ItemStack item, Object value, Object... keys) {
        ItemStack copy = item.clone();
        CraftMetaItem meta = (CraftMetaItem) copy.getItemMeta();
        Map<String, Object> compound = meta.unhandledTags;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = compound.get(String.valueOf(keys[i]));
            Map<String, Object> copied = child instanceof Map ? new LinkedHashMap<>((Map<String, Object>) child)
                    : new LinkedHashMap<>();
            compound.put(String.valueOf(keys[i]), copied);
            compound = copied;
        }
        if (value == null) {
            compound.remove(String.valueOf(keys[keys.length - 1]));
        } else {
            compound.put(String.valueOf(keys[keys.length - 1]), value);
        }
        copy.setItemMeta(meta);
        return copy;
    }

    private static Object get(ItemStack item, Object... keys) {
        if (item == null || !item.hasItemMeta()) {
            return null;
        }
        Object value = ((CraftMetaItem) item.getItemMeta()).unhandledTags;
        for (Object key : keys) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(String.valueOf(key));
        }
        return value;
    }
}
