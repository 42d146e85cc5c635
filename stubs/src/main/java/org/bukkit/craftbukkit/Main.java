// Stand-in for CraftBukkit's launcher: java -jar stubs.jar starts the stand-in server in the current folder and
// hands it the lines typed on standard input.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        CraftServer server = CraftServer.start(new java.io.File("."));
        server.loadPlugins();
        server.getLogger().info("Done: type a console line (\"stop\" to end)");
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null;) {
                    server.queue(line);
                }
            } catch (IOException e) {
                server.getLogger().severe("Console closed: " + e);
            }
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();
        server.run();
        System.exit(0);
    }
}
