// Stand-in for the CustomCrates plug-in's key database file: plugins/CustomCrates/database.yml.
package me.dalvelin.customcrates.files;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class DatabaseFile {
    public static FileConfiguration getConfig() {
        return YamlConfiguration.loadConfiguration(new File(((CraftServer) Bukkit.getServer()).getFolder(),
                "plugins/CustomCrates/database.yml"));
    }
}
