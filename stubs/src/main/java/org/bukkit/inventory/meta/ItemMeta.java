// Stand-in for the Bukkit API's ItemMeta; implemented by org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {
    ItemMeta clone();

    String getDisplayName();

    List<String> getLore();

    boolean hasDisplayName();

    boolean hasLore();

    void setDisplayName(String name);

    void setLore(List<String> lore);
}
