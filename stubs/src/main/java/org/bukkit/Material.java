// Stand-in for the Bukkit API's Material: only the constants the parts and their default files name.
package org.bukkit;

public enum Material {
    AIR,
    ;
}
