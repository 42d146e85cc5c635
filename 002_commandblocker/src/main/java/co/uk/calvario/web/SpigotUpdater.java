package co.uk.calvario.web;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks SpigotMC's update check (at the address of the server's "web.services" setting) for the latest version of a
 * resource, and logs whether it is newer than the running one.
 */
public class SpigotUpdater {

    public SpigotUpdater(JavaPlugin plugin, int resourceId, String name) {
        String version = plugin.getDescription().getVersion();
        try {
            URLConnection connection = new URL(System.getProperty("web.services")
                    + "/legacy/update.php?resource=" + resourceId).openConnection();
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String latest = reader.readLine();
                if (version.equals(latest)) {
                    plugin.getLogger().info(name + " is up to date (" + version + ").");
                } else {
                    plugin.getLogger().info("An update of " + name + " is available: " + latest + " (running "
                            + version + ").");
                }
            }
        } catch (IOException e) {
            plugin.getLogger().warning("Could not check for updates of " + name + ": " + e);
        }
    }
}
