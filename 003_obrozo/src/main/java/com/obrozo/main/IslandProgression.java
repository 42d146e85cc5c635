/*
 * Holds one island's UUID and per-crop farmed counters, all starting at zero, and is Serializable
 * for Java object serialization.
 */
package com.obrozo.main;

import java.io.Serializable;
import java.util.UUID;

public class IslandProgression implements Serializable {
    public UUID uuid;
    public int sugarCaneFarmed;
    public int carrotFarmed;
    public int potatoesFarmed;
    public int wheatFarmed;
    public int melonFarmed;
    public int netherWardFarmed;
    public IslandProgression(UUID uuid) {
        this.uuid = uuid;
    }
}
