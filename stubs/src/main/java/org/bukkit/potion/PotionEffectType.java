// Stand-in for the Bukkit API's PotionEffectType: only the types the parts and their default files name.
package org.bukkit.potion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new ConcurrentHashMap<>();
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");

    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name.toUpperCase(java.util.Locale.ROOT));
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
