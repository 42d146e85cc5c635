package me.privoto.ppt.utils.managers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Sends the plug-in's usage (its name, version and metrics id) once, off the main thread, to the metrics service at
 * the address of the server's "web.services" setting.
 */
public class MetricsLite {

    public MetricsLite(JavaPlugin plugin, int pluginId) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("web.services") + "/metrics").openConnection();
                connection.setConnectTimeout(1000);
                connection.setReadTimeout(1000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("plugin=" + URLEncoder.encode(plugin.getName(), StandardCharsets.UTF_8)
                            + "&version=" + URLEncoder.encode(plugin.getDescription().getVersion(), StandardCharsets.UTF_8)
                            + "&id=" + pluginId).getBytes(StandardCharsets.UTF_8));
                }
                connection.getInputStream().close();
            } catch (IOException e) {
                plugin.getLogger().warning("Could not send metrics: " + e);
            }
        });
    }
}
