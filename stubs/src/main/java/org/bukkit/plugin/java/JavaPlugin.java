// Stand-in for the Bukkit API's JavaPlugin: a plug-in's data folder (plugins/<name>/), its resources read from its
// own jar or build folder, config.yml with the bundled one as defaults, and its logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private static final ThreadLocal<Object[]> PENDING = new ThreadLocal<>();

    private final Server server;
    private final File file;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Logger logger;
    private boolean enabled;
    private FileConfiguration config;

    protected JavaPlugin() {
        Object[] pending = PENDING.get();
        if (pending == null) {
            throw new IllegalStateException("JavaPlugin requires the server's plugin loader");
        }
        server = (Server) pending[0];
        file = (File) pending[1];
        description = (PluginDescriptionFile) pending[2];
        dataFolder = new File((File) pending[3], description.getName());
        logger = Logger.getLogger(description.getName());
        logger.setParent(server.getLogger());
        logger.setUseParentHandlers(true);
    }

    /** Reads plugin.yml from a jar or a build folder. */
    public static PluginDescriptionFile describe(File file) throws IOException {
        try (InputStream stream = open(file, "plugin.yml")) {
            if (stream == null) {
                throw new IOException("no plugin.yml in " + file);
            }
            return new PluginDescriptionFile(stream);
        }
    }

    /** Creates the plug-in's main class, as the server's loader does for each plug-in. */
    public static Plugin create(Server server, File file, PluginDescriptionFile description, ClassLoader loader,
            File pluginsFolder) throws ReflectiveOperationException {
        PENDING.set(new Object[] {server, file, description, pluginsFolder});
        try {
            return (Plugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        } finally {
            PENDING.remove();
        }
    }

    /** The running plug-in whose main class this is. */
    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
            if (plugin.getClass() == clazz) {
                return clazz.cast(plugin);
            }
        }
        throw new IllegalArgumentException(clazz.getName() + " is not the main class of a loaded plug-in");
    }

    private static InputStream open(File file, String name) throws IOException {
        if (file.isDirectory()) {
            File resource = new File(file, name);
            return resource.isFile() ? new FileInputStream(resource) : null;
        }
        JarFile jar = new JarFile(file);
        ZipEntry entry = jar.getEntry(name);
        if (entry == null) {
            jar.close();
            return null;
        }
        return new FilterInputStream(jar.getInputStream(entry)) {
            @Override
            public void close() throws IOException {
                super.close();
                jar.close();
            }
        };
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    @Override
    public InputStream getResource(String filename) {
        try {
            return open(file, filename);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        try (InputStream in = getResource(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            }
            if (out.exists() && !replace) {
                return;
            }
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + out.getName(), e);
        }
    }

    @Override
    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) {
            saveResource("config.yml", false);
        }
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    @Override
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        try (InputStream defaults = getResource("config.yml")) {
            if (defaults != null) {
                config.setDefaults(YamlConfiguration.loadConfiguration(
                        new InputStreamReader(defaults, StandardCharsets.UTF_8)));
            }
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not read the bundled config.yml", e);
        }
    }

    @Override
    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config to " + dataFolder, e);
        }
    }

    public PluginCommand getCommand(String name) {
        SimpleCommandMap commandMap = ((CraftServer) server).getCommandMap();
        Command command = commandMap.getCommand(getName() + ":" + name);
        return command instanceof PluginCommand && ((PluginCommand) command).getPlugin() == this
                ? (PluginCommand) command : null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @Override
    public final String getName() {
        return description.getName();
    }

    @Override
    public final PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final Logger getLogger() {
        return logger;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
