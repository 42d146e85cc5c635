// Stand-in for the Bukkit API's FileConfiguration: a configuration that is saved to and loaded from a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.error.YAMLException;

public abstract class FileConfiguration extends MemorySection {
    private FileConfiguration defaults;
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public abstract String saveToString();

    public abstract void loadFromString(String contents);

    /** Sets a default value, creating the defaults if there are none yet. */
    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new YamlConfiguration();
        }
        defaults.set(path, value);
    }

    public void save(File file) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    /** A file that is not valid YAML is refused with an InvalidConfigurationException, as on a server. */
    public void load(File file) throws IOException, InvalidConfigurationException {
        String contents = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        try {
            loadFromString(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public FileConfiguration getDefaults() {
        return defaults;
    }

    public FileConfigurationOptions options() {
        return options;
    }

    /** With copyDefaults, the defaults' values are written too, the configuration's own values over them. */
    @Override
    protected Map<String, Object> toMap() {
        return options().copyDefaults() && defaults != null ? withDefaults(defaults.toMap(), super.toMap())
                : super.toMap();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> withDefaults(Map<String, Object> defaults, Map<String, Object> values) {
        Map<String, Object> merged = new LinkedHashMap<>(defaults);
        values.forEach((key, value) -> merged.put(key, value instanceof Map && merged.get(key) instanceof Map
                ? withDefaults((Map<String, Object>) merged.get(key), (Map<String, Object>) value) : value));
        return merged;
    }
}
