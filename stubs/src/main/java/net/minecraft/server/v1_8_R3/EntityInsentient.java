// Stand-in for Minecraft 1.8.8's mob with AI (net.minecraft.server internals): its goal and target selectors and its
// navigation.
package net.minecraft.server.v1_8_R3;

import org.bukkit.World;

public class EntityInsentient extends EntityLiving {
    public final PathfinderGoalSelector goalSelector = new PathfinderGoalSelector();
    public final PathfinderGoalSelector targetSelector = new PathfinderGoalSelector();
    private final NavigationAbstract navigation = new NavigationAbstract(this);

    public EntityInsentient(World world) {
        super(world);
    }

    public NavigationAbstract getNavigation() {
        return navigation;
    }
}
