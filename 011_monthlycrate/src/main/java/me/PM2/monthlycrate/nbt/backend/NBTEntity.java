package me.PM2.monthlycrate.nbt.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Entity;

/** The NBT tags that the plug-in sets on an entity. */
public class NBTEntity {
    private static final Map<Entity, Map<String, Object>> TAGS = new WeakHashMap<>();
    private final Entity entity;

    public NBTEntity(Entity entity) {
        this.entity = entity;
    }

    /** Sets a byte tag. */
    public void a(String key, byte value) {
        TAGS.computeIfAbsent(entity, e -> new HashMap<>()).put(key, value);
    }
}
