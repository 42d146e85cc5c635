// Stand-in for the Factions API's ChatMode.
package com.massivecraft.factions.struct;

public enum ChatMode {
    FACTION,
    PUBLIC,
    ;
}
