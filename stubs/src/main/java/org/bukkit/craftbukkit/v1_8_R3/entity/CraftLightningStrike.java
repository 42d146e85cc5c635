// Stand-in for CraftBukkit's lightning strike (an effect only: it is not kept in the world).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.LightningStrike;

public class CraftLightningStrike extends CraftEntity implements LightningStrike {
    public CraftLightningStrike(Location location) {
        super(location);
    }
}
