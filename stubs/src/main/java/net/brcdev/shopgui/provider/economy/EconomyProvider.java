// Stand-in for ShopGUIPlus' EconomyProvider: pays and charges through Vault's economy.
package net.brcdev.shopgui.provider.economy;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class EconomyProvider {
    public void deposit(Player player, double amount) {
        economy().depositPlayer(player, amount);
    }

    public boolean has(Player player, double amount) {
        return economy().getBalance(player) >= amount;
    }

    public void withdraw(Player player, double amount) {
        economy().withdrawPlayer(player, amount);
    }

    private static Economy economy() {
        return Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
    }
}
