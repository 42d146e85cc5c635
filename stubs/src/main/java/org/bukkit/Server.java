// Stand-in for the Bukkit API's Server; implemented by the stand-in server org.bukkit.craftbukkit.v1_8_R3.CraftServer.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {
    boolean addRecipe(Recipe recipe);

    Messenger getMessenger();

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ScoreboardManager getScoreboardManager();

    ConsoleCommandSender getConsoleSender();

    boolean dispatchCommand(CommandSender sender, String commandLine);

    Collection<? extends Player> getOnlinePlayers();

    int getMaxPlayers();

    OfflinePlayer getOfflinePlayer(String name);

    OfflinePlayer[] getOfflinePlayers();

    Player getPlayer(String name);

    Player getPlayer(UUID id);

    ServicesManager getServicesManager();

    World getWorld(String name);

    List<World> getWorlds();

    String getVersion();

    int broadcastMessage(String message);

    Inventory createInventory(InventoryHolder owner, int size, String title);

    Inventory createInventory(InventoryHolder owner, InventoryType type, String title);

    Logger getLogger();

    String getName();

    OfflinePlayer getOfflinePlayer(UUID id);

    boolean getOnlineMode();

    int getPort();

    boolean isPrimaryThread();

    void savePlayers();

    void shutdown();
}
