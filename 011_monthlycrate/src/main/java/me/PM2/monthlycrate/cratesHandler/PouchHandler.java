/*
 * Holds loaded pouches in a set and finds one by case-insensitive name, returning null when none
 * matches.
 */
package me.PM2.monthlycrate.cratesHandler;

import java.util.HashSet;

public class PouchHandler {

    private final HashSet<Pouch> pouches = new HashSet<>();

    public Pouch getPouchByName(String name) {
        return pouches.stream().filter(pouch -> pouch.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void addPouch(Pouch pouch) {
        pouches.add(pouch);
    }

    public void clearPouches() {
        pouches.clear();
    }

    /**
     * Returns the live set, so changes through it alter the handler's contents.
     */
    public HashSet<Pouch> getPouches() {
        return pouches;
    }

}
