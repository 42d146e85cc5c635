// Stand-in for the BungeeCord proxy: no network, no players; it loads the plug-in jars of plugins/ through the
// served bungeecord-api's own PluginManager (bungee.yml or plugin.yml), runs their commands from its console and their
// tasks on its scheduler. Started in a server folder (the README shows the classpath):
// java -cp "stubs/target/bungee/*:stubs/target/stubs.jar" net.md_5.bungee.BungeeCord
package net.md_5.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.Favicon;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;

/** The proxy, which is also its own settings (every one off, zero or empty). */
public final class BungeeCord extends ProxyServer implements ProxyConfig {
    private final Logger logger = Logger.getLogger("BungeeCord");
    private final File folder;
    private final PluginManager pluginManager = new PluginManager(this);
    private final Scheduler scheduler = new Scheduler();
    private final Console console = new Console();
    private final Set<String> channels = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;

    private BungeeCord(File folder) {
        this.folder = folder;
        StreamHandler handler = new StreamHandler(System.out, new Formatter() {
            @Override
            public String format(LogRecord record) {
                String text = "[" + record.getLevel() + "] " + formatMessage(record) + "\n";
                if (record.getThrown() != null) {
                    java.io.StringWriter trace = new java.io.StringWriter();
                    record.getThrown().printStackTrace(new java.io.PrintWriter(trace));
                    text += trace;
                }
                return text;
            }
        }) {
            @Override
            public synchronized void publish(LogRecord record) {
                super.publish(record);
                flush();
            }
        };
        logger.setUseParentHandlers(false);
        logger.addHandler(handler);
    }

    /** Starts the proxy (one a JVM: the API keeps one instance) and enables the plug-in jars of folder/plugins. */
    public static BungeeCord start(File folder) {
        BungeeCord proxy = new BungeeCord(folder);
        ProxyServer.setInstance(proxy);
        proxy.getPluginsFolder().mkdirs();
        proxy.pluginManager.detectPlugins(proxy.getPluginsFolder());
        proxy.pluginManager.loadPlugins();
        proxy.pluginManager.enablePlugins();
        return proxy;
    }

