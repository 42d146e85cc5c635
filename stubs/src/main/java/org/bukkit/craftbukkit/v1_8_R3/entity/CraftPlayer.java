// Stand-in for CraftBukkit's player: a named player of the stand-in server that records and prints what it is sent,
// with op and permissions set from the console ("op NAME", "perm NAME NODE [true|false]") or by tests.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class CraftPlayer extends CraftEntity implements Player {
    /** What the player was sent, in order. */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    /** The sounds the player heard, as "SOUND". */
    public final List<String> sounds = new CopyOnWriteArrayList<>();
    private final Server server;
    private final String name;
    private final UUID uuid;
    private final Map<String, Boolean> permissions = new ConcurrentHashMap<>();
    private final Set<UUID> hidden = ConcurrentHashMap.newKeySet();
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private final EntityPlayer handle;
    private boolean op;
    private boolean online;
    private InventoryView view;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;
    private boolean allowFlight;
    private boolean flying;

    public CraftPlayer(Server server, String name) {
        super(EntityType.PLAYER, ((CraftServer) server).getWorlds().get(0).getSpawnLocation());
        this.server = server;
        this.name = name;
        this.handle = new EntityPlayer(name);
        // the id an offline-mode server gives the name
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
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

    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public InetSocketAddress getAddress() {
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
    }

    @Override
    public void chat(String msg) {
        ((CraftServer) server).chat(this, msg);
    }

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return permissions.entrySet().stream()
                .map(node -> new PermissionAttachmentInfo(this, node.getKey(), null, node.getValue()))
                .collect(Collectors.toSet());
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
    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    @Override
    public void hidePlayer(Player player) {
        hidden.add(player.getUniqueId());
    }

    @Override
    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    /** Changes the game mode unless a PlayerGameModeChangeEvent handler cancels it. */
    @Override
    public void setGameMode(GameMode mode) {
        PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this, mode);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            gameMode = mode;
        }
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    @Override
    public int getLevel() {
        return 0;
    }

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
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound.name());
    }

    /** Sent as the title and subtitle packets of the connection. */
    @Override
    public void sendTitle(String title, String subtitle) {
        handle.playerConnection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE,
                new ChatComponentText(title), 10, 70, 20));
        handle.playerConnection.sendPacket(new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE,
                new ChatComponentText(subtitle), 10, 70, 20));
    }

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
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(this, inventory);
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

    @Override
    public void closeInventory() {
        InventoryView closed = view;
        view = null;
        if (closed != null) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
        }
    }

    /** The player clicks a slot of the inventory they have open. */
    public void click(int slot, ClickType click) {
        if (view == null) {
            System.out.println(name + " has no inventory open");
            return;
        }
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(view, slot, click));
    }

    /** The player walks to a place of the same world (a move event) or of another one (a teleport). */
    public void move(Location to) {
        if (to.getWorld() != location.getWorld()) {
            teleport(to, PlayerTeleportEvent.TeleportCause.COMMAND);
            return;
        }
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            location = event.getTo();
        }
        System.out.println("[" + name + " is at " + location + "]");
    }

    @Override
    public boolean teleport(Location to) {
        return teleport(to, PlayerTeleportEvent.TeleportCause.PLUGIN);
    }

    private boolean teleport(Location to, PlayerTeleportEvent.TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to, cause);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        Location from = location;
        location = event.getTo();
        if (from.getWorld() != location.getWorld()) {
            Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from.getWorld()));
        }
        return true;
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + name + "}";
    }
}
