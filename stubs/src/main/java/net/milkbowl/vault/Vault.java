// Stand-in for the Vault plug-in: offers an economy that keeps each player's balance, and a permission service that
// hands on to the stand-in server's permissions, through the ServicesManager.
package net.milkbowl.vault;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.permission.Permission;

public class Vault extends JavaPlugin {
    @Override
    public void onLoad() {
        getServer().getServicesManager().register(Economy.class, new Balances(), this, ServicePriority.Normal);
        getServer().getServicesManager().register(Permission.class, new Permissions(), this, ServicePriority.Normal);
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
        public boolean playerAdd(Player player, String permission) {
            ((CraftPlayer) player).setPermission(permission, true);
            return true;
        }

        @Override
        public boolean playerRemove(Player player, String permission) {
            ((CraftPlayer) player).setPermission(permission, false);
            return true;
        }
    }
}
