// Stand-in for bStats' Metrics as 005_go relocates it: the real library sends to a fixed outside address, so this one
// sends the plug-in's name, version and service id to the metrics service at the server's "web.services" setting.
package dev.eldetro.go.metrics;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
    public Metrics(JavaPlugin plugin, int serviceId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("web.services")
                    + "/metrics").openConnection();
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("plugin=" + URLEncoder.encode(plugin.getName(), StandardCharsets.UTF_8) + "&version="
                        + URLEncoder.encode(plugin.getDescription().getVersion(), StandardCharsets.UTF_8)
                        + "&serviceId=" + serviceId).getBytes(StandardCharsets.UTF_8));
            }
            connection.getInputStream().close();
        } catch (IOException e) {
            plugin.getLogger().warning("Could not send metrics: " + e);
        }
    }
}
