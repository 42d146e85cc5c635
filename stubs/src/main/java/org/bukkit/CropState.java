// Stand-in for the Bukkit API's CropState: the growth stages of a crop, by block data.
package org.bukkit;

public enum CropState {
    SEEDED,
    GERMINATED,
    VERY_SMALL,
    SMALL,
    MEDIUM,
    TALL,
    VERY_TALL,
    RIPE,
    ;

    public static CropState getByData(byte data) {
        return values()[data & 7];
    }

    public byte getData() {
        return (byte) ordinal();
    }
}
