// Stand-in for the Bukkit API's SimplePluginManager: loads plug-ins from plugin.yml in dependency order, enables and
// disables them, and calls @EventHandler methods by priority.
package org.bukkit.plugin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final SimpleCommandMap commandMap;
    private final File pluginsFolder;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Registration> handlers = new CopyOnWriteArrayList<>();

    public SimplePluginManager(Server server, SimpleCommandMap commandMap, File pluginsFolder) {
        this.server = server;
        this.commandMap = commandMap;
        this.pluginsFolder = pluginsFolder;
    }

    /** Loads every plug-in (jar or folder holding plugin.yml) in dependency order and calls onLoad. */
    public List<Plugin> loadPlugins(List<File> files) {
        Map<File, PluginDescriptionFile> pending = new LinkedHashMap<>();
        for (File file : files) {
            try {
                pending.put(file, JavaPlugin.describe(file));
            } catch (Exception e) {
                server.getLogger().log(Level.SEVERE, "Could not load '" + file + "': no plugin.yml", e);
            }
        }
        List<Plugin> loaded = new ArrayList<>();
        boolean progress = true;
        while (!pending.isEmpty() && progress) {
            progress = false;
            for (Map.Entry<File, PluginDescriptionFile> entry : new ArrayList<>(pending.entrySet())) {
                PluginDescriptionFile description = entry.getValue();
                if (!ready(description, pending.values())) {
                    continue;
                }
                pending.remove(entry.getKey());
                progress = true;
                try {
                    Plugin plugin = JavaPlugin.create(server, entry.getKey(), description,
                            new PluginClassLoader(entry.getKey(), getClass().getClassLoader(), plugins.values()),
                            pluginsFolder);
                    plugins.put(description.getName(), plugin);
                    plugin.onLoad();
                    loaded.add(plugin);
                } catch (Throwable e) {
                    server.getLogger().log(Level.SEVERE, "Could not load '" + entry.getKey() + "'", e);
                }
            }
        }
        pending.values().forEach(d -> server.getLogger().severe("Could not load '" + d.getName()
                + "': unknown dependency " + d.getDepend()));
        return loaded;
    }

    /** Creates a stand-in plug-in of stubs/ under its name and calls onLoad. */
    public Plugin loadStandIn(String name, String main) {
        PluginDescriptionFile description = new PluginDescriptionFile(new ByteArrayInputStream(
                ("name: " + name + "\nmain: " + main + "\nversion: stand-in\n").getBytes(StandardCharsets.UTF_8)));
        try {
            File source = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
            Plugin plugin = JavaPlugin.create(server, source, description, getClass().getClassLoader(), pluginsFolder);
            plugins.put(name, plugin);
            plugin.onLoad();
            return plugin;
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Cannot create the stand-in " + name, e);
        }
    }

    private boolean ready(PluginDescriptionFile description, Iterable<PluginDescriptionFile> pending) {
        for (String depend : description.getDepend()) {
            if (!plugins.containsKey(depend)) {
                return false;
            }
        }
        for (PluginDescriptionFile other : pending) {
            if (other != description && description.getSoftDepend().contains(other.getName())) {
                return false;
            }
        }
        return true;
    }

    /** Registers the plugin.yml commands, then calls onEnable. */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        plugin.getDescription().getCommands().forEach((name, values) -> {
            PluginCommand command = new PluginCommand(name, plugin);
            Object aliases = values.get("aliases");
            if (aliases instanceof List) {
                List<String> list = new ArrayList<>();
                ((List<?>) aliases).forEach(alias -> list.add(String.valueOf(alias)));
                command.setAliases(list);
            } else if (aliases != null) {
                command.setAliases(new ArrayList<>(List.of(String.valueOf(aliases))));
            }
            if (values.get("usage") != null) {
                command.setUsage(String.valueOf(values.get("usage")));
            }
            if (values.get("permission") != null) {
                command.setPermission(String.valueOf(values.get("permission")));
            }
            if (values.get("permission-message") != null) {
                command.setPermissionMessage(String.valueOf(values.get("permission-message")));
            }
            commandMap.register(plugin.getName(), command);
        });
        server.getLogger().info("Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
            disablePlugin(plugin);
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        server.getLogger().info("Disabling " + plugin.getName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
        }
        handlers.removeIf(registration -> registration.plugin == plugin);
        server.getScheduler().cancelTasks(plugin);
    }

    public void disablePlugins() {
        List<Plugin> list = new ArrayList<>(plugins.values());
        for (int i = list.size() - 1; i >= 0; i--) {
            disablePlugin(list.get(i));
        }
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = plugins.get(name);
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0]) || method.isBridge()) {
                continue;
            }
            method.setAccessible(true);
            handlers.add(new Registration(plugin, listener, method, annotation));
        }
        handlers.sort(Comparator.comparing(registration -> registration.annotation.priority()));
    }

    @Override
    public void callEvent(Event event) {
        for (Registration registration : handlers) {
            if (!registration.method.getParameterTypes()[0].isInstance(event)
                    || registration.handlers != null && registration.handlers != event.getHandlers()
                    || registration.annotation.ignoreCancelled() && event instanceof Cancellable
                    && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                registration.method.invoke(registration.listener, event);
            } catch (InvocationTargetException e) {
                registration.plugin.getLogger().log(Level.SEVERE, "Could not pass event "
                        + event.getEventName() + " to " + registration.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** What HandlerList.unregisterAll(Listener) does: the listener hears no event any more. */
    public void unregisterAll(Listener listener) {
        handlers.removeIf(registration -> registration.listener == listener);
    }

    /** What HandlerList.unregisterAll(Plugin) does: none of the plug-in's listeners hears an event any more. */
    public void unregisterAll(Plugin plugin) {
        handlers.removeIf(registration -> registration.plugin == plugin);
    }

    private static final class Registration {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler annotation;
        /** The handler list of the event class (as on a server, a subclass with its own list is not handled here). */
        final HandlerList handlers;

        Registration(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
            HandlerList list;
            try {
                list = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
            } catch (ReflectiveOperationException | ClassCastException e) {
                list = null;
            }
            this.handlers = list;
        }
    }
}
