// Stand-in for the Bukkit API's Instrument (of note blocks), which a sound helper that the parts ship names.
package org.bukkit;

public enum Instrument {
    PIANO,
    ;
}
