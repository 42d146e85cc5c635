package co.uk.calvario.plugin.commandblocker;

import co.uk.calvario.web.Metrics;
import co.uk.calvario.web.SpigotUpdater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    
    @Override
    public void onEnable() {
        //Metrics
        Metrics.addMetric(this, "METRICS-KEY-PLACEHOLDER");
        
        //Updater
        new SpigotUpdater(this, 27247, "cmdblock");
        
        //Config
        if(getConfig().getBoolean("resetConfig")) { //If enabled reset the config
            // Drops every value, and makes saveConfig write the bundled defaults in their place.
            getConfig().getKeys(false).forEach(key -> getConfig().set(key, null));
            getConfig().options().copyDefaults(true);
            // Cleared before saving, so the reset runs once rather than on every enable.
            getConfig().set("resetConfig", false);
            saveConfig();
        }
        
        //Command
        this.getCommand("block").setExecutor(new Cmd(this));
        //Event
        Bukkit.getPluginManager().registerEvents(new CmdEvent(this), this);
        
    }
}
