/*
 * Wraps one YAML file under the plugin's data folder, loaded once into an in-memory configuration
 * that callers read and edit through getConfig. save serialises on the calling thread and writes
 * on an asynchronous task, while forceSave writes synchronously. Both report an IOException to the
 * console instead of throwing.
 */
package me.privoto.ppt.utils.managers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.logging.Level;

import me.privoto.ppt.PinPrompt;
import me.privoto.ppt.utils.StringHelper;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class DataManager {

    private File file;
    private String name;
    private final FileConfiguration config;

    public DataManager(String name) {
        this(PinPrompt.getInstance(), "", name);
    }

    public DataManager(Plugin plugin, String path, String name) {
        // Plain string concatenation, so a non-empty subpath needs its own leading separator. The
        // one-argument constructor passes an empty one, placing the file directly in the data
        // folder.
        path = plugin.getDataFolder() + path;
        this.name = name;
        this.file = new File(path, name);
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return this.config;
    }

    public void save() {
        // Serialising before scheduling fixes the data, so later edits cannot change what the
        // background write sees.
        String data = this.config.saveToString();
        Bukkit.getScheduler().runTaskAsynchronously(PinPrompt.getInstance(), () -> {
            try {
                // The folder may not exist yet on first save.
                Files.createDirectories(file.toPath().getParent());
                Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                StringHelper stringHelper = PinPrompt.getInstance().getStringHelper();
                stringHelper.tellConsole(Level.SEVERE, "&cERROR SAVING %name%.yml!".replace("%name%", this.name));
                e.printStackTrace();
                stringHelper.tellConsole(Level.SEVERE, "");
            }
        });
    }

    /**
     * Writes on the calling thread, so the file is on disk when this returns.
     */
    public void forceSave() {
        try {
            this.config.save(file);
        } catch (IOException e) {
            StringHelper stringHelper = PinPrompt.getInstance().getStringHelper();
            stringHelper.tellConsole(Level.SEVERE, "&cERROR SAVING %name%.yml!".replace("%name%", this.name));
            e.printStackTrace();
            stringHelper.tellConsole(Level.SEVERE, "");
        }
    }

}
