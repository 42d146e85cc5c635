// Stand-in for CraftBukkit's giant.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Giant;

public class CraftGiant extends CraftCreature implements Giant {
    public CraftGiant(Location location) {
        super(location, EntityType.GIANT);
    }
}
