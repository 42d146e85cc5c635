// Stand-in for the Bukkit API's SkullMeta: a head's owner.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    String getOwner();

    boolean setOwner(String owner);
}
