// Stand-in for XSeries' XMaterial as 005_go relocates it (the served versions no longer have isNewVersion()): the
// materials the part names, by their names since 1.13 and, before, by a legacy name and data value.
package dev.eldetro.go.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum XMaterial {
    ENCHANTED_GOLDEN_APPLE("GOLDEN_APPLE", 1),
    ENDER_PEARL("ENDER_PEARL", 0),
    GOLDEN_APPLE("GOLDEN_APPLE", 0);

    private final String legacyName;
    private final short legacyData;

    XMaterial(String legacyName, int legacyData) {
        this.legacyName = legacyName;
        this.legacyData = (short) legacyData;
    }

    /** Whether the server names its materials as 1.13 and later do. */
    public static boolean isNewVersion() {
        return Material.getMaterial("ENCHANTED_GOLDEN_APPLE") != null;
    }

    public Material parseMaterial() {
        return Material.getMaterial(isNewVersion() ? name() : legacyName);
    }

    public ItemStack parseItem() {
        return new ItemStack(parseMaterial(), 1, isNewVersion() ? 0 : legacyData);
    }
}
