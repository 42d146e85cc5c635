// Stand-in for the WorldEdit plug-in: its API is reached through WorldEdit.getInstance() and SchematicFormat.
package com.sk89q.worldedit.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
}
