/*
 * Holds a private helper that finds license.txt in the OlympusPatches data folder, and when it is
 * absent creates it, logs a prompt for a key and stops the JVM with status 1.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.main.Logger;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;

public class PatchFaction {

    private File getLicenseFile() throws IOException {

        File f = new File(Bukkit.getPluginManager().getPlugin("OlympusPatches").getDataFolder().getAbsoluteFile(), "license.txt");

        if (!f.exists()) {
            f.getParentFile().mkdir();
            f.createNewFile();
            new Logger("OlympusPatches").log("License.txt has been created, input your license key");
            System.exit(1);
        }

        return f;
    }

    public void init() {
    }
}
