/*
 * Holds loaded crates in a set and finds one by case-insensitive name, returning null when none
 * matches.
 */
package me.PM2.monthlycrate.cratesHandler;

import java.util.HashSet;

public class CrateHandler {

    private final HashSet<Crate> crates = new HashSet<>();

    public Crate getCrateByName(String crateName) {
        return crates.stream().filter(crate -> crate.getName().equalsIgnoreCase(crateName)).findFirst().orElse(null);
    }

    public void addCrate(Crate crate) {
        crates.add(crate);
    }

    public void clearCrates() {
        crates.clear();
    }

    /**
     * Returns the live set, so changes through it alter the handler's contents.
     */
    public HashSet<Crate> getCrates() {
        return crates;
    }

}
