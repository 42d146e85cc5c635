// Stand-in for CraftBukkit's skeleton: a creature that is a plain or a wither skeleton (made by CraftMob.of).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Skeleton;

public class CraftSkeleton extends CraftCreature implements Skeleton {
    private SkeletonType type = SkeletonType.NORMAL;

    public CraftSkeleton(Location location) {
        super(location, EntityType.SKELETON);
    }

    @Override
    public SkeletonType getSkeletonType() {
        return type;
    }

    @Override
    public void setSkeletonType(SkeletonType type) {
        this.type = type;
    }
}
