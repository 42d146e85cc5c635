// Stand-in for the outside web services that the parts call: SpigotMC's update check (the latest version of a
// resource, from the server folder's web-services.yml), its premium check (which always refuses) and usage metrics
// (logged). A plain HTTP server on this machine (127.0.0.1) that the stand-in server starts and names in its setting
// "web.services"; no run reaches an outside address.
package org.bukkit.craftbukkit.v1_8_R3.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;

public final class WebServices {
    /** The setting (a system property) that names the web services' address for the parts. */
    public static final String SETTING = "web.services";
    private final HttpServer http;

    private WebServices(File folder, Logger logger) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/legacy/update.php", exchange -> {
            String version = YamlConfiguration.loadConfiguration(new File(folder, "web-services.yml"))
                    .getString("resources." + parameter(exchange.getRequestURI().getRawQuery(), "resource"));
            answer(exchange, version == null ? 404 : 200, version == null ? "Invalid resource" : version);
        });
        http.createContext("/legacy/premium.php", exchange -> answer(exchange, 200, "false"));
        http.createContext("/metrics", exchange -> {
            String data = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            logger.info("[WebServices] Metrics received: " + URLDecoder.decode(data, StandardCharsets.UTF_8));
            answer(exchange, 200, "ok");
        });
        http.start();
    }

    /** Starts the web services for a server folder and points the setting at them. */
    public static WebServices start(File folder, Logger logger) {
        try {
            WebServices services = new WebServices(folder, logger);
            System.setProperty(SETTING, services.getAddress());
            return services;
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot start the web services", e);
        }
    }

    public String getAddress() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static String parameter(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
