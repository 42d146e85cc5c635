// Stand-in for the Bukkit API's ConfigurationSection.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    boolean contains(String path);

    Object get(String path);

    Object get(String path, Object def);

    void set(String path, Object value);

    ConfigurationSection getConfigurationSection(String path);

    ConfigurationSection createSection(String path);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path);

    int getInt(String path, int def);

    List<Integer> getIntegerList(String path);

    long getLong(String path);

    long getLong(String path, long def);

    double getDouble(String path);

    boolean getBoolean(String path);

    boolean getBoolean(String path, boolean def);

    List<?> getList(String path);

    List<String> getStringList(String path);

    boolean isBoolean(String path);

    boolean isConfigurationSection(String path);

    boolean isDouble(String path);

    boolean isInt(String path);

    boolean isList(String path);

    boolean isSet(String path);

    boolean isString(String path);
}
