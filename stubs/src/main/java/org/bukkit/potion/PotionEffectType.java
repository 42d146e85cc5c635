// Stand-in for the Bukkit API's PotionEffectType: only the types the parts name.
package org.bukkit.potion;

public class PotionEffectType {
    public static final PotionEffectType INVISIBILITY = new PotionEffectType(14, "INVISIBILITY");
    private final int id;
    private final String name;

    protected PotionEffectType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
