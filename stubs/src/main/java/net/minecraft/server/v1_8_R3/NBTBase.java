// Stand-in for Minecraft 1.8.8's NBT tag (net.minecraft.server internals): a value an item keeps.
package net.minecraft.server.v1_8_R3;

public abstract class NBTBase {
    public abstract NBTBase clone();
}
