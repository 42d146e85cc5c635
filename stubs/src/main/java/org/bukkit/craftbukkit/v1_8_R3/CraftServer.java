// Stand-in for CraftBukkit's server: a plain server in a folder (with the worlds its bukkit.yml names beside the three
// default ones) that loads the plug-ins of plugins/, ticks, and takes the console lines of the README (commands, join,
// quit, chat, clicks, closing, moves, attacks, block breaks, op, perm, stop, the vanilla gamemode, give, kill,
// setblock, summon and tp, WorldGuard's region define and an economy's eco give); it runs the web stand-in, turns
// bStats metrics off and keeps the names of the players who have joined by uuid (usercache.yml).
package org.bukkit.craftbukkit.v1_8_R3;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLib;
import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboardManager;
import org.bukkit.craftbukkit.v1_8_R3.web.WebServices;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.SimpleServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.StandardMessenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

import net.milkbowl.vault.economy.Economy;

public final class CraftServer implements Server {
    private static final Logger LOGGER = Logger.getLogger("Minecraft");
    private static final Pattern CHAT = Pattern.compile("(\\w{1,16}): (.*)");
    /** The stand-in plug-ins of stubs/ (name, main class), installed on this server under their names. */
    private static final String[][] STAND_INS = {
        {"Citizens", "net.citizensnpcs.Citizens"},
        {"CombatTagPlus", "net.minelink.ctplus.CombatTagPlus"},
        {"HolographicDisplays", "com.gmail.filoghost.holographicdisplays.HolographicDisplays"},
        {"mcMMO", "com.gmail.nossr50.mcMMO"},
        {"MVdWPlaceholderAPI", "be.maximvdw.placeholderapi.PlaceholderAPI"},
        {"PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin"},
        {"ProtocolLib", "com.comphenix.protocol.ProtocolLib"},
        {"ShopGUIPlus", "net.brcdev.shopgui.ShopGuiPlugin"},
        {"SuperiorSkyblock2", "com.bgsoftware.superiorskyblock.SuperiorSkyblockPlugin"},
        {"Vault", "net.milkbowl.vault.Vault"},
        {"WorldEdit", "com.sk89q.worldedit.bukkit.WorldEditPlugin"},
        {"WorldGuard", "com.sk89q.worldguard.bukkit.WorldGuardPlugin"},
    };
    private static final Pattern PLAYER_ACTION = Pattern.compile("(\\w{1,16}) (attack|break|click|close|move|tab|use) ?(.*)");

    static {
        // a handler of its own on System.out: a ConsoleHandler given another stream would close System.err
        StreamHandler handler = new StreamHandler(System.out, new SimpleFormatter()) {
            @Override
            public synchronized void publish(LogRecord record) {
                super.publish(record);
                flush();
            }
        };
        handler.setFormatter(new Formatter() {
            @Override
            public String format(LogRecord record) {
                String prefix = "Minecraft".equals(record.getLoggerName()) ? "" : "[" + record.getLoggerName() + "] ";
                String text = "[" + record.getLevel() + "] " + prefix + formatMessage(record) + "\n";
                if (record.getThrown() != null) {
                    java.io.StringWriter trace = new java.io.StringWriter();
                    record.getThrown().printStackTrace(new java.io.PrintWriter(trace));
                    text += trace;
                }
                return text;
            }
        });
        LOGGER.setUseParentHandlers(false);
        LOGGER.addHandler(handler);
    }

    private final File folder;
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager;
    private final CraftScheduler scheduler = new CraftScheduler();
    private final CraftScoreboardManager scoreboardManager = new CraftScoreboardManager();
    private final SimpleServicesManager servicesManager = new SimpleServicesManager();
    private final StandardMessenger messenger = new StandardMessenger();
    private final Thread primaryThread = Thread.currentThread();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender(this);
    private final Map<String, CraftPlayer> online = new LinkedHashMap<>();
    private final Map<String, CraftPlayer> known = new HashMap<>();
    private final Map<String, CraftPlayer> played = new LinkedHashMap<>();
    private final Queue<String> lines = new ConcurrentLinkedQueue<>();
    private final List<Recipe> recipes = new ArrayList<>();
    /** The names of the players who have ever joined, by uuid, kept in the server folder. */
    private final YamlConfiguration userCache;
    private final List<World> worlds = new ArrayList<>(List.of(new CraftWorld("world"), new CraftWorld("world_nether"),
            new CraftWorld("world_the_end")));
    private volatile boolean running = true;
    private WebServices webServices;

