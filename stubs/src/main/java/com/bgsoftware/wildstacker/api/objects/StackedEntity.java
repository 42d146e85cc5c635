// Stand-in for WildStacker's StackedEntity: one mob standing for a stack of them.
package com.bgsoftware.wildstacker.api.objects;

import org.bukkit.Location;
import org.bukkit.World;

public interface StackedEntity {
    Location getLocation();

    int getStackAmount();

    World getWorld();

    void setStackAmount(int stackAmount, boolean updateName);
}
