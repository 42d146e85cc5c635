// Stand-in for Minecraft 1.8.8's NBT compound (net.minecraft.server internals): named tags, as an item keeps them.
package net.minecraft.server.v1_8_R3;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    /** The keys. */
    public Set<String> c() {
        return map.keySet();
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound copy = new NBTTagCompound();
        map.forEach((key, value) -> copy.map.put(key, value.clone()));
        return copy;
    }

    public NBTBase get(String key) {
        return map.get(key);
    }

    public int getInt(String key) {
        return map.get(key) instanceof NBTTagInt ? ((NBTTagInt) map.get(key)).d() : 0;
    }

    public String getString(String key) {
        return map.get(key) instanceof NBTTagString ? ((NBTTagString) map.get(key)).a_() : "";
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    public void setInt(String key, int value) {
        set(key, new NBTTagInt(value));
    }

    public void setString(String key, String value) {
        set(key, new NBTTagString(value));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTTagCompound && ((NBTTagCompound) other).map.equals(map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
