/*
 * Builds the slot layout for each crate animation type as a map from an inventory slot to another
 * slot of the same layout, or to null. Read the way CrateSpinning.spin reads a slot map, each key
 * takes the item from its value slot and a null key takes a fresh item, so the entries describe
 * how items travel across the inventory.
 */
package me.dalvelin.cloudcrates.spinning;

import java.util.HashMap;

public class CrateMap {

    public static CrateMap instance;

    public static CrateMap getInstance() {
        if (instance == null) {
            instance = new CrateMap();
        }
        return instance;
    }

    /**
     * Returns a new map on each call. Under that reading, the default row moves items left: 16
     * gets a fresh item, 15 gets the old 16, and so on down to 10. REVERSE_HORIZONTAL enters at 10
     * and moves right, VERTICAL enters at 40 and moves up to 4, and ROULETTE and MONTHLY give
     * every slot a fresh item, in one slot or in a block of nine.
     */
    public HashMap<Integer, Integer> getSlotMap(CrateTypes type) {
        HashMap<Integer, Integer> map = new HashMap<>();
        if (type == CrateTypes.ROULETTE) {
            map.put(13, null);
        } else if (type == CrateTypes.VERTICAL) {
            map.put(4, 13);
            map.put(13, 22);
            map.put(22, 31);
            map.put(31, 40);
            map.put(40, null);
        } else if (type == CrateTypes.CIRCLE) {
            // For CIRCLE the fresh item enters at 4 and runs 4, 5, 15, 24, 33, 41, 40, 39, 29, 20,
            // 11, 3 before dropping out.
            map.put(3, 11);
            map.put(4, null);
            map.put(5, 4);
            map.put(11, 20);
            map.put(20, 29);
            map.put(29, 39);
            map.put(39, 40);
            map.put(40, 41);
            map.put(41, 33);
            map.put(33, 24);
            map.put(24, 15);
            map.put(15, 5);
        } else if (type == CrateTypes.WHEEL) {
            // For WHEEL the fresh item enters at 13 and runs 14, 15, 16, 25, 34, 43, back along to
            // 37, then 28, 19, 10, 11, 12 before dropping out.
            map.put(10, 19);
            map.put(11, 10);
            map.put(12, 11);
            map.put(13, null);
            map.put(14, 13);
            map.put(15, 14);
            map.put(16, 15);
            map.put(25, 16);
            map.put(34, 25);
            map.put(43, 34);
            map.put(42, 43);
            map.put(41, 42);
            map.put(40, 41);
            map.put(39, 40);
            map.put(38, 39);
            map.put(37, 38);
            map.put(28, 37);
            map.put(19, 28);
        } else if (type == CrateTypes.MONTHLY) {
            map.put(12, null);
            map.put(13, null);
            map.put(14, null);
            map.put(21, null);
            map.put(22, null);
            map.put(23, null);
            map.put(30, null);
            map.put(31, null);
            map.put(32, null);
        } else if (type == CrateTypes.REVERSE_HORIZONTAL) {
            map.put(16, 15);
            map.put(15, 14);
            map.put(14, 13);
            map.put(13, 12);
            map.put(12, 11);
            map.put(11, 10);
            map.put(10, null);
        } else {
            map.put(10, 11);
            map.put(11, 12);
            map.put(12, 13);
            map.put(13, 14);
            map.put(14, 15);
            map.put(15, 16);
            map.put(16, null);
        }
        return map;
    }

}
