package io.nginx.olympuspatches.main;

import org.bukkit.Bukkit;

/**
 * Writes to the server log under a name.
 */
public class Logger {
	private final String name;

	public Logger(String name) {
		this.name = name;
	}

	public void log(String message) {
		Bukkit.getServer().getLogger().info("[" + name + "] " + message);
	}

	public void severe(String message) {
		Bukkit.getServer().getLogger().severe("[" + name + "] " + message);
	}
}
