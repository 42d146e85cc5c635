/*
 * Checks config-version once, in the constructor. Any value other than 1, including a missing key
 * (getInt gives 0), moves config.yml to old-config.yml and then calls plugin.config.setup();
 * version 1 only logs a message.
 */
package io.nginx.olympuspatches.util;

import io.nginx.olympuspatches.main.Core;
import io.nginx.olympuspatches.main.Logger;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigUpdater {

    public Logger logger;

    public ConfigUpdater(final Core plugin, final YamlConfiguration config) {

        final int configVersion = config.getInt("config-version");

        this.logger = new Logger("OlympusPatches");

        if (configVersion == 1) {
            logger.log("You have the most recent config.yml!");
        } else {

            this.logger.severe("You have a extremely outdated config.yml! Renaming config to a different file, and creating new one!");
            final File configFile = new File(plugin.getDataFolder().getAbsoluteFile(), "config.yml");
            // Any earlier backup is deleted first, since renameTo may not replace an existing
            // file.
            if (new File(plugin.getDataFolder().getAbsoluteFile(), "old-config.yml").exists()) {
                new File(plugin.getDataFolder().getAbsoluteFile(), "old-config.yml").delete();
            }
            configFile.renameTo(new File(plugin.getDataFolder().getAbsoluteFile(), "old-config.yml"));

            // Runs after the rename, so config.yml is no longer at its path when setup is called.
            plugin.config.setup();

            logger.log("Update has completed!");
            logger.log("Changelog:");
            logger.log("Complete new format for config.yml");
            logger.log("Introduced more optimized methods");
            logger.log("Removed multiple useless bug fixes.");
        }
    }
}
