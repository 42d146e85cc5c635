package io.nginx.olympuspatches.main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file of the data folder, written from the bundled default when it is absent.
 */
public class ConfigFile {
	private final Core core;
	private final String name;
	private YamlConfiguration config;

	public ConfigFile(Core core, String name) {
		this.core = core;
		this.name = name;
	}

	public YamlConfiguration getConfig() {
		return config;
	}

	public void setup() {
		File file = new File(core.getDataFolder(), name);
		if (!file.exists()) {
			core.saveResource(name, false);
		}
		config = YamlConfiguration.loadConfiguration(file);
	}
}
