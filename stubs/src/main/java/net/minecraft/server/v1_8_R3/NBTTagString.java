// Stand-in for Minecraft 1.8.8's NBT string (net.minecraft.server internals).
package net.minecraft.server.v1_8_R3;

public class NBTTagString extends NBTBase {
    private final String data;

    public NBTTagString(String data) {
        this.data = data;
    }

    @Override
    public NBTBase clone() {
        return this;
    }

    public String a_() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagString && ((NBTTagString) other).data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return '"' + data + '"';
    }
}
