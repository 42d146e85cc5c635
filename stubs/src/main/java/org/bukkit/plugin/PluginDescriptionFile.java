// Stand-in for the Bukkit API's PluginDescriptionFile: what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> map;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> loaded = new Yaml().load(stream);
        map = loaded == null ? new LinkedHashMap<>() : loaded;
    }

    public String getName() {
        return String.valueOf(map.get("name"));
    }

    public String getMain() {
        return String.valueOf(map.get("main"));
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    public String getWebsite() {
        Object website = map.get("website");
        return website == null ? null : String.valueOf(website);
    }

    public List<String> getDepend() {
        return list("depend");
    }

    public List<String> getSoftDepend() {
        return list("softdepend");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
        Object section = map.get("commands");
        if (section instanceof Map) {
            ((Map<String, Object>) section).forEach((name, value) -> commands.put(name,
                    value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>()));
        }
        return commands;
    }

    private List<String> list(String key) {
        List<String> list = new ArrayList<>();
        Object value = map.get(key);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                list.add(String.valueOf(item));
            }
        } else if (value != null) {
            list.add(String.valueOf(value));
        }
        return list;
    }
}
