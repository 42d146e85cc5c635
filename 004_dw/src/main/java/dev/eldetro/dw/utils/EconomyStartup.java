package dev.eldetro.dw.utils;

import dev.eldetro.dw.DeluxeWithdraw;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;

/** Finds the economy that Vault offers through the services manager and keeps it in DeluxeWithdraw.econ. */
public class EconomyStartup {

    private DeluxeWithdraw main;

    public EconomyStartup(DeluxeWithdraw main) {
        this.main = main;
    }

    public boolean setupEconomy() {
        RegisteredServiceProvider<Economy> provider = main.getServer().getServicesManager().getRegistration(Economy.class);
        if (provider == null) {
            return false;
        }
        DeluxeWithdraw.econ = provider.getProvider();
        return DeluxeWithdraw.econ != null;
    }
}
