// Stand-in for the mcMMO plug-in: only present, so that others hook into its ExperienceAPI.
package com.gmail.nossr50;

import org.bukkit.plugin.java.JavaPlugin;

public class mcMMO extends JavaPlugin {
}
