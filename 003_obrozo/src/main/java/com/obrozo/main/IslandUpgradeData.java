/*
 * Mutable per-island record of upgrade levels, keyed by island UUID. Every level starts at 0 and
 * is read and changed in place by the upgrade command and handler.
 */
package com.obrozo.main;

import java.util.UUID;

public class IslandUpgradeData
{


    public UUID uuid;
    public int cropPrices;
    public int spawnerRate;
    public int islandMemberLimit;
    public int spawnerDropRate;
    public int xpIncrease;
    public int cropGrowthRate;
    public int netherStarSellRate;
    public int altarRealmPortal;
    public int mcMMOBooster;

    public IslandUpgradeData(UUID uuid)
    {

        this.uuid = uuid;
    }

}
