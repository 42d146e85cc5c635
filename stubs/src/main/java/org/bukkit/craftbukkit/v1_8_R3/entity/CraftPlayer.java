// Stand-in for CraftBukkit's player: a named player of the stand-in server that records and prints what it is sent,
// with op and permissions set from the console ("op NAME", "perm NAME NODE [true|false]") or by tests, a place, a game
// mode and flight, an inventory, and a death that drops the inventory and respawns at once; moves and teleports fire
// the events a server fires; it prints the sounds it hears; opening an inventory closes the one open first. Its
// Minecraft server entity (getHandle()) records the packets it is sent.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.Container;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftEntityEquipment;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class CraftPlayer extends CraftLivingEntity implements Player {
    /** What the player was sent, in order. */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    /** What the player was shown above the hotbar, in order. */
    public final List<String> actionBars = new CopyOnWriteArrayList<>();
    private final Server server;
    private final String name;
    private final Map<String, Boolean> permissions = new ConcurrentHashMap<>();
    private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
    private final Set<UUID> hidden = ConcurrentHashMap.newKeySet();
    private final EntityPlayer handle;
    private boolean op;
    private boolean online;
    private InventoryView view;
    private ItemStack cursor;
    private boolean allowFlight;
    private boolean flying;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;
    private int totalExperience;
    private int windows;
    private int level;
    /** The teleports so far, so that a move knows whether a plug-in teleported the player meanwhile. */
    private int teleports;
    private boolean blocking;
    private float exp;
    private boolean sneaking;

    public CraftPlayer(Server server, String name) {
        // the id an offline-mode server gives the name
        super(((CraftWorld) server.getWorlds().get(0)).getSpawnLocation(), EntityType.PLAYER,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.server = server;
        this.name = name;
        this.handle = new EntityPlayer(this);
    }

    /** A player's equipment is their inventory's armour and held item. */
    @Override
    public EntityEquipment getEquipment() {
        return new CraftEntityEquipment() {
            @Override
            public ItemStack getItem(EquipmentSlot slot) {
                return slot == EquipmentSlot.HAND ? inventory.getItemInHand() : inventory.getItem(armorSlot(slot));
            }

            @Override
            public void setItem(EquipmentSlot slot, ItemStack item) {
                if (slot == EquipmentSlot.HAND) {
                    inventory.setItemInHand(item);
                } else {
                    inventory.setItem(armorSlot(slot), item);
                }
            }

            private int armorSlot(EquipmentSlot slot) {
                return 36 + slot.ordinal() - EquipmentSlot.FEET.ordinal();
            }
        };
    }

    @Override
    public Player getPlayer() {
        return isOnline() ? this : null;
    }

    @Override
    public boolean isBlocking() {
        return blocking;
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

    /** Dies: the death event, the inventory falls, and the player respawns at the world's spawn at once. */
    @Override
    protected void die() {
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack[] items : new ItemStack[][] {inventory.getContents(), inventory.getArmorContents()}) {
            for (ItemStack item : items) {
                if (item != null) {
                    drops.add(item);
                }
            }
        }
        PlayerDeathEvent event = new PlayerDeathEvent(this, drops, 0, name + " died");
        Bukkit.getPluginManager().callEvent(event);
        if (!event.getKeepInventory()) {
            inventory.clear();
            event.getDrops().forEach(drop -> getWorld().dropItem(getLocation(), drop));
        }
        if (event.getDeathMessage() != null) {
            server.broadcastMessage(event.getDeathMessage());
        }
        respawn(((CraftWorld) server.getWorlds().get(0)).getSpawnLocation());
    }

    @Override
    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    @Override
    public void chat(String msg) {
        ((CraftServer) server).chat(this, msg);
    }

    @Override
    public InetSocketAddress getAddress() {
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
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

    @Override
    public Set<PermissionAttachmentInfo> getEffectivePermissions() {
        return permissions.entrySet().stream()
                .map(node -> new PermissionAttachmentInfo(this, node.getKey(), null, node.getValue()))
                .collect(Collectors.toSet());
    }

    @Override
    public int getFoodLevel() {
        return foodLevel;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    /** The player blocks with a sword (held right click) or stops. */
    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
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
    public EntityPlayer getHandle() {
        return handle;
    }

    @Override
    public int getLevel() {
        return level;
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
    public ItemStack getItemOnCursor() {
        return cursor;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public int getTotalExperience() {
        return totalExperience;
    }

    /** As in the game: the points fill the bar of the level, whose size grows with it, and each full bar is a level. */
    @Override
    public void giveExp(int amount) {
        totalExperience += amount;
        exp += (float) amount / expToLevel();
        while (exp >= 1) {
            exp = (exp - 1) * expToLevel();
            level++;
            exp /= expToLevel();
        }
    }

    @Override
    public int getExpToLevel() {
        return expToLevel();
    }

    private int expToLevel() {
        return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    @Override
    public void hidePlayer(Player player) {
        hidden.add(player.getUniqueId());
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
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
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + " hears " + sound + "]");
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

    /** The player walks there; into another world through a portal, as a teleport. */
    public void move(Location to) {
        if (to.getWorld() != getWorld()) {
            teleport(to, TeleportCause.NETHER_PORTAL);
            return;
        }
        PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to);
        int teleportsBefore = teleports;
        Bukkit.getPluginManager().callEvent(event);
        // a plug-in that teleports the player during the event decides where the player ends up
        if (!event.isCancelled() && teleports == teleportsBefore) {
            super.teleport(to, TeleportCause.UNKNOWN);
        }
    }

    @Override
    public boolean teleport(Location to, TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to, cause);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        teleports++;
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
    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public void setTotalExperience(int exp) {
        totalExperience = exp;
    }

    @Override
    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                sendMessage(ChatMessageType.CHAT, component);
            }

            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                String text = BaseComponent.toLegacyText(components);
                if (position == ChatMessageType.ACTION_BAR) {
                    actionBars.add(text);
                    System.out.println("[action bar to " + name + "] " + text);
                } else {
                    CraftPlayer.this.sendMessage(text);
                }
            }
        };
    }

    @Override
    public void updateInventory() {
    }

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

    /** The inventory the player has open; with none, their own. */
    @Override
    public InventoryView getOpenInventory() {
        return view != null ? view : new InventoryView(this, inventory);
    }

    /** The close event comes after the view is gone, so that its handlers may open another. */
    @Override
    public void closeInventory() {
        InventoryView closed = view;
        view = null;
        handle.activeContainer = handle.defaultContainer;
        if (closed != null) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
        }
    }

    /**
     * The player clicks a slot of the inventory they have open, or of their own inventory when none is open; unless a
     * plug-in cancels the click, the item on the cursor and the one in the slot change places.
     */
    public void click(int slot) {
        click(slot, ClickType.LEFT);
    }

    /**
     * A number key (1 to 9) pressed over a slot: unless a plug-in cancels, the slot's item and the hotbar slot's change
     * places.
     */
    public void pressKey(int slot, int key) {
        InventoryView clicked = view != null ? view : new InventoryView(this, inventory);
        InventoryClickEvent event = new InventoryClickEvent(clicked, slot, ClickType.NUMBER_KEY, key - 1);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && event.getClickedInventory() != null) {
            ItemStack taken = event.getClickedInventory().getItem(event.getSlot());
            event.getClickedInventory().setItem(event.getSlot(), inventory.getItem(key - 1));
            inventory.setItem(key - 1, taken);
        }
    }

    /** A click of that kind (left or right). */
    public void click(int slot, ClickType type) {
        InventoryView clicked = view != null ? view : new InventoryView(this, inventory);
        InventoryClickEvent event = new InventoryClickEvent(clicked, slot, type);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && event.getClickedInventory() != null) {
            ItemStack taken = clicked.getTopInventory().getItem(slot);
            clicked.getTopInventory().setItem(slot, cursor);
            cursor = taken;
        }
        System.out.println("[" + name + " holds " + Objects.toString(cursor, "nothing") + " on the cursor]");
    }
}
