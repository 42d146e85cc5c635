// Stand-in for the Bukkit API's MaterialData: a material with its data value.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public byte getData() {
        return data;
    }

    public Material getItemType() {
        return type;
    }

    /** The data of a block or item of that type: crops read as Crops. */
    public static MaterialData of(Material type, byte data) {
        return type == Material.CROPS || type == Material.CARROT || type == Material.POTATO ? new Crops(type, data)
                : new MaterialData(type, data);
    }
}
