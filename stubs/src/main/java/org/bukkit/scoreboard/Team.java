// Stand-in for the Bukkit API's Team.
package org.bukkit.scoreboard;

public interface Team {
    void addEntry(String entry);

    String getName();

    boolean hasEntry(String entry);

    boolean removeEntry(String entry);
}
