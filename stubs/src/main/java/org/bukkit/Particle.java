// Stand-in for the Bukkit API's Particle (1.9 and later): only the constants the parts name.
package org.bukkit;

public enum Particle {
    DRIP_LAVA,
    DRIP_WATER,
    EXPLOSION_HUGE,
    ITEM_CRACK,
    LAVA,
    SMOKE_LARGE,
    SPELL_INSTANT,
    ;
}
