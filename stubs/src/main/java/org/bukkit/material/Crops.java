// Stand-in for the Bukkit API's Crops: a crop block's data, its growth stage.
package org.bukkit.material;

import org.bukkit.CropState;
import org.bukkit.Material;

public class Crops extends MaterialData {
    public Crops(Material type, byte data) {
        super(type, data);
    }

    public CropState getState() {
        return CropState.getByData(getData());
    }
}
