// Stand-in for Minecraft 1.8.8's NBT int (net.minecraft.server internals).
package net.minecraft.server.v1_8_R3;

public class NBTTagInt extends NBTBase {
    private final int data;

    public NBTTagInt(int data) {
        this.data = data;
    }

    @Override
    public NBTBase clone() {
        return this;
    }

    public int d() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagInt && ((NBTTagInt) other).data == data;
    }

    @Override
    public int hashCode() {
        return data;
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