    private CraftServer(File folder) {
        this.folder = folder;
        this.pluginManager = new SimplePluginManager(this, commandMap, new File(folder, "plugins"));
        this.userCache = YamlConfiguration.loadConfiguration(new File(folder, "usercache.yml"));
        // the other worlds a server loads, named under "worlds" in the server folder's bukkit.yml
        ConfigurationSection settings = YamlConfiguration.loadConfiguration(new File(folder, "bukkit.yml"))
                .getConfigurationSection("worlds");
        if (settings != null) {
            settings.getKeys(false).forEach(name -> worlds.add(new CraftWorld(name)));
        }
        builtIn("say", "minecraft.command.say", (sender, args) -> broadcastMessage(
                "[" + (sender instanceof Player ? sender.getName() : "Server") + "] " + String.join(" ", args)));
        builtIn("op", "minecraft.command.op", (sender, args) -> {
            player(args[0]).setOp(true);
            sender.sendMessage("Opped " + args[0]);
        });
        builtIn("perm", "minecraft.command.op", (sender, args) -> {
            boolean value = args.length < 3 || Boolean.parseBoolean(args[2]);
            player(args[0]).setPermission(args[1], value);
            sender.sendMessage("Set " + args[1] + " to " + value + " for " + args[0]);
        });
        builtIn("eco", "essentials.eco", " give <player> <amount>", 3, (sender, args) -> {
            Economy economy = servicesManager.getRegistration(Economy.class).getProvider();
            economy.depositPlayer(player(args[1]), Double.parseDouble(args[2]));
            sender.sendMessage(args[1] + " has " + economy.getBalance(player(args[1])));
        });
        builtIn("give", "minecraft.command.give", " <player> <item> [amount]", 2, (sender, args) -> {
            ItemStack item = new ItemStack(Material.valueOf(args[1].toUpperCase(Locale.ROOT)),
                    args.length > 2 ? Integer.parseInt(args[2]) : 1);
            player(args[0]).getInventory().addItem(item);
            sender.sendMessage("Given [" + item.getType() + "] * " + item.getAmount() + " to " + args[0]);
        });
        builtIn("gamemode", "minecraft.command.gamemode", (sender, args) -> {
            Player player = args.length == 2 ? getPlayer(args[1])
                    : args.length == 1 && sender instanceof Player ? (Player) sender : null;
            GameMode mode = Arrays.stream(GameMode.values()).filter(value -> args.length > 0
                    && value.name().equalsIgnoreCase(args[0])).findFirst().orElse(null);
            if (player == null || mode == null) {
                sender.sendMessage("Usage: /gamemode <survival|creative|adventure|spectator> [player]");
                return;
            }
            player.setGameMode(mode);
            sender.sendMessage("Set " + player.getName() + "'s game mode to " + player.getGameMode());
        });
        builtIn("kill", "minecraft.command.kill", (sender, args) -> {
            Player player = args.length == 1 ? getPlayer(args[0]) : sender instanceof Player ? (Player) sender : null;
            if (player == null) {
                sender.sendMessage("Usage: /kill [player]");
                return;
            }
            ((CraftPlayer) player).setHealth(0);
        });
        builtIn("region", "worldguard.region.define", (sender, args) -> {
            World world = args.length == 9 && args[0].equals("define") ? getWorld(args[2]) : null;
            Location min = world == null ? null : location(sender, world, args, 3);
            Location max = min == null ? null : location(sender, world, args, 6);
            if (max == null) {
                sender.sendMessage("Usage: /region define <id> <world> <x1> <y1> <z1> <x2> <y2> <z2>");
                return;
            }
            ((WorldGuardPlugin) pluginManager.getPlugin("WorldGuard")).getRegionManager(world).addRegion(
                    new ProtectedCuboidRegion(args[1], new BlockVector(min.getBlockX(), min.getBlockY(),
                            min.getBlockZ()), new BlockVector(max.getBlockX(), max.getBlockY(), max.getBlockZ())));
            sender.sendMessage("Defined region " + args[1] + " in " + world.getName());
        });
        builtIn("setblock", "minecraft.command.setblock", " <x> <y> <z> <block>", 4, (sender, args) -> {
            ((CraftWorld) worlds.get(0)).setType(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                    Integer.parseInt(args[2]), Material.valueOf(args[3].toUpperCase(Locale.ROOT)));
            sender.sendMessage("Block placed");
        });
        builtIn("summon", "minecraft.command.summon", " <entity> [x] [y] [z]", 1, (sender, args) -> {
            CraftWorld world = (CraftWorld) worlds.get(0);
            Location at = args.length < 4 ? world.getSpawnLocation() : new Location(world,
                    Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
            world.spawnEntity(at, EntityType.valueOf(args[0].toUpperCase(Locale.ROOT)));
            sender.sendMessage("Object successfully summoned");
        });
        builtIn("tp", "minecraft.command.tp", (sender, args) -> {
            Player player = args.length == 4 ? getPlayer(args[0]) : null;
            Location to = player == null ? null : location(sender, player.getWorld(), args, 1);
            if (to == null) {
                sender.sendMessage("Usage: /tp <player> <x> <y> <z>");
                return;
            }
            player.teleport(to, TeleportCause.COMMAND);
            sender.sendMessage("Teleported " + player.getName() + " to " + to.getX() + ", " + to.getY() + ", "
                    + to.getZ());
        });
        builtIn("stop", "minecraft.command.stop", (sender, args) -> {
            sender.sendMessage("Stopping the server");
            running = false;
        });
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    /** Starts a server in the folder; its plug-ins live in folder/plugins. */
    public static CraftServer start(File folder) {
        CraftServer server = new CraftServer(folder);
        Bukkit.setServer(server);
        server.webServices = WebServices.start(folder, LOGGER);
        // the plug-ins' bStats metrics, which know no other address, are off on this server
        File metrics = new File(folder, "plugins/bStats/config.yml");
        if (!metrics.exists()) {
            YamlConfiguration config = new YamlConfiguration();
            config.set("enabled", false);
            try {
                config.save(metrics);
            } catch (IOException e) {
                LOGGER.warning("Cannot write " + metrics + ": " + e);
            }
        }
        List<Plugin> standIns = new ArrayList<>();
        for (String[] standIn : STAND_INS) {
            standIns.add(server.pluginManager.loadStandIn(standIn[0], standIn[1]));
        }
        server.enable(standIns);
        return server;
    }

    /** Loads and enables every jar in plugins/. */
    public List<Plugin> loadPlugins() {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        List<File> files = jars == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(jars));
        files.sort(null);
        return enable(pluginManager.loadPlugins(files));
    }

    /** Loads and enables one plug-in from a jar or a build folder holding plugin.yml, as loadPlugins does. */
    public Plugin loadPlugin(File file) {
        List<Plugin> loaded = enable(pluginManager.loadPlugins(List.of(file)));
        return loaded.isEmpty() ? null : loaded.get(0);
    }

    private List<Plugin> enable(List<Plugin> plugins) {
        plugins.forEach(pluginManager::enablePlugin);
        return plugins;
    }

    /** Runs the ticks until "stop", taking the lines queued from the console. */
    public void run() {
        while (running) {
            long start = System.currentTimeMillis();
            tick();
            try {
                Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
            } catch (InterruptedException e) {
                break;
            }
        }
        shutdown();
    }

    /** A console line typed while the server runs. */
    public void queue(String line) {
        lines.add(line);
    }

    public void tick() {
        for (String line; (line = lines.poll()) != null;) {
            console(line);
        }
        scheduler.tick();
    }

    @Override
    public void shutdown() {
        running = false;
        pluginManager.disablePlugins();
        for (CraftPlayer player : new ArrayList<>(online.values())) {
            quit(player.getName());
        }
        scheduler.shutdown();
        webServices.stop();
    }

    public boolean isRunning() {
        return running;
    }

    /** One console line, as the README lists them. */
    public void console(String line) {
        line = line.stripLeading(); // a trailing space stays: the TEXT of "NAME tab TEXT" may end with one
        if (line.isBlank()) {
            return;
        }
        String[] words = line.split(" +");
        Matcher chat = CHAT.matcher(line);
        Matcher action = PLAYER_ACTION.matcher(line);
        if (words[0].equals("join") && words.length == 2) {
            join(words[1]);
        } else if (words[0].equals("quit") && words.length == 2) {
            quit(words[1]);
        } else if (chat.matches() && getPlayer(chat.group(1)) != null) {
            chat((CraftPlayer) getPlayer(chat.group(1)), chat.group(2));
        } else if (action.matches() && getPlayer(action.group(1)) != null) {
            CraftPlayer player = (CraftPlayer) getPlayer(action.group(1));
            if (action.group(2).equals("close")) {
                player.closeInventory();
                return;
            }
            if (action.group(2).equals("click")) {
                String[] args = action.group(3).trim().split(" +");
                if (args.length > 2 && args[1].equals("key")) {
                    player.pressKey(Integer.parseInt(args[0]), Integer.parseInt(args[2]));
                    return;
                }
                player.click(Integer.parseInt(args[0]), args.length > 1 && args[1].equals("right")
                        ? ClickType.RIGHT : ClickType.LEFT);
                return;
            }
            if (action.group(2).equals("tab")) {
                tabComplete(player, action.group(3));
                return;
            }
            if (action.group(2).equals("attack")) {
                attack(player, action.group(3).trim());
                return;
            }
            if (action.group(2).equals("break")) {
                String[] at = action.group(3).trim().split(" +");
                breakBlock(player, player.getWorld().getBlockAt(Integer.parseInt(at[0]), Integer.parseInt(at[1]),
                        Integer.parseInt(at[2])));
                return;
            }
            String[] place = action.group(3).trim().split(" +");
            if (action.group(2).equals("use")) {
                Location at = place.length == 3 ? location(console, player.getWorld(), place, 0) : null;
                if (at == null) {
                    console.sendMessage("Usage: NAME use X Y Z");
                } else {
                    pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
                            player.getItemInHand(), at.getWorld().getBlockAt(at)));
                }
                return;
            }
            boolean named = place.length == 4 || place.length == 6;
            World world = place.length < 3 || place.length > 6 ? null : named ? getWorld(place[3]) : player.getWorld();
            Location to = world == null ? null : location(console, world, place, 0);
            if (to == null) {
                console.sendMessage("Usage: NAME move X Y Z [WORLD] [YAW PITCH]");
            } else {
                boolean facing = place.length >= 5;
                player.move(new Location(world, to.getX(), to.getY(), to.getZ(),
                        facing ? Float.parseFloat(place[place.length - 2]) : player.getLocation().getYaw(),
                        facing ? Float.parseFloat(place[place.length - 1]) : player.getLocation().getPitch()));
            }
        } else if (!dispatchCommand(console, line)) {
            console.sendMessage("Unknown command. Type \"help\" for help.");
        }
    }

    public CraftPlayer join(String name) {
        if (getPlayer(name) != null) {
            console.sendMessage(name + " is already online");
            return (CraftPlayer) getPlayer(name);
        }
        CraftPlayer player = player(name);
        AsyncPlayerPreLoginEvent preLogin = new AsyncPlayerPreLoginEvent(name, player.getAddress().getAddress(),
                player.getUniqueId());
        pluginManager.callEvent(preLogin);
        if (preLogin.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            console.sendMessage(name + " lost connection: " + preLogin.getKickMessage());
            return null;
        }
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            console.sendMessage(name + " lost connection: " + login.getKickMessage());
            return null;
        }
        player.setOnline(true);
        played.put(name.toLowerCase(Locale.ROOT), player);
        userCache.set(player.getUniqueId().toString(), name);
        try {
            userCache.save(new File(folder, "usercache.yml"));
        } catch (IOException e) {
            LOGGER.warning("Cannot write the user cache: " + e);
        }
        online.put(name.toLowerCase(Locale.ROOT), player);
        ((CraftWorld) player.getWorld()).addEntity(player);
        PlayerJoinEvent join = new PlayerJoinEvent(player, "\u00A7e" + name + " joined the game");
        pluginManager.callEvent(join);
        if (join.getJoinMessage() != null) {
            broadcastMessage(join.getJoinMessage());
        }
        return player;
    }

    public void quit(String name) {
        CraftPlayer player = (CraftPlayer) getPlayer(name);
        if (player == null) {
            console.sendMessage(name + " is not online");
            return;
        }
        PlayerQuitEvent quit = new PlayerQuitEvent(player, "\u00A7e" + name + " left the game");
        pluginManager.callEvent(quit);
        player.closeInventory();
        online.remove(name.toLowerCase(Locale.ROOT));
        ((CraftWorld) player.getWorld()).removeEntity(player);
        player.setOnline(false);
        if (quit.getQuitMessage() != null) {
            broadcastMessage(quit.getQuitMessage());
        }
    }

    /**
     * The player hits another player (by name) or the nearest mob of a type with what they hold: the damage event,
     * then the damage unless a plug-in cancelled it.
     */
    public void attack(CraftPlayer player, String target) {
        LivingEntity victim = getPlayer(target) != null ? getPlayer(target) : player.getWorld().getEntities().stream()
                .filter(entity -> entity instanceof LivingEntity && entity.getType().name().equalsIgnoreCase(target))
                .map(entity -> (LivingEntity) entity)
                .min(Comparator.comparingDouble(entity -> entity.getLocation().distance(player.getLocation())))
                .orElse(null);
        if (victim == null) {
            console.sendMessage("There is no " + target + " to attack");
            return;
        }
        String held = player.getItemInHand().getType().name();
        double damage = held.endsWith("_SWORD") ? 4 + "WOOD GOLD STONE IRON DIAMOND".indexOf(held.split("_")[0]) / 5 : 1;
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, victim,
                EntityDamageEvent.DamageCause.ENTITY_ATTACK, damage);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && !victim.isDead()) {
            victim.setLastDamageCause(event);
            ((CraftLivingEntity) victim).setKiller(player);
            victim.damage(event.getFinalDamage());
        }
        console.sendMessage(player.getName() + " hit " + victim.getName() + (event.isCancelled() ? " (cancelled)" : "")
                + ": " + victim.getName() + " has " + victim.getHealth() + " health");
    }

    /** The player breaks a block: the break event, then the block drops what it drops unless a plug-in cancelled. */
    public void breakBlock(CraftPlayer player, Block block) {
        if (block.getType() == Material.AIR) {
            console.sendMessage("There is no block at " + block.getLocation());
            return;
        }
        String broken = block.toString();
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            block.breakNaturally(player.getItemInHand());
        }
        console.sendMessage(player.getName() + " broke " + broken + (event.isCancelled() ? " (cancelled)" : ""));
    }

    /** The player chats, or runs a command when the text starts with a slash. */
    public void chat(CraftPlayer player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            pluginManager.callEvent(event);
            if (event.isCancelled()) {
                return;
            }
            LOGGER.info(player.getName() + " issued server command: " + event.getMessage());
            if (!dispatchCommand(player, event.getMessage().substring(1))) {
                player.sendMessage("Unknown command. Type \"/help\" for help.");
            }
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, player, text,
                new LinkedHashSet<>(online.values()));
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            String message = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
            console.sendMessage(message);
            event.getRecipients().forEach(recipient -> recipient.sendMessage(message));
        }
    }

    /** The player types a chat line and presses tab: the packet goes through ProtocolLib, then the server answers. */
    public List<String> tabComplete(CraftPlayer player, String text) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Client.TAB_COMPLETE);
        packet.getSpecificModifier(String.class).write(0, text);
        Plugin protocolLib = pluginManager.getPlugin("ProtocolLib");
        if (protocolLib instanceof ProtocolLib && ((ProtocolLib) protocolLib).receive(player, packet).isCancelled()) {
            System.out.println("[" + player.getName() + " tab-completes \"" + text + "\": nothing]");
            return List.of();
        }
        List<String> matches = commandMap.tabComplete(player, text);
        System.out.println("[" + player.getName() + " tab-completes \"" + text + "\": " + String.join(" ", matches) + "]");
        return matches;
    }

    /** The player of that name, online or not; ops and permissions stay with it. */
    public CraftPlayer player(String name) {
        return known.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new CraftPlayer(this, name));
    }

    /** Words X Y Z (from the index on) as a place in the world; null, telling the sender, when they are not numbers. */
    private static Location location(CommandSender sender, World world, String[] words, int from) {
        try {
            return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                    Double.parseDouble(words[from + 2]));
        } catch (NumberFormatException e) {
            sender.sendMessage("Not a number: " + e.getMessage());
            return null;
        }
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    public File getFolder() {
        return folder;
    }

    @Override
    public CraftConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        return commandMap.dispatch(sender, commandLine);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    @Override
    public int getMaxPlayers() {
        return 20;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        return player(name);
    }

    /** The players who have joined since the server started (the stand-in keeps no player files). */
    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        return played.values().toArray(new OfflinePlayer[0]);
    }

    @Override
    public Player getPlayer(String name) {
        return online.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public String getName() {
        return "CraftBukkit";
    }

    /** A player who has been on this server (now or in the user cache), or one with no name. */
    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (CraftPlayer player : known.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        if (userCache.isString(id.toString())) {
            return player(userCache.getString(id.toString()));
        }
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return null;
            }

            @Override
            public Player getPlayer() {
                return null;
            }

            @Override
            public UUID getUniqueId() {
                return id;
            }

            @Override
            public boolean isOnline() {
                return false;
            }

            @Override
            public boolean isOp() {
                return false;
            }

            @Override
            public void setOp(boolean value) {
            }
        };
    }

    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public int getPort() {
        return 25565;
    }

    /** The thread that started the server (and runs its ticks). */
    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == primaryThread;
    }

    @Override
    public Player getPlayer(UUID id) {
        return online.values().stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public World getWorld(String name) {
        return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public String getVersion() {
        return "git-CraftBukkit-stand-in (MC: 1.8.8)";
    }

    @Override
    public List<World> getWorlds() {
        return worlds;
    }

    /** Players keep nothing on disk on the stand-in server. */
    @Override
    public void savePlayers() {
    }

    @Override
    public int broadcastMessage(String message) {
        console.sendMessage(message);
        online.values().forEach(player -> player.sendMessage(message));
        return online.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (title.length() > 32) {
            throw new IllegalArgumentException("Title must be less than 32 characters");
        }
        return new CraftInventory(owner, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new CraftInventory(owner, type.getDefaultSize(), title);
    }

    @Override
    public Messenger getMessenger() {
        return messenger;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    @Override
    public Logger getLogger() {
        return LOGGER;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    private void builtIn(String name, String permission, BuiltIn body) {
        Command command = new Command(name) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                if (testPermission(sender)) {
                    if (args.length < (name.equals("perm") ? 2 : name.equals("op") ? 1 : 0)) {
                        sender.sendMessage("Usage: /" + name + (name.equals("perm") ? " <player> <node> [true|false]"
                                : name.equals("op") ? " <player>" : name.equals("say") ? " <message ...>" : ""));
                    } else {
                        body.run(sender, args);
                    }
                }
                return true;
            }
        };
        command.setPermission(permission);
        commandMap.register("minecraft", command);
    }

    private void builtIn(String name, String permission, String usage, int minArgs, BuiltIn body) {
        builtIn(name, permission, (sender, args) -> {
            if (args.length < minArgs) {
                sender.sendMessage("Usage: /" + name + usage);
                return;
            }
            try {
                body.run(sender, args);
            } catch (IllegalArgumentException e) {
                sender.sendMessage("Invalid argument: " + e.getMessage());
            }
        });
    }

    private interface BuiltIn {
        void run(CommandSender sender, String[] args);
    }
}
