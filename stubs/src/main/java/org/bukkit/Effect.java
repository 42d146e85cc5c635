// Stand-in for the Bukkit API's Effect: only the constants the parts name.
package org.bukkit;

public enum Effect {
    EXPLOSION_HUGE,
    FIREWORKS_SPARK,
    LAVADRIP,
    MOBSPAWNER_FLAMES,
    SMOKE,
    STEP_SOUND,
    ;
}
