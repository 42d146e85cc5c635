// Stand-in for CraftBukkit's player: a named player of the stand-in server that records and prints what it is sent,
// with op and permissions set from the console ("op NAME", "perm NAME NODE [true|false]") or by tests, a place, a game
// mode and flight; moves and teleports fire the events a server fires; it prints the sounds it hears.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_8_R3.Container;
import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftPlayer implements Player {
    /** What the player was sent, in order. */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    private final Server server;
    private final String name;
    private final UUID uuid;
    private final Map<String, Boolean> permissions = new ConcurrentHashMap<>();
    private final Map<PotionEffectType, PotionEffect> effects = new ConcurrentHashMap<>();
    private final EntityPlayer handle;
    /** The player's own inventory's crafting grid: the top of the view when no other inventory is open. */
    private final Inventory crafting = new CraftInventory(null, 5, "container.crafting");
    private boolean allowFlight;
    private boolean flying;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location;
    private boolean op;
    private boolean online;
    private InventoryView view;
    private int windows;

    public CraftPlayer(Server server, String name) {
        this.server = server;
        this.name = name;
        // the id an offline-mode server gives the name
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = new Location(server.getWorlds().get(0), 0.5, 64, 0.5);
        this.handle = new EntityPlayer(name);
    }

    /** Every stand-in player comes from this machine. */
    @Override
    public InetSocketAddress getAddress() {
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        flying &= flight;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        flying = value;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    /** As on a server, creative and spectator players may fly and the others may not. */
    @Override
    public void setGameMode(GameMode mode) {
        if (mode == gameMode) {
            return;
        }
        PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this, mode);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            gameMode = mode;
            setAllowFlight(mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR);
        }
    }

    /** The Minecraft server's entity of the player, whose connection records the packets it is sent. */
    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    /** The player walks there; into another world through a portal, as a teleport. */
    public void move(Location to) {
        if (to.getWorld() != getWorld()) {
            teleport(to, TeleportCause.NETHER_PORTAL);
            return;
        }
        PlayerMoveEvent event = new PlayerMoveEvent(this, location, to);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            location = to;
        }
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + " hears " + sound + "]");
    }

    @Override
    public boolean teleport(Location to) {
        return teleport(to, TeleportCause.PLUGIN);
    }

    @Override
    public boolean teleport(Location to, TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, location, to, cause);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        World from = getWorld();
        location = to;
        if (from != to.getWorld()) {
            Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
        }
        return true;
    }

    /** The player is disconnected with the message, as the console shows it. */
    @Override
    public void kickPlayer(String message) {
        if (online) {
            server.getConsoleSender().sendMessage(name + " lost connection: " + message);
            ((CraftServer) server).quit(name);
        }
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    @Override
    public void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    @Override
    public void sendTitle(String title, String subtitle) {
        System.out.println("[" + name + " sees the title \"" + title + "\" / \"" + subtitle + "\"]");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public boolean hasPermission(String node) {
        Boolean value = permissions.get(node.toLowerCase());
        return value != null ? value : op;
    }

    public void setPermission(String node, boolean value) {
        permissions.put(node.toLowerCase(), value);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        InventoryView opening = new InventoryView(this, inventory);
        InventoryOpenEvent event = new InventoryOpenEvent(opening);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return null;
        }
        view = opening;
        // the server numbers the windows it opens from 1 to 100, in turn
        windows = windows % 100 + 1;
        handle.activeContainer = new Container(windows);
        StringBuilder shown = new StringBuilder("[" + name + " sees \"" + inventory.getTitle() + "\"]");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                shown.append(' ').append(slot).append(": ").append(item).append(" |");
            }
        }
        System.out.println(shown);
        return view;
    }

    /** The inventory the player has open; with none, their own (its crafting grid on top). */
    @Override
    public InventoryView getOpenInventory() {
        return view != null ? view : new InventoryView(this, crafting);
    }

    @Override
    public void closeInventory() {
        view = null;
        handle.activeContainer = handle.defaultContainer;
    }

    /** The player clicks a slot of the inventory they have open. */
    public void click(int slot) {
        if (view == null) {
            System.out.println(name + " has no inventory open");
            return;
        }
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(view, slot));
    }
}
