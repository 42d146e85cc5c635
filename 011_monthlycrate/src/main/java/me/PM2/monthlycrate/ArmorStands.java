/*
 * Each instance keeps a weak reference to one armor stand, while one string key is shared by every
 * instance through static accessors. The static initializer sets that key when it is still null.
 */
package me.PM2.monthlycrate;

import java.lang.ref.WeakReference;

import org.bukkit.entity.ArmorStand;

public class ArmorStands {

    /**
     * Because the reference is weak, it does not keep the stand reachable, so callers must check
     * get() for null.
     */
    private WeakReference<ArmorStand> stand;
    
    private static String key;

    public WeakReference<ArmorStand> getStand() {
        return stand;
    }

    public void setStand(WeakReference<ArmorStand> stand) {
        this.stand = stand;
    }

    public static void setKey(String key) {
        ArmorStands.key = key;
    }

    public static String getKey() {
        return key;
    }

    static {
        if (getKey() == null) {
            ArmorStands.setKey("");
        }
    }
}
