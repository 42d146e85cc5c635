// Stand-in for the Bukkit API's SkullMeta: the meta of a head; implemented by
// org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaSkull.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
}
