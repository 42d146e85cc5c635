/*
 * Bootstraps the plugin on a Bukkit server and holds the one shared set of helpers and managers
 * that other classes reach through the static instance. onEnable runs a remote access check,
 * registers the command and listeners, loads the config and data file, and builds the PIN
 * inventory. It then picks a head set from the config and an NMS adapter that matches the server's
 * version string, then starts statistics and a delayed update check. onDisable saves the data
 * file, and reloadPlugin saves data, rereads the config and rebuilds the head set without
 * restarting.
 */
package me.privoto.ppt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;

import me.privoto.ppt.commands.MainCommand;
import me.privoto.ppt.listeners.BlockEventsListener;
import me.privoto.ppt.listeners.InventoryListener;
import me.privoto.ppt.listeners.JoinAndLeaveListener;
import me.privoto.ppt.tasks.UpdateChecker;
import me.privoto.ppt.utils.PluginDetails;
import me.privoto.ppt.utils.StringHelper;
import me.privoto.ppt.utils.VersionHelper;
import me.privoto.ppt.utils.heads.AdventSet;
import me.privoto.ppt.utils.heads.BloodyHeadSet;
import me.privoto.ppt.utils.heads.GoldenHeadSet;
import me.privoto.ppt.utils.heads.HeadSetManager;
import me.privoto.ppt.utils.heads.OakWoodSet;
import me.privoto.ppt.utils.heads.PlushHeadSet;
import me.privoto.ppt.utils.heads.PumpkinHeadSet;
import me.privoto.ppt.utils.heads.QuartzHeadSet;
import me.privoto.ppt.utils.heads.RainbowHeadSet;
import me.privoto.ppt.utils.heads.StoneHeadSet;
import me.privoto.ppt.utils.heads.WhiteHeadSet;
import me.privoto.ppt.utils.managers.DataManager;
import me.privoto.ppt.utils.managers.InventoryManager;
import me.privoto.ppt.utils.managers.MetricsLite;
import me.privoto.ppt.utils.managers.PINManager;
import me.privoto.ppt.utils.managers.RegistrationManager;
import me.privoto.ppt.utils.managers.SpectatorManager;
import me.privoto.ppt.utils.managers.TaskManager;
import me.privoto.ppt.utils.nms.NMSManager;
import me.privoto.ppt.utils.nms.NMS_1_10_R1;
import me.privoto.ppt.utils.nms.NMS_1_11_R1;
import me.privoto.ppt.utils.nms.NMS_1_12_R1;
import me.privoto.ppt.utils.nms.NMS_1_13_R1;
import me.privoto.ppt.utils.nms.NMS_1_13_R2;
import me.privoto.ppt.utils.nms.NMS_1_14_R1;
import me.privoto.ppt.utils.nms.NMS_1_15_R1;
import me.privoto.ppt.utils.nms.NMS_1_16_R1;
import me.privoto.ppt.utils.nms.NMS_1_16_R2;
import me.privoto.ppt.utils.nms.NMS_1_16_R3;
import me.privoto.ppt.utils.nms.NMS_1_8_R1;
import me.privoto.ppt.utils.nms.NMS_1_8_R2;
import me.privoto.ppt.utils.nms.NMS_1_8_R3;
import me.privoto.ppt.utils.nms.NMS_1_9_R1;
import me.privoto.ppt.utils.nms.NMS_1_9_R2;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class PinPrompt extends JavaPlugin {

    /**
     * Assigned in onEnable before any command or listener is constructed, so their constructors
     * can call getInstance; before onEnable it is null.
     */
    private static PinPrompt instance;

    public static PinPrompt getInstance() {
        return instance;
    }

    private final StringHelper stringHelper = new StringHelper();

    public StringHelper getStringHelper() {
        return stringHelper;
    }

    private final VersionHelper versionHelper = new VersionHelper();

    public VersionHelper getVersionHelper() {
        return versionHelper;
    }

    /**
     * Built when the plugin object is constructed, taking the version and website from the plugin
     * description; reloadPlugin reads the version from here for its message.
     */
    private final PluginDetails pluginDetails = new PluginDetails("100000", "-100000", getDescription().getVersion(), getDescription().getWebsite());

    public PluginDetails getPluginDetails() {
        return pluginDetails;
    }

    private final RegistrationManager registrationManager = new RegistrationManager();

    public RegistrationManager getRegistrationManager() {
        return registrationManager;
    }

    /**
     * Stays null until onEnable reaches its step; setupHeadSet calls through it, so it must be
     * created before any head set is chosen.
     */
    private InventoryManager inventoryManager = null;

    public InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    /**
     * Replaced with a new object on each setupHeadSet call, so holders of an old reference keep
     * the previous set after a reload.
     */
    private HeadSetManager headSetManager = null;

    public HeadSetManager getHeadSetManager() {
        return headSetManager;
    }

    /**
     * Left null when the server's version string matches no case in onEnable's switch, after which
     * the plugin is disabled.
     */
    private NMSManager nmsManager = null;

    public NMSManager getNMSManager() {
        return nmsManager;
    }

    private final PINManager pinManager = new PINManager();

    public PINManager getPINManager() {
        return pinManager;
    }

    /**
     * Null means enabling stopped before the data file was opened; onDisable tests for this.
     */
    private DataManager dataManager = null;

    public DataManager getDataManager() {
        return dataManager;
    }

    private final TaskManager taskManager = new TaskManager();

    public TaskManager getTaskManager() {
        return taskManager;
    }

    private final SpectatorManager spectatorManager = new SpectatorManager();
	/**
	 * Wall-clock millisecond marks used only to report how long enabling and disabling took.
	 */
	private long enableStartTime;
	private long enableEndTime;
	private long disableStartTime;
	private long disableEndTime;

    public SpectatorManager getSpectatorManager() {
        return spectatorManager;
    }

    @Override
    public void onEnable() {
    	// Runs before instance is set and before anything is registered; if it throws, the
    	// exception leaves onEnable and none of the steps below happen.
    	PinPrompt.loadConfig0();

    	// Taken after the access check, so the reported enable time does not include that network
    	// request.
    	enableStartTime = System.currentTimeMillis();

        instance = this;

        getStringHelper().tellConsole(Level.INFO, "Registering Commands & Listeners...");

        getRegistrationManager().registerCommands(
                new MainCommand()
        );

        new JoinAndLeaveListener();

        getRegistrationManager().registerEvents(
                new InventoryListener(),
                new BlockEventsListener()
        );

        getStringHelper().tellConsole(Level.INFO, "Registering files...");

        // Writes the bundled config only when none exists yet; setupHeadSet reads "Head Set" from
        // it, so this must come before that call.
        saveDefaultConfig();

        dataManager = new DataManager("data.yml");

        getStringHelper().tellConsole(Level.INFO, "Registering head type...");
        // createPINInventory hands back the manager it was called on, so the chained result is
        // stored; it has to exist before setupHeadSet, which stocks this inventory.
        inventoryManager = new InventoryManager().createPINInventory();

        setupHeadSet();

        getStringHelper().tellConsole(Level.INFO, "Registering NMS utils...");

        // Needs an exact string match; a version string not listed here, such as a newer server's,
        // falls to the default case.
        switch (getVersionHelper().getNMSVersion()) {
            case "v1_8_R1": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_8_R1...");
                nmsManager = new NMS_1_8_R1();
                break;
            }
            case "v1_8_R2": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_8_R2...");
                nmsManager = new NMS_1_8_R2();
                break;
            }
            case "v1_8_R3": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_8_R3...");
                nmsManager = new NMS_1_8_R3();
                break;
            }
            case "v1_9_R1": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_9_R1...");
                nmsManager = new NMS_1_9_R1();
                break;
            }
            case "v1_9_R2": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_9_R2...");
                nmsManager = new NMS_1_9_R2();
                break;
            }
            case "v1_10_R1": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_10_R1...");
                nmsManager = new NMS_1_10_R1();
                break;
            }
            case "v1_11_R1": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_11_R1...");
                nmsManager = new NMS_1_11_R1();
                break;
            }
            case "v1_12_R1": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_12_R1...");
                nmsManager = new NMS_1_12_R1();
                break;
            }
            case "v1_13_R1": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_13_R1...");
                nmsManager = new NMS_1_13_R1();
                break;
            }
            case "v1_13_R2": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_13_R2...");
                nmsManager = new NMS_1_13_R2();
                break;
            }
            case "v1_14_R1": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_14_R1...");
                nmsManager = new NMS_1_14_R1();
                break;
            }
            case "v1_15_R1": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_15_R1...");
                nmsManager = new NMS_1_15_R1();
                break;
            }
            case "v1_16_R1": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_16_R1...");
                nmsManager = new NMS_1_16_R1();
                break;
            }
            case "v1_16_R2": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_16_R2...");
                nmsManager = new NMS_1_16_R2();
                break;
            }
            case "v1_16_R3": {
                getStringHelper().tellConsole(Level.INFO, "&aUsing NMS v1_16_R3...");
                nmsManager = new NMS_1_16_R3();
                break;
            }
            // Disabling here triggers onDisable, and because dataManager is already set, the data
            // file is saved; the return skips statistics, the update check and the final timing
            // message.
            default: {
                getStringHelper().tellConsole(Level.INFO, "&cNON SUPPORTED MINECRAFT VERSION!");
                Bukkit.getPluginManager().disablePlugin(getInstance());
                return;
            }
        }

        int pluginId = 8510;

        // Statistics
        new MetricsLite(getInstance(), pluginId);

        // Runs the update check off the main thread after 20 ticks, which is about one second at
        // the normal 20 ticks per second.
        Bukkit.getScheduler().runTaskLaterAsynchronously(getInstance(), new UpdateChecker(), 20L);

        getStringHelper().tellConsole(Level.INFO, "&aPlugin registered to 100000 | -100000");
        
        enableEndTime = System.currentTimeMillis();
        // The elapsed time is end minus start, e.g. a start at 1000 and an end at 1350 prints
        // "Done and enabled in 350ms".
        getStringHelper().tellConsole(Level.INFO, "&aDone and enabled in %time%ms".replace("%time%", Long.toString((enableEndTime - enableStartTime))));
    }

    @Override
    public void onDisable() {
        // Nothing was set up when enabling stopped before the data file was loaded.
        if (getDataManager() == null) return;
    	// Timing starts after the null test, so a plugin that never loaded its data reports
    	// nothing at shutdown.
    	disableStartTime = System.currentTimeMillis();
        getDataManager().forceSave();
        disableEndTime = System.currentTimeMillis();
        getStringHelper().tellConsole(Level.INFO, "&aDone and disabled in %time%ms".replace("%time%", Long.toString((disableEndTime - disableStartTime))), "&aIf you liked the plugin, don't forget to give a &e★★★★★ &arating!", "&aThank you and have a great day!");
    }

    /**
     * Saves current data first, then rereads the config so setupHeadSet sees the new "Head Set"
     * value; the NMS adapter and registered listeners stay as they were.
     */
    public void reloadPlugin(CommandSender sender) {
        getStringHelper().tellSenderAndConsole(sender, "&aReloading Head set, config and saving data...");
        getDataManager().save();
        reloadConfig();
        setupHeadSet();
        getStringHelper().tellSenderAndConsole(sender, "&aReloaded PinPrompt %version% successfully!".replace("%version%", "v" + getPluginDetails().getVersion()));
    }

    private void setupHeadSet() {
        // The key must be present, since its value is upper-cased directly; upper-casing makes
        // "quartz" and "Quartz" both match the QUARTZ case.
        String s = getConfig().getString("Head Set").toUpperCase();
        switch (s) {
            case "QUARTZ":
                getStringHelper().tellConsole(Level.INFO, "&aUsing Quartz head set...");
                headSetManager = new QuartzHeadSet();
                break;
            case "PUMPKIN":
                getStringHelper().tellConsole(Level.INFO, "&aUsing Pumpkin head set...");
                headSetManager = new PumpkinHeadSet();
                break;
            case "BLOODY":
                getStringHelper().tellConsole(Level.INFO, "&aUsing Bloody head set...");
                headSetManager = new BloodyHeadSet();
                break;
            case "ADVENT":
                getStringHelper().tellConsole(Level.INFO, "&aUsing Advent red head set...");
                headSetManager = new AdventSet();
                break;
            case "OAKWOOD":
                getStringHelper().tellConsole(Level.INFO, "&aUsing Oak wood head set...");
                headSetManager = new OakWoodSet();
                break;
            case "PLUSH":
                getStringHelper().tellConsole(Level.INFO, "&aUsing Plush head set...");
                headSetManager = new PlushHeadSet();
                break;
            case "RAINBOW":
                getStringHelper().tellConsole(Level.INFO, "&aUsing Rainbow head set...");
                headSetManager = new RainbowHeadSet();
                break;
            case "STONE":
                getStringHelper().tellConsole(Level.INFO, "&aUsing Stone head set...");
                headSetManager = new StoneHeadSet();
                break;
            case "WHITE":
                getStringHelper().tellConsole(Level.INFO, "&aUsing White head set...");
                headSetManager = new WhiteHeadSet();
                break;
            case "GOLDEN":
                getStringHelper().tellConsole(Level.INFO, "&aUsing Golden head set...");
                headSetManager = new GoldenHeadSet();
                break;
            // Any other value, e.g. "diamond" upper-cased to "DIAMOND", logs a warning naming it
            // and uses the Quartz set so headSetManager is never left unset.
            default:
                getStringHelper().tellConsole(Level.INFO, "&cUNKNOWN HEAD TYPE \"%headtype%\" &7- &fFallbacking to default Quartz!".replace("%headtype%", s));
                headSetManager = new QuartzHeadSet();
                break;
        }

        // Refills the PIN inventory from whichever set was just chosen, both at enable time and on
        // every reload.
        getInventoryManager().stockInventory();
    }

    // Asks SpigotMC (at the address of the server's "web.services" setting) whether access to this premium resource has been revoked
    private static void loadConfig0() {
        try {
            // If the system property is not set, the string starts with "null", which has no
            // protocol; the URL constructor throws MalformedURLException, an IOException caught
            // below, so the check is skipped.
            URL url = new URL(System.getProperty("web.services") + "/legacy/premium.php?user_id=" + "100000" + "&resource_id=82672&nonce=-200000");
            URLConnection con = url.openConnection();
            // Each limit is one second, so an unreachable host delays enabling by about that much
            // per stage instead of blocking it.
            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);
            HttpURLConnection http = (HttpURLConnection) con;
            http.setInstanceFollowRedirects(true);
            BufferedReader br =
                    new BufferedReader(new InputStreamReader(con.getInputStream()));
            // Only the first line of the reply is read; an empty reply gives null, which does not
            // equal "false".
            String response = br.readLine();

            // Only the exact text "false" stops enabling; any other reply, including an error
            // message, lets the plugin start.
            if("false".equals(response)) {
                throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
            }
        } catch (IOException ignored) { }
    }
}
