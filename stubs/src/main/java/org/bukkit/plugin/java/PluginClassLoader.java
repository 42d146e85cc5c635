// Stand-in for the Bukkit API's PluginClassLoader: loads a plug-in's jar (or build folder) and finds the classes of
// the plug-ins loaded before it, as a server lets a plug-in use its dependencies' classes.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collection;

import org.bukkit.plugin.Plugin;

public final class PluginClassLoader extends URLClassLoader {
    private final Collection<Plugin> others;

    public PluginClassLoader(File file, ClassLoader parent, Collection<Plugin> others) throws MalformedURLException {
        super(new URL[] {file.toURI().toURL()}, parent);
        this.others = others;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return super.findClass(name);
        } catch (ClassNotFoundException e) {
            for (Plugin plugin : others) {
                ClassLoader loader = plugin.getClass().getClassLoader();
                if (loader instanceof PluginClassLoader && loader != this) {
                    try {
                        return ((PluginClassLoader) loader).findOwnClass(name);
                    } catch (ClassNotFoundException ignored) {
                        // not in that plug-in either
                    }
                }
            }
            throw e;
        }
    }

    Class<?> findOwnClass(String name) throws ClassNotFoundException {
        Class<?> loaded = findLoadedClass(name);
        return loaded != null ? loaded : super.findClass(name);
    }
}
