// Stand-in for the Citizens plug-in: its NPC registry is reached through CitizensAPI.
package net.citizensnpcs;

import org.bukkit.plugin.java.JavaPlugin;

public class Citizens extends JavaPlugin {
}
