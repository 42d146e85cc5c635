package welsara;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** The Bukkit main class (plugin.yml): the platform of level 0, started as BungeePluginMain starts on BungeeCord. */
public final class WelsaRaPlugin extends JavaPlugin implements LitePlugin {
    private Module[] modules;
    private Map moduleMap;
    private long startTime;
    private final ClassScanner updater;
    private CommandSender2 consoleSession;
    private FileResource configuration;
    private BaseModule2 settings;
    private Backend database;
    private final Map sessions = new ConcurrentHashMap();
    private ExecutorService executor;
    private boolean started;

    public WelsaRaPlugin() {
        this.modules = LitePlugin.EMPTY_MODULES;
        this.updater = new ClassScanner(this);
    }

    public static boolean getPrimaryFlag() { return false; }

    public static boolean isRunning() { return true; }

    @Override
    public void onEnable() { this.flush(); }

    @Override
    public void onDisable() { this.shutdown(); }

    @Override
    public void flush() {
        this.startTime = System.currentTimeMillis();
        this.consoleSession = this.findPluginOrNull(this.getServer().getConsoleSender());
        this.configuration = this.loadConfig(new File(this.getDataFolder(), "config.yml"));
        this.moduleMap = new HashMap();
        this.modules = this.getPluginList();
        for (Module module : this.modules) {
            this.moduleMap.put(module.getClass(), module);
        }
        for (Module module : this.modules) {
            module.enable();
        }
        this.registerListeners(new LoginListener2(this), new JoinListener(this));
        this.updater.setCaching(false);
        this.started = true;
    }

    @Override
    public void shutdown() {
        this.started = false;
        for (Module module : this.modules) {
            module.disable();
        }
        this.onLoad2();
        this.modules = LitePlugin.EMPTY_MODULES;
        if (this.executor != null) {
            try {
                this.executor.shutdown();
                this.executor.awaitTermination(5L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.executor = null;
        }
    }

    @Override
    public void onLoad2() { this.getServer().getScheduler().cancelTasks(this); }

    @Override
    public FileResource getConfigStore() { return this.configuration; }

    @Override
    public Module[] getPluginList() { return ModuleLoader.loadModules(this); }

    @Override
    public boolean containsPlugin(Module module) {
        if (!module.isActive()) {
            return false;
        }
        if (module instanceof OnlinePlayerCache) {
            this.registerHook((Backend) module);
        }
        if (module instanceof BaseCommand) {
            this.setMessenger((BaseModule2) module);
        }
        return true;
    }

    @Override
    public ClassScanner getSettings() { return this.updater; }

    @Override
    public BaseModule2 getMessenger() { return this.settings; }

    @Override
    public void setMessenger(BaseModule2 messenger) { this.settings = messenger; }

    @Override
    public CommandSender2 getPluginInfo() { return this.consoleSession; }

    @Override
    public Module getModule(Class type) { return (Module) this.moduleMap.get(type); }

    @Override
    public Module[] getPlugins() { return this.modules; }

    @Override
    public int getDatabaseType() { return this.database == null ? 0 : this.database.getDatabaseType(); }

    @Override
    public CommandSender2[] getPluginInfos() {
        return this.database == null ? CommandSender2.NO_SENDERS : this.database.getPlayers();
    }

    @Override
    public Map getProperties() { return this.sessions; }

    @Override
    public ExecutorService getExecutor() {
        if (this.executor == null) {
            this.executor = Executors.newCachedThreadPool(
                    new ThreadFactoryBuilder().setNameFormat(this.getName() + " Pool Thread #%1$d").build());
        }
        return this.executor;
    }

    @Override
    public long getStartTime() { return System.currentTimeMillis() - this.startTime; }

    @Override
    public byte getLevel() { return 0; }

    @Override
    public String getVersion2() { return this.getDescription().getVersion(); }

    @Override
    public boolean isDebug() { return this.started; }

    @Override
    public boolean isReady() { return this.started; }

    @Override
    public FileResource loadConfig(File file) { return new YamlConfig(null).withFile(file); }

    @Override
    public void logInfo(String message) { this.getPluginInfo().sendMessage(message); }

    @Override
    public void logWarning(String name) { FileResource.extractResource(this.getDataFolder(), name, false); }

    @Override
    public void registerListeners(ClassNameMarker... listeners) {
        for (ClassNameMarker listener : listeners) {
            if (listener instanceof EventModule) {
                this.getServer().getPluginManager().registerEvents((Listener) listener, this);
            }
        }
    }

    @Override
    public boolean registerCommandOf(String name, ClassNameMarker... listeners) {
        try {
            Class.forName(name);
            this.registerListeners(listeners);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void unregisterListeners2(ClassNameMarker... listeners) {
        for (ClassNameMarker listener : listeners) {
            if (listener instanceof EventModule) {
                HandlerList.unregisterAll((Listener) listener);
            }
        }
    }

    @Override
    public void reload() { HandlerList.unregisterAll(this); }

    @Override
    public void runAsync(Runnable task) { this.getServer().getScheduler().runTaskAsynchronously(this, task); }

    @Override
    public void runLater(Runnable task, long delay) {
        this.getServer().getScheduler().runTaskLaterAsynchronously(this, task, delay);
    }

    @Override
    public void runSync(Runnable task) { this.getServer().getScheduler().runTask(this, task); }

    @Override
    public void runSyncLater(Runnable task, long delay) { this.getServer().getScheduler().runTaskLater(this, task, delay); }

    @Override
    public void cancelTask(Runnable task) { this.runSync(task); }

    @Override
    public void runRepeating(Runnable task, long delay, long period) {
        this.getServer().getScheduler().runTaskTimerAsynchronously(this, task, delay, period);
    }

    @Override
    public void runRepeatingSync(Runnable task, long delay, long period) {
        this.getServer().getScheduler().runTaskTimer(this, task, delay, period);
    }

    @Override
    public void registerHook(Backend backend) { this.database = backend; }

    @Override
    public CommandSender2 findPlugin(Object source) {
        String name = source instanceof CommandSender ? ((CommandSender) source).getName() : ((CommandSender2) source).getName();
        return (CommandSender2) this.sessions.remove(name);
    }

    @Override
    public CommandSender2 findPluginOrNull(Object source) {
        if (!(source instanceof CommandSender)) {
            return (CommandSender2) source;
        }
        CommandSender sender = (CommandSender) source;
        CommandSender2 session = (CommandSender2) this.sessions.get(sender.getName());
        if (session == null || session.getSender() != sender) {
            session = new BukkitSession(sender);
            this.sessions.put(sender.getName(), session);
        }
        return session;
    }
}
