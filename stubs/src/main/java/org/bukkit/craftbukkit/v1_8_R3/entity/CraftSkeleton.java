// Stand-in for CraftBukkit's skeleton: a creature that is a plain or a wither skeleton (made by CraftMob.of).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityCreature;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Skeleton;

public class CraftSkeleton extends CraftCreature implements Skeleton {
    private SkeletonType type = SkeletonType.NORMAL;

    /** The copy of a skeleton made the way CraftBukkit makes one, from a Minecraft entity (made in a world). */
    public CraftSkeleton(CraftServer server, EntityCreature entity) {
        this(new Location(entity.getWorld(), 0, 0, 0));
    }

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
