// Stand-in for Minecraft 1.8.8's creature (net.minecraft.server internals).
package net.minecraft.server.v1_8_R3;

import org.bukkit.World;

public class EntityCreature extends EntityInsentient {
    public EntityCreature(World world) {
        super(world);
    }
}
