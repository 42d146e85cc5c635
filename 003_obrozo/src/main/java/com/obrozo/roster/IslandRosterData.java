/*
 * Holds one island's roster: its island UUID and a map from player UUID to role number.
 */
package com.obrozo.roster;

import java.util.HashMap;
import java.util.UUID;

public class IslandRosterData {
    public UUID island;
    public HashMap<UUID, Integer> roster = new HashMap<>();

    public IslandRosterData(UUID island) {
        this.island = island;
    }
}
