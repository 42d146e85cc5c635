// Stand-in for the Bukkit API's EntityEffect: only the constants the parts name.
package org.bukkit;

public enum EntityEffect {
    HURT,
    ;
}
