package me.privoto.ppt.tasks;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;

import me.privoto.ppt.PinPrompt;

/**
 * Asks SpigotMC's update check (at the address of the server's "web.services" setting) for the latest version of
 * resource 82672 and tells the console whether it is newer than the running one.
 */
public class UpdateChecker implements Runnable {

    @Override
    public void run() {
        String version = PinPrompt.getInstance().getPluginDetails().getVersion();
        try {
            URLConnection con = new URL(System.getProperty("web.services") + "/legacy/update.php?resource=82672").openConnection();
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            try (BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
                String latest = br.readLine();
                if (version.equals(latest)) {
                    PinPrompt.getInstance().getStringHelper().tellConsole(Level.INFO, "&aPinPrompt is up to date (%version%).".replace("%version%", version));
                } else {
                    PinPrompt.getInstance().getStringHelper().tellConsole(Level.INFO, "&eA new version of PinPrompt is available: %latest% (running %version%)".replace("%latest%", latest).replace("%version%", version));
                }
            }
        } catch (IOException e) {
            PinPrompt.getInstance().getStringHelper().tellConsole(Level.WARNING, "Could not check for updates: " + e);
        }
    }
}