    public static void main(String[] args) throws IOException {
        BungeeCord proxy = start(new File("."));
        proxy.logger.info("Done: type a console line (\"stop\" to end)");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line; proxy.running && (line = in.readLine()) != null;) {
                proxy.console(line);
            }
        }
        if (proxy.running) {
            proxy.stop();
        }
        System.exit(0);
    }

    /** One console line: "stop", or a plug-in's command. */
    public void console(String line) {
        if (line.trim().equals("stop")) {
            stop();
        } else if (!line.isBlank() && !pluginManager.dispatchCommand(console, line)) {
            console.sendMessage("Command not found");
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void broadcast(String message) {
        console.sendMessage(message);
    }

    @Override
    public void broadcast(BaseComponent... message) {
        console.sendMessage(message);
    }

    @Override
    public void broadcast(BaseComponent message) {
        console.sendMessage(message);
    }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        return null;
    }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        return null;
    }

    @Override
    public Title createTitle() {
        return null;
    }

    @Override
    public Collection<String> getChannels() {
        return channels;
    }

    @Override
    public ProxyConfig getConfig() {
        return this;
    }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() {
        return null;
    }

    @Override
    public Console getConsole() {
        return console;
    }

    @Override
    public Collection<String> getDisabledCommands() {
        return List.of();
    }

    @Override
    public String getFavicon() {
        return null;
    }

    @Override
    public Favicon getFaviconObject() {
        return null;
    }

    @Override
    public String getGameVersion() {
        return "1.16";
    }

    @Override
    public Collection<ListenerInfo> getListeners() {
        return List.of();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public String getName() {
        return "BungeeCord";
    }

    @Override
    public int getOnlineCount() {
        return 0;
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        return null;
    }

    @Override
    public ProxiedPlayer getPlayer(UUID uuid) {
        return null;
    }

    @Override
    public int getPlayerLimit() {
        return 0;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return List.of();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    @Override
    public int getProtocolVersion() {
        return 0;
    }

    @Override
    public ReconnectHandler getReconnectHandler() {
        return null;
    }

    @Override
    public int getRemotePingCache() {
        return 0;
    }

    @Override
    public int getRemotePingTimeout() {
        return 0;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public int getServerConnectTimeout() {
        return 0;
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        return null;
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        return Map.of();
    }

    @Override
    public int getThrottle() {
        return 0;
    }

    @Override
    public int getTimeout() {
        return 0;
    }

    @Override
    public String getTranslation(String name, Object... args) {
        return args.length == 0 ? name : name + " " + Arrays.toString(args);
    }

    @Override
    public String getUuid() {
        return null;
    }

    @Override
    public String getVersion() {
        return "BungeeCord stand-in";
    }

    @Override
    public boolean isIpForward() {
        return false;
    }

    @Override
    public boolean isLogCommands() {
        return false;
    }

    @Override
    public boolean isOnlineMode() {
        return false;
    }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String partialName) {
        return List.of();
    }

    @Override
    public void registerChannel(String channel) {
        channels.add(channel);
    }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
    }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) {
    }

    @Override
    public void stop() {
        stop("Proxy stopping");
    }

    /** Disables the plug-ins (their tasks cancelled) and ends the scheduler. */
    @Override
    public void stop(String reason) {
        running = false;
        logger.info(reason);
        for (Plugin plugin : pluginManager.getPlugins()) {
            try {
                plugin.onDisable();
            } catch (Throwable e) {
                logger.log(Level.SEVERE, "Exception disabling plugin " + plugin.getDescription().getName(), e);
            }
            scheduler.cancel(plugin);
        }
        scheduler.executor.shutdownNow();
    }

    @Override
    public void unregisterChannel(String channel) {
        channels.remove(channel);
    }

    /** The console: prints what it is sent and keeps it in messages. */
    public static final class Console implements CommandSender {
        public final List<String> messages = new CopyOnWriteArrayList<>();

        @Override
        public void addGroups(String... groups) {
        }

        @Override
        public Collection<String> getGroups() {
            return List.of();
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public Collection<String> getPermissions() {
            return List.of();
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void removeGroups(String... groups) {
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            System.out.println(message);
        }

        @Override
        public void sendMessage(BaseComponent... message) {
            sendMessage(BaseComponent.toLegacyText(message));
        }

        @Override
        public void sendMessage(BaseComponent message) {
            sendMessage(message.toLegacyText());
        }

        @Override
        public void sendMessages(String... messages) {
            Arrays.stream(messages).forEach(this::sendMessage);
        }

        @Override
        public void setPermission(String permission, boolean value) {
        }
    }

    /** Tasks run on worker threads when they fall due, once or again after each period. */
    public final class Scheduler implements TaskScheduler {
        private final AtomicInteger ids = new AtomicInteger();
        private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
        private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "Scheduler worker");
            thread.setDaemon(true);
            return thread;
        });

        @Override
        public void cancel(int id) {
            Task task = tasks.remove(id);
            if (task != null && task.future != null) {
                task.future.cancel(false);
            }
        }

        @Override
        public void cancel(ScheduledTask task) {
            cancel(task.getId());
        }

        @Override
        public int cancel(Plugin plugin) {
            List<Task> owned = new ArrayList<>(tasks.values());
            owned.removeIf(task -> task.owner != plugin);
            owned.forEach(Task::cancel);
            return owned.size();
        }

        @Override
        public ScheduledTask runAsync(Plugin owner, Runnable task) {
            return schedule(owner, task, 0, TimeUnit.MILLISECONDS);
        }

        @Override
        public ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) {
            return schedule(owner, task, delay, 0, unit);
        }

        @Override
        public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
            Task scheduled = new Task(owner, task, period > 0);
            tasks.put(scheduled.id, scheduled);
            scheduled.future = period > 0 ? executor.scheduleAtFixedRate(scheduled::run, delay, period, unit)
                    : executor.schedule(scheduled::run, delay, unit);
            return scheduled;
        }

        @Override
        public Unsafe unsafe() {
            return Plugin::getExecutorService;
        }

        private final class Task implements ScheduledTask {
            final int id = ids.incrementAndGet();
            final Plugin owner;
            final Runnable task;
            final boolean repeating;
            volatile ScheduledFuture<?> future;

            Task(Plugin owner, Runnable task, boolean repeating) {
                this.owner = owner;
                this.task = task;
                this.repeating = repeating;
            }

            void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    logger.log(Level.WARNING, "Task " + id + " of " + owner.getDescription().getName()
                            + " encountered an exception", e);
                }
                if (!repeating) {
                    tasks.remove(id);
                }
            }

            @Override
            public void cancel() {
                Scheduler.this.cancel(id);
            }

            @Override
            public int getId() {
                return id;
            }

            @Override
            public Plugin getOwner() {
                return owner;
            }

            @Override
            public Runnable getTask() {
                return task;
            }
        }
    }
}
