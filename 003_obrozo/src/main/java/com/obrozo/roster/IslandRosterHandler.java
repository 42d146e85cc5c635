/*
 * Loads all island rosters from roster.json in the plugin data folder into the static rosters map
 * when constructed. onDisable writes them back out as a JSON list of {uuid, roster} objects.
 */
package com.obrozo.roster;

import com.google.gson.internal.LinkedTreeMap;
import com.obrozo.main.Main;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IslandRosterHandler {
    public Main plugin;
    public IslandRosterHandler(Main plugin) {
        this.plugin = plugin;
        // If the file is missing or cannot be read, the IOException is swallowed and the plugin
        // starts with no rosters.
        try (FileReader reader = new FileReader(plugin.getDataFolder().getAbsolutePath() + "/roster.json")) {
            // Passing a raw ArrayList class makes Gson build its own generic maps, which is why
            // the roster entry is cast to LinkedTreeMap below.
            ArrayList<Map<String, Object>> datas = Main.gson.fromJson(reader, new ArrayList<Map<String, Object>>().getClass());
            if (datas != null) datas.forEach(s -> {
                IslandRosterData data = new IslandRosterData(UUID.fromString((String) s.get("uuid")));
                // Gson reads the stored role numbers back as doubles
                LinkedTreeMap<String, Double> rosterData = (LinkedTreeMap<String, Double>) s.get("roster");
                // JSON numbers come back as doubles, so rounding restores the role, for example
                // 3.0 to 3.
                rosterData.forEach((k, v) -> { data.roster.put(UUID.fromString(k), (int) Math.round(v)); });
                rosters.put(data.island, data);
            });
        } catch (IOException ignored) { }
    }

    /**
     * Shared with IslandRosterCommand, which reads and changes it directly.
     */
    public static HashMap<UUID, IslandRosterData> rosters = new HashMap<>();

    public void onDisable() {
        File rosterFile = new File(plugin.getDataFolder().getAbsolutePath() + "/roster.json");
        if (!rosterFile.exists()) {
            try {
                rosterFile.createNewFile();
            } catch (IOException e) { e.printStackTrace(); }
        }
        try {
            ArrayList<HashMap<String, Object>> values = new ArrayList<>();
            for (IslandRosterData data : rosters.values()) {
                HashMap<String, Object> value = new HashMap<>();
                value.put("uuid", data.island.toString());
                // The roster map is written as a JSON object whose UUID keys become strings. That
                // matches the UUID.fromString parsing used on load.
                value.put("roster", data.roster);
                values.add(value);
            }
            // The writer overwrites the whole file with the current map, so an island removed from
            // rosters disappears from disk.
            FileWriter writer = new FileWriter(plugin.getDataFolder().getAbsolutePath() + "/roster.json");
            Main.gson.toJson(values, writer);
            writer.flush();
            writer.close();
        } catch (IOException e) { e.printStackTrace(); }
    }
}
