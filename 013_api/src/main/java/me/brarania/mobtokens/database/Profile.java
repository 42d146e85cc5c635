package me.brarania.mobtokens.database;

import java.util.UUID;

/**
 * A player's mob coins (the tokens of the API).
 */
public class Profile {

    private UUID uuid;
    private int mobCoins;

    public Profile(UUID uuid, int mobCoins) {
        this.uuid = uuid;
        this.mobCoins = mobCoins;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getMobCoins() {
        return mobCoins;
    }

    public void setMobCoins(int mobCoins) {
        this.mobCoins = mobCoins;
    }

    public void removeMobCoins(int mobCoins) {
        this.mobCoins -= mobCoins;
    }
}
