// Stand-in for the Vault plug-in: offers an economy that keeps each player's balance, a permission service that
// hands on to the stand-in server's permissions (which know no groups), and a chat service that keeps prefixes and
// suffixes in memory, through the ServicesManager.
package net.milkbowl.vault;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;

public class Vault extends JavaPlugin {
    @Override
    public void onLoad() {
        getServer().getServicesManager().register(Economy.class, new Balances(), this, ServicePriority.Normal);
        getServer().getServicesManager().register(Permission.class, new Permissions(), this, ServicePriority.Normal);
        getServer().getServicesManager().register(Chat.class, new Prefixes(), this, ServicePriority.Normal);
    }

    static class Balances implements Economy {
        private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

        @Override
        public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
            double balance = balances.merge(player.getUniqueId(), amount, Double::sum);
            return new EconomyResponse(amount, balance, EconomyResponse.ResponseType.SUCCESS, null);
        }

        @Override
        public double getBalance(OfflinePlayer player) {
            return balances.getOrDefault(player.getUniqueId(), 0.0);
        }

        @Override
        public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            double balance = getBalance(player);
            if (balance < amount) {
                return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
            }
            balances.put(player.getUniqueId(), balance - amount);
            return new EconomyResponse(amount, balance - amount, EconomyResponse.ResponseType.SUCCESS, null);
        }
    }

    static class Permissions extends Permission {
        @Override
        public String getName() {
            return "SuperPerms";
        }

        @Override
        public String[] getPlayerGroups(String world, OfflinePlayer player) {
            return new String[0];
        }

        @Override
        public String getPrimaryGroup(Player player) {
            return null;
        }

        @Override
        public boolean hasGroupSupport() {
            return false;
        }

        @Override
        public boolean playerAdd(Player player, String permission) {
            ((CraftPlayer) player).setPermission(permission, true);
            return true;
        }

        @Override
        public boolean playerHas(String world, OfflinePlayer player, String permission) {
            return player instanceof Player && ((Player) player).hasPermission(permission);
        }

        @Override
        public boolean playerRemove(Player player, String permission) {
            ((CraftPlayer) player).setPermission(permission, false);
            return true;
        }
    }

    /** Prefixes and suffixes by player or group name (the same in every world); none until put in the maps. */
    public static class Prefixes extends Chat {
        public final Map<String, String> groupPrefixes = new ConcurrentHashMap<>();
        public final Map<String, String> groupSuffixes = new ConcurrentHashMap<>();
        public final Map<String, String> playerPrefixes = new ConcurrentHashMap<>();
        public final Map<String, String> playerSuffixes = new ConcurrentHashMap<>();

        @Override
        public String getGroupPrefix(String world, String group) {
            return group == null ? null : groupPrefixes.get(group);
        }

        @Override
        public String getGroupSuffix(String world, String group) {
            return group == null ? null : groupSuffixes.get(group);
        }

        @Override
        public String getPlayerPrefix(String world, String player) {
            return player == null ? null : playerPrefixes.get(player);
        }

        @Override
        public String getPlayerSuffix(String world, String player) {
            return player == null ? null : playerSuffixes.get(player);
        }
    }
}
