// Stand-in for the Bukkit API's Skeleton.
package org.bukkit.entity;

public interface Skeleton extends Monster {
    SkeletonType getSkeletonType();

    void setSkeletonType(SkeletonType type);

    /** The kinds of skeleton. */
    enum SkeletonType {
        NORMAL,
        WITHER,
        ;
    }
}
