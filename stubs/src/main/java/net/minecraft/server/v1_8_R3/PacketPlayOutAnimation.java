// Stand-in for Minecraft 1.8.8's animation packet (net.minecraft.server internals): 0 swings the arm.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutAnimation implements Packet {
    private final Entity entity;
    private final int animation;

    public PacketPlayOutAnimation(Entity entity, int animation) {
        this.entity = entity;
        this.animation = animation;
    }

    @Override
    public String toString() {
        return "animation " + animation + " of " + entity.getBukkitEntity().getName();
    }
}
