package dev.eldetro.go.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The plug-in's configuration file, kept in step with the default one the plug-in ships: keys that the default has
 * and the file lacks are added, except inside the sections named as ignored (their entries are the user's own; such
 * a section is added whole only when it is missing). The file is written only when a key was added, so that the
 * comments of a complete file stay.
 */
public class CommentedConfiguration extends YamlConfiguration {

    public static CommentedConfiguration loadConfiguration(File file) {
        CommentedConfiguration config = new CommentedConfiguration();
        if (file.isFile()) {
            try {
                config.load(file);
            } catch (IOException | InvalidConfigurationException | RuntimeException e) {
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
            }
        }
        return config;
    }

    public void syncWithConfig(File file, InputStream defaults, String... ignoredSections) throws IOException {
        YamlConfiguration bundled = YamlConfiguration.loadConfiguration(
                new InputStreamReader(defaults, StandardCharsets.UTF_8));
        boolean added = false;
        for (String key : bundled.getKeys(true)) {
            if (bundled.get(key) instanceof ConfigurationSection || contains(key) || inIgnoredSection(key, ignoredSections)) {
                continue;
            }
            set(key, bundled.get(key));
            added = true;
        }
        if (added) {
            save(file);
        }
    }

    private boolean inIgnoredSection(String key, String[] ignoredSections) {
        for (String section : ignoredSections) {
            if (key.startsWith(section + ".") && contains(section)) {
                return true;
            }
        }
        return false;
    }
}
