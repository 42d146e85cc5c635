// Stand-in for CraftBukkit's player: a named player of the stand-in server that records and prints what it is sent,
// with op and permissions set from the console ("op NAME", "perm NAME NODE [true|false]") or by tests, a place, a game
// mode, flight and an inventory; moves, teleports and inventory changes fire the events a server fires.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer extends CraftLivingEntity implements Player {
    /** What the player was sent, in order. */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    /** The sounds played to the player, in order. */
    public final List<Sound> sounds = new CopyOnWriteArrayList<>();
    private final Server server;
    private final String name;
    private final Map<String, Boolean> permissions = new ConcurrentHashMap<>();
    private final EntityPlayer handle;
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private boolean op;
    private boolean online;
    private InventoryView view;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private boolean flying;
    private boolean sneaking;
    private int foodLevel = 20;
    private float exp;

    public CraftPlayer(Server server, String name) {
        // the id an offline-mode server gives the name
        super(new Location(server.getWorlds().get(0), 0.5, 64, 0.5), EntityType.PLAYER,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.server = server;
        this.name = name;
        this.handle = new EntityPlayer(name);
    }

    /** The player walks there; into another world through a portal, as a teleport. */
    public void move(Location to) {
        if (to.getWorld() != getWorld()) {
            teleport(to, TeleportCause.NETHER_PORTAL);
            return;
        }
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            super.teleport(to, TeleportCause.PLUGIN);
        }
    }

    @Override
    public boolean teleport(Location to, TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to, cause);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        World from = getWorld();
        super.teleport(to, cause);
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
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public float getExp() {
        return exp;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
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
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        flying &= flight;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public void setFlying(boolean value) {
        flying = value;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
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

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    /** Chat components reach the player as their legacy text. */
    @Override
    public Player.Spigot spigot() {
        return new Player.Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                CraftPlayer.this.sendMessage(component.toLegacyText());
            }
        };
    }

    @Override
    public void updateInventory() {
    }

    /** Closes what the player has open first, as a server does. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        InventoryView opening = new InventoryView(this, inventory);
        InventoryOpenEvent event = new InventoryOpenEvent(opening);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return null;
        }
        closeInventory();
        view = opening;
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

    @Override
    public InventoryView getOpenInventory() {
        return view;
    }

    /** The close event comes after the view is gone, so that its handlers may open another. */
    @Override
    public void closeInventory() {
        InventoryView closed = view;
        view = null;
        if (closed != null) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
        }
    }

    /** The player left-clicks a slot of the inventory they have open. */
    public void click(int slot) {
        click(slot, ClickType.LEFT);
    }

    /** The player clicks a slot of the inventory they have open. */
    public void click(int slot, ClickType click) {
        if (view == null) {
            System.out.println(name + " has no inventory open");
            return;
        }
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(view, slot, click));
    }
}
