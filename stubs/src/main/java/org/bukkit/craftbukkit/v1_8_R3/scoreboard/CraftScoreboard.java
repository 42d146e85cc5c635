// Stand-in for CraftBukkit's scoreboard: teams by name.
package org.bukkit.craftbukkit.v1_8_R3.scoreboard;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class CraftScoreboard implements Scoreboard {
    private final Map<String, Team> teams = new ConcurrentHashMap<>();

    @Override
    public Team getTeam(String teamName) {
        return teams.get(teamName);
    }

    @Override
    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        Set<String> entries = ConcurrentHashMap.newKeySet();
        Team team = new Team() {
            @Override
            public void addEntry(String entry) {
                entries.add(entry);
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public boolean hasEntry(String entry) {
                return entries.contains(entry);
            }

            @Override
            public boolean removeEntry(String entry) {
                return entries.remove(entry);
            }
        };
        teams.put(name, team);
        return team;
    }
}
