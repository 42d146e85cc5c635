package eltalor.ae;

import com.bgsoftware.wildstacker.api.WildStackerAPI;

import eltalor.ae.api.CustomEffectHandler;
import eltalor.ae.enchanthandler.effects.Boost;
import eltalor.ae.enchanthandler.effects.DisableKnockback;
import eltalor.ae.enchanthandler.effects.SpawnGuard;
import eltalor.ae.enchanthandler.effectsreader.EnchantsReader;
import eltalor.ae.enchanthandler.hooks.CheckAPI;
import eltalor.ae.enchanthandler.hooks.McMMOHook;
import eltalor.ae.globallisteners.listeners.ApplyBook;
import eltalor.ae.handlers.antiglitch.LightningFix;
import eltalor.ae.handlers.antiglitch.RemoveDeathItems;
import eltalor.ae.handlers.commands.MCI;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in: loads the settings, hooks Vault, mcMMO and WildStacker when they are there, and starts the listeners
 * that run the enchantments' effects.
 */
public class Core extends JavaPlugin {
    private static Core instance;
    private static Economy economy;
    private static Permission perms;
    private static final McMMOHook mcMMOHook = new McMMOHook();
    private static final CustomEffectHandler customEffectHandler = new CustomEffectHandler();

    public static Core getInstance() {
        return instance;
    }

    public static Economy getEconomy() {
        return economy;
    }

    public static Permission getPerms() {
        return perms;
    }

    public static McMMOHook getMcMMOHook() {
        return mcMMOHook;
    }

    public static CustomEffectHandler getCustomEffectHandler() {
        return customEffectHandler;
    }

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();
        Values.load(getConfig());
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        economy = economyProvider == null ? null : economyProvider.getProvider();
        RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
        perms = permissionProvider == null ? null : permissionProvider.getProvider();
        CheckAPI.wildStackerAPI = getServer().getPluginManager().isPluginEnabled("WildStacker") ? WildStackerAPI.getWildStacker() : null;
        EnchantsReader reader = new EnchantsReader();
        getServer().getPluginManager().registerEvents(reader, this);
        getServer().getScheduler().runTaskTimer(this, reader::checkEquipment, 1, 1);
        getServer().getPluginManager().registerEvents(new ApplyBook(), this);
        getServer().getPluginManager().registerEvents(new Boost(), this);
        getServer().getPluginManager().registerEvents(new DisableKnockback(), this);
        getServer().getPluginManager().registerEvents(new SpawnGuard(), this);
        getServer().getPluginManager().registerEvents(new LightningFix(), this);
        getServer().getPluginManager().registerEvents(new RemoveDeathItems(), this);
        getCommand("ae").setExecutor(new MCI());
    }
}
