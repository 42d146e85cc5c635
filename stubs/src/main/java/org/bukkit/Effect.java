// Stand-in for the Bukkit API's Effect: only the constants the parts and their default files name.
package org.bukkit;

public enum Effect {
    MOBSPAWNER_FLAMES,
    ;
}
