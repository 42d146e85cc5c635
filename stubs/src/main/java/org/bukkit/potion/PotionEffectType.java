// Stand-in for the Bukkit API's PotionEffectType.
package org.bukkit.potion;

public class PotionEffectType {
    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
