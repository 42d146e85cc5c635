/*
 * Runs a Bukkit plugin that counts down to an automatic server shutdown and lets players query,
 * trigger or cancel it through the reboot command. On enable it loads settings, registers the
 * listener that locks down play near the end, sets the countdown and schedules the per-second task
 * that advances it. The countdown is a static seconds value in RebootUtil that the command
 * handler, the listener and the task all share. A value of -1 means cancelled and 0 means shut
 * down now.
 */
package gg.welrefen.reboot;

import gg.welrefen.reboot.listeners.RebootEvents;
import gg.welrefen.reboot.threads.RebootThread;
import gg.welrefen.reboot.utils.RebootUtil;
import gg.welrefen.reboot.utils.SettingsManager;
import gg.welrefen.reboot.utils.TimeUnit;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private SettingsManager settings = SettingsManager.getInstance();
    /**
     * Captured once when the plugin object is built, so every command reads this same
     * configuration object.
     */
    private FileConfiguration Config = getConfig();
    private static Main instance;


    public void onEnable() {
        // This must be set first, because RebootEvents and RebootThread call
        // Main.getInstance().getConfig() in their field initializers and would hit a null instance
        // otherwise.
        instance = this;
        this.saveDefaultConfig();
        settings.setup(this);

        // Register listeners
        Bukkit.getServer().getPluginManager().registerEvents(new RebootEvents(), this);

        // Sync reboot times
        RebootUtil.getRebootTimeFromFile();
        // Replaces the value just read from the data file with reboot-time minutes in seconds and
        // saves it back; with reboot-time 30 the countdown starts at 1800.
        RebootUtil.setRebootFirstTime();

        // Reboot thread
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new RebootThread(), 20, 20);
    }

    public void onDisable() {
        instance = null;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!cmd.getName().equalsIgnoreCase("reboot")) {
            return true;
        } else {
            if (args.length <= 0) {
                List<String> help = Config.getStringList("messages.reboot-help");

                for (String line : help) {
                    sender.sendMessage(Color(line));
                }

                return true;
            }

            if (args[0].equalsIgnoreCase("time")) {
                if (!sender.hasPermission("reboot.time")) {
                    sender.sendMessage(Color(Config.getString("reboot-no-permission")));
                    return true;
                } else {
                    if (RebootUtil.getRebootTime() == -1) {
                        sender.sendMessage(Color(Config.getString("reboot-display-cancel-message")));
                        return true;
                    } else {
                        sender.sendMessage(Color(Config.getString("reboot-display-message").replaceAll("%reboot%", TimeUnit.toString(RebootUtil.getRebootTime()))));
                        return true;
                    }
                }
            }

            if (args[0].equalsIgnoreCase("now")) {
                if (!sender.hasPermission("reboot.now")) {
                    sender.sendMessage(Color(Config.getString("reboot-no-permission")));
                    return true;
                } else {
                    // Six seconds: the task counts 6 down to 0 over six runs and shuts down on the
                    // seventh, and the listener lockdown starts once the value is at or below the
                    // configured threshold.
                    RebootUtil.setRebootTime(6);
                    sender.sendMessage(Color(Config.getString("messages.reboot-now")));
                    return true;
                }
            }

            // Any subcommand other than time, now or cancel falls through to the help page.
            if (!args[0].equalsIgnoreCase("cancel")) {
                List<String> helpPage = Config.getStringList("messages.reboot-help");

                for (String line : helpPage) {
                    sender.sendMessage(Color(line));
                }

                return true;
            } else {
                if (!sender.hasPermission("reboot.cancel")) {
                    sender.sendMessage(Color(Config.getString("reboot-no-permission")));
                    return true;
                } else {
                    // -1 stops the countdown, because the task acts only on values of zero or more
                    // and the listener checks also require zero or more.
                    RebootUtil.setRebootTime(-1);
                    sender.sendMessage(Color(Config.getString("messages.reboot-cancel")));
                    return true;
                }
            }
        }
    }

    /**
     * Turns '&'-prefixed color codes from the config into Minecraft color codes.
     */
    public static String Color(String text) { return ChatColor.translateAlternateColorCodes('&', text); }

    public static Main getInstance() {
        return instance;
    }

}
